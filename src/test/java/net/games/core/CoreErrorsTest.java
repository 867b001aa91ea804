/*
 * Compiles a fixed base and one aspect text written into a fresh temporary folder, then checks the
 * errors the compilation unit reports: how many there are, their line numbers in list order, their
 * file name and how each is echoed to the in-memory log. The last test instead checks the module
 * flags that CoreUtil answers by static name once the unit is built, and the two realizability
 * answers.
 */
package net.games.core;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import net.games.core.parser.ParsingErrorInfo;
import net.games.core.util.CoreUtil;
import net.priretra.core.AspLTLCompilationUnit;

import org.junit.Test;

/** Error paths of the core, on a base and one aspect written to a temporary folder. */
public class CoreErrorsTest {
	private static final String BASE = "MODULE M\nVARENV r : boolean;\nVAR a : 0..3;\nTRANS next(a) != a;";
	/**
	 * JUnit makes a new instance for each test, so every test starts with an empty log.
	 */
	private ByteArrayOutputStream log = new ByteArrayOutputStream();

	private AspLTLCompilationUnit unit(String aspect) throws IOException {
		File dir = Files.createTempDirectory("core").toFile();
		File b = new File(dir, "Base.bltl"), a = new File(dir, "Asp.altl");
		Files.writeString(b.toPath(), BASE);
		Files.writeString(a.toPath(), aspect);
		return new AspLTLCompilationUnit(b, new File[] { a }, log);
	}

	private void assertLines(AspLTLCompilationUnit cu, int... lines) {
		assertEquals(lines.length, cu.getAllErrorInfos().size());
		for (int i = 0; i < lines.length; i++)
			assertEquals(lines[i], cu.getAllErrorInfos().get(i).line_number);
	}

	@Test
	public void undeclaredName() throws IOException {
		AspLTLCompilationUnit cu = unit("ASPECT A\nINIT\n\ta = 0;\n\tb;\n");
		assertLines(cu, 4);
		ParsingErrorInfo e = cu.getAllErrorInfos().get(0);
		assertEquals("Asp.altl", e.file_str);
		assertTrue(log.toString().contains("Asp.altl:4: " + e.msg));
	}

	@Test
	public void syntaxErrorEndsTheFile() throws IOException {
		assertLines(unit("ASPECT A\nTRANS\n\ta = 1;\n\t(a = 2;\n\tc;\n"), 4);
	}

	@Test
	public void typesNextAndAssignments() throws IOException {
		AspLTLCompilationUnit cu = unit("ASPECT A\nTRANS\n\ta & r;\n\tnext(next(a)) = 1;\n"
				+ "ASSIGN\n\tnext(r) := FALSE;\n\tinit(a) := 4;\nINIT\n\tnext(a) = 1;\n\tG r;\n"
				+ "VAR\n\ta : boolean;\n");
		assertLines(cu, 12, 3, 4, 6, 7, 9, 10);
		assertTrue(cu.getAllErrorInfos().get(1).msg.contains("mismatch"));
	}

	@Test
	public void moduleRegistryAndGame() throws IOException {
		AspLTLCompilationUnit cu = unit("ASPECT Other\nLTLSPEC\n\tG (a != 3);\n\tG F (a = 2 | r);\n");
		assertFalse(CoreUtil.isModuleHasTrueTransition("main.base"));
		assertTrue(CoreUtil.isModuleHasTrueTransition("main.Other"));
		assertFalse(CoreUtil.isModuleHasTrueTransition("main"));
		// Modules are named by the ASPECT name, Other, not by the file name Asp.
		assertFalse(CoreUtil.isModuleHasTrueTransition("main.Asp"));
		assertTrue(cu.checkRealizability());
		assertFalse(cu.checkUnRealizability());
	}
}
