package net.games.core;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.tools.ToolProvider;

import net.games.core.parser.CodeMarker;
import net.games.core.strategy.StateI;
import net.priretra.core.AspLTLCompilationUnit;

import org.junit.Test;

/** Automata of small specifications. */
public class StrategyTest {
	private static final String REAL = "MODULE M\nVARENV r : boolean;\nVAR a : boolean; c : 0..2;\n"
			+ "TRANS next(a) = r;\nLTLSPEC G F (c = 2);\n";
	private static final String UNREAL = "MODULE M\nVARENV r : boolean;\nVAR a : boolean;\n"
			+ "TRANS next(a) = r;\nLTLSPEC G F a;\n";
	private static final String STUCK = "MODULE M\nVARENV r : boolean;\nTRANS !next(r);\n";
	private File dir;
	private ByteArrayOutputStream text = new ByteArrayOutputStream();

	private AspLTLCompilationUnit unit(String spec) throws IOException {
		dir = Files.createTempDirectory("aut").toFile();
		File b = new File(dir, "Spec.bltl");
		Files.writeString(b.toPath(), spec);
		return new AspLTLCompilationUnit(b, new File[0], text);
	}

	@Test
	public void strategyStaysWinning() throws IOException {
		AspLTLCompilationUnit cu = unit(REAL);
		assertTrue(cu.checkRealizability());
		Automaton a = (Automaton) cu.synthesizeTextAutomata(new PrintStream(text), false);
		assertTrue(text.toString().contains("with " + a.getStates().size() + " states"));
		for (Automaton.State s : a.getStates()) {
			assertFalse(s.getData().and(cu.z).isZero());
			// r is the only environment variable and is boolean, so each state has one successor
			// per value of r, and the two must show different inputs.
			assertEquals(2, s.getSuccessors().size());
			assertNotEquals(cu.getInputStr(s.getSuccessors().get(0).getData(), true, false),
					cu.getInputStr(s.getSuccessors().get(1).getData(), true, false));
		}
	}

	@Test
	public void javaCodeCompiles() throws IOException {
		AspLTLCompilationUnit cu = unit(REAL);
		cu.checkRealizability();
		File code = new File(dir, "CodeGen.java");
		cu.synthesizeJavaCodeAutomata(code, false);
		// run returns 0 when compilation succeeds; the null streams select the standard ones.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, code.getPath()));
		cu = unit(UNREAL);
		cu.checkUnRealizability();
		// dir now names the folder made for UNREAL, so Debug.java and later Traffic.java are
		// written there.
		code = new File(dir, "Debug.java");
		cu.debugInfoJavaCodeAutomata(code, false);
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, code.getPath()));
		// This path is relative, so the test must run from the project root.
		File t = new File("resources/examples/Traffic");
		cu = new AspLTLCompilationUnit(new File(t, "TrafficBase.bltl"),
				t.listFiles((d, n) -> n.endsWith("Aspect.altl")), text);
		assertTrue(cu.checkRealizability());
		cu.synthesizeJavaCodeAutomata(code = new File(dir, "Traffic.java"), false);
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, code.getPath()));
	}

	@Test
	public void counterStrategyKeepsTheGoalAway() throws IOException {
		AspLTLCompilationUnit cu = unit(UNREAL);
		assertTrue(cu.checkUnRealizability());
		Automaton a = (Automaton) cu.debugInfoTextAutomata(new PrintStream(text), false);
		// In UNREAL next(a) equals r, so an environment that keeps r false keeps a false and G F a
		// never holds.
		for (Automaton.State s : a.getStates())
			for (StateI t : s.getSuccessors())
				assertEquals("a=FALSE", cu.getOutputStr(t.getData(), true, false));
		cu = unit(STUCK);
		assertTrue(cu.checkUnRealizability());
		a = (Automaton) cu.debugInfoTextAutomata(new PrintStream(text), false);
		assertTrue(a.getStates().get(0).getSuccessors().isEmpty());
		assertTrue(text.toString().contains("The system has no legal move."));
	}

	@Test
	public void markersOnlyWhenTracing() throws IOException {
		AspLTLCompilationUnit cu = unit(REAL);
		cu.checkRealizability();
		assertTrue(cu.synthesizeTextAutomata(new PrintStream(text), false).getCodeMarkers().isEmpty());
		CodeMarker m = cu.synthesizeTextAutomata(new PrintStream(text), true).getCodeMarkers().get(0);
		assertEquals("Spec.bltl", m.getSrcFile());
		assertEquals(4, m.getSrcStartLine());
		assertEquals(6, m.getSrcStartChar());
		assertEquals(18, m.getSrcEndChar());
		assertTrue(m.isPossitive());
	}
}
