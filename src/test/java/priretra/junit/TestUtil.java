/*
 * Static helpers for tests that load an AspectLTL specification, made of one base file plus aspect
 * files, into an AspLTLCompilationUnit. Each operation has three overloads that chain down. A
 * folder variant prefixes every path by plain concatenation, a String variant wraps the paths in
 * File objects, and the File variant does the work. Every File variant selects the JTLV BDD
 * package before building the unit, and the unit writes to System.out. The message builders
 * produce assertion texts that join the file names with " + ".
 */
package priretra.junit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Vector;

import junit.framework.TestCase;

import net.priretra.core.AspLTLCompilationUnit;
import net.games.core.AbstractCompilationUnit;
import net.games.core.util.BDDPackage;

import org.junit.Test;

public class TestUtil {
	public static Vector<String> getAllTestNames(
			Class<? extends TestCase> clazz) {
		Vector<String> res = new Vector<String>();
		for (Method method : clazz.getMethods()) {
			if (method.getAnnotation(Test.class) != null)
				res.add(method.getName());
		}
		return res;
	}

	public static boolean parseAspectLTLSpec(String folder, String base_path,
			String[] asp_paths) {
		// No separator is inserted, so folder "specs/" and base "a" give "specs/a", while a folder
		// "specs" would give "specsa"; every aspect path is prefixed the same way.
		String nbase_path = folder + base_path;
		String[] nasp_paths = new String[asp_paths.length];
		for (int i = 0; i < asp_paths.length; ++i) {
			nasp_paths[i] = folder + asp_paths[i];
		}
		return parseAspectLTLSpec(nbase_path, nasp_paths);
	}

	public static boolean parseAspectLTLSpec(String base_path,
			String[] asp_paths) {
		File base_file = new File(base_path);
		File[] asp_files = new File[asp_paths.length];
		for (int i = 0; i < asp_files.length; ++i) {
			asp_files[i] = new File(asp_paths[i]);
		}
		return parseAspectLTLSpec(base_file, asp_files);
	}

	public static boolean parseAspectLTLSpec(File base_file, File[] asp_files) {
		try {
			// A static call that makes JTLV the current BDD package before the unit is built,
			// affecting whatever runs after it.
			BDDPackage.setCurrPackage(BDDPackage.JTLV);
			AbstractCompilationUnit cu = new AspLTLCompilationUnit(base_file,
					asp_files, System.out);
			return !cu.foundParsingError();
		} catch (Exception e) {
			return false;
		}
	}

	public static String parsingFailureMsg(String bfile, String[] afiles) {
		String msg = "failed parsing AspectLTL spec: ";
		// Reads afiles[0] without a check, so afiles needs at least one entry; base "b" with
		// {"x","y"} gives "b + x + y".
		msg += bfile + " + " + afiles[0];
		for (int i = 1; i < afiles.length; ++i)
			msg += " + " + afiles[i];
		return msg;
	}

	public static String parsingFalsePositiveMsg(String bfile, String[] afiles) {
		String msg = "wrongly successful parsing spec: ";
		msg += bfile + " + " + afiles[0];
		for (int i = 1; i < afiles.length; ++i)
			msg += " + " + afiles[i];
		return msg;
	}

	public static boolean isRealizableSpec(String folder, String base_path,
			String[] asp_paths) throws Exception {
		String nbase_path = folder + base_path;
		String[] nasp_paths = new String[asp_paths.length];
		for (int i = 0; i < asp_paths.length; ++i) {
			nasp_paths[i] = folder + asp_paths[i];
		}
		return isRealizableSpec(nbase_path, nasp_paths);
	}

	public static boolean isRealizableSpec(String base_path, String[] asp_paths)
			throws Exception {
		File base_file = new File(base_path);
		File[] asp_files = new File[asp_paths.length];
		for (int i = 0; i < asp_files.length; ++i) {
			asp_files[i] = new File(asp_paths[i]);
		}
		return isRealizableSpec(base_file, asp_files);
	}

	public static boolean isRealizableSpec(File base_file, File[] asp_files)
			throws Exception {
		BDDPackage.setCurrPackage(BDDPackage.JTLV);
		AbstractCompilationUnit cu = new AspLTLCompilationUnit(base_file,
				asp_files, System.out);
		// Unlike parseAspectLTLSpec, a parse error is thrown rather than returned, so a false
		// result comes only from checkRealizability.
		if (cu.foundParsingError()) {
			throw new Exception("cannot parse specification.");
		}
		return cu.checkRealizability();
	}

	public static String realizabilityFailureMsg(String bfile, String[] afiles) {
		String msg = "expected the following spec to be realizable : ";
		msg += bfile + " + " + afiles[0];
		for (int i = 1; i < afiles.length; ++i)
			msg += " + " + afiles[i];
		return msg;
	}

	public static String unrealizabilityFailureMsg(String bfile,
			String[] afiles) {
		String msg = "expected the following spec to be unrealizable : ";
		msg += bfile + " + " + afiles[0];
		for (int i = 1; i < afiles.length; ++i)
			msg += " + " + afiles[i];
		return msg;
	}

	public static boolean isUnRealizableSpec(String folder, String base_path,
			String[] asp_paths) throws Exception {
		String nbase_path = folder + base_path;
		String[] nasp_paths = new String[asp_paths.length];
		for (int i = 0; i < asp_paths.length; ++i) {
			nasp_paths[i] = folder + asp_paths[i];
		}
		return isUnRealizableSpec(nbase_path, nasp_paths);
	}

	public static boolean isUnRealizableSpec(String base_path,
			String[] asp_paths) throws Exception {
		File base_file = new File(base_path);
		File[] asp_files = new File[asp_paths.length];
		for (int i = 0; i < asp_files.length; ++i) {
			asp_files[i] = new File(asp_paths[i]);
		}
		return isUnRealizableSpec(base_file, asp_files);
	}

	public static boolean isUnRealizableSpec(File base_file, File[] asp_files)
			throws Exception {
		BDDPackage.setCurrPackage(BDDPackage.JTLV);
		AbstractCompilationUnit cu = new AspLTLCompilationUnit(base_file,
				asp_files, System.out);
		if (cu.foundParsingError()) {
			throw new Exception("cannot parse specification.");
		}
		// Uses the separate checkUnRealizability check instead of negating checkRealizability.
		return cu.checkUnRealizability();
	}

	public static AbstractCompilationUnit buildCompileUnit(String folder,
			String base_path, String[] asp_paths) {
		String nbase_path = folder + base_path;
		String[] nasp_paths = new String[asp_paths.length];
		for (int i = 0; i < asp_paths.length; ++i) {
			nasp_paths[i] = folder + asp_paths[i];
		}
		return buildCompileUnit(nbase_path, nasp_paths);
	}

	public static AbstractCompilationUnit buildCompileUnit(String base_path,
			String[] asp_paths) {
		File base_file = new File(base_path);
		File[] asp_files = new File[asp_paths.length];
		for (int i = 0; i < asp_files.length; ++i) {
			asp_files[i] = new File(asp_paths[i]);
		}
		return buildCompileUnit(base_file, asp_files);
	}

	public static AbstractCompilationUnit buildCompileUnit(File base_file,
			File[] asp_files) {
		try {
			BDDPackage.setCurrPackage(BDDPackage.JTLV);
			AbstractCompilationUnit cu = new AspLTLCompilationUnit(base_file,
					asp_files, System.out);
			return cu;
		} catch (Exception e) {
			return null;
		}
	}
}
