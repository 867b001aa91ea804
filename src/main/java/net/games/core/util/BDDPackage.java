package net.games.core.util;

import java.lang.reflect.Method;

import com.github.javabdd.BDDFactory;
import com.github.javabdd.JFactory;
import com.github.javabdd.MicroFactory;
import com.github.javabdd.UberMicroFactory;

/**
 * The BDD packages a compilation unit may use. The current package is global; each compilation
 * unit creates its own factory from it.
 */
public enum BDDPackage {
	JTLV, CUDD, MICRO, UMICRO, BUDDY;

	private static BDDPackage curr = JTLV;

	public static synchronized void setCurrPackage(BDDPackage p) {
		curr = p;
	}

	public static synchronized BDDPackage getCurrPackage() {
		return curr;
	}

	/**
	 * Creates a new factory of the current package with the given number of variables. CUDD and
	 * BuDDy are asked of JavaBDD by name, which falls back to its pure-Java factory by itself.
	 */
	public static BDDFactory newFactory(BDDPackage p, int varNum) {
		BDDFactory f;
		switch (p) {
		case MICRO: f = MicroFactory.init(20000, 2000); break;
		case UMICRO: f = UberMicroFactory.init(20000, 2000); break;
		case CUDD: f = BDDFactory.init("cudd", 20000, 2000); break;
		case BUDDY: f = BDDFactory.init("buddy", 20000, 2000); break;
		default: f = JFactory.init(20000, 2000);
		}
		try {
			// silences the library's garbage collection and resize reports
			Method quiet = BDDPackage.class.getMethod("quiet");
			f.registerGCCallback(null, quiet);
			f.registerResizeCallback(null, quiet);
		} catch (NoSuchMethodException e) {
			throw new IllegalStateException(e);
		}
		f.setVarNum(Math.max(varNum, 2));
		return f;
	}

	/** Callback that reports nothing. */
	public static void quiet() {
	}
}
