package net.games.core.util;

import java.util.HashMap;
import java.util.Map;

import com.github.javabdd.BDD;

/**
 * Keeps the transition of each module of the last woven specification by name: the base as
 * <samp>main.base</samp>, each aspect as <samp>main.</samp> + its header name, the woven
 * transition as <samp>main</samp>.
 */
public class CoreUtil {
	private static Map<String, BDD> modules = new HashMap<String, BDD>();

	public static synchronized void clearModules() {
		modules.clear();
	}

	/** Records a module's transition; a second one under the same name is conjoined. */
	public static synchronized void addModuleTransition(String name, BDD trans) {
		BDD old = modules.get(name);
		modules.put(name, old == null ? trans.id() : old.and(trans));
	}

	public static synchronized BDD getModuleTransition(String name) {
		return modules.get(name);
	}

	/** Whether the module's transition is TRUE (false for an unknown name). */
	public static synchronized boolean isModuleHasTrueTransition(String name) {
		BDD t = modules.get(name);
		return t != null && t.isOne();
	}
}
