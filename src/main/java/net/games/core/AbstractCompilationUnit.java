package net.games.core;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Vector;

import net.games.core.parser.ParsingErrorInfo;
import net.games.core.parser.SourceItem;
import net.games.core.strategy.EnumStrategyI;
import net.games.core.util.BDDPackage;

import com.github.javabdd.BDD;
import com.github.javabdd.BDDFactory;
import com.github.javabdd.BDDPairing;
import com.github.javabdd.BDDVarSet;

/**
 * A woven specification seen as a GR(1) game between an unconstrained environment (the inputs)
 * and the system (the outputs): initial condition <samp>theta</samp>, transition <samp>rho</samp>
 * and justice goals. Subclasses read the sources, then call {@link #createFactory()} and fill the
 * specification.
 */
public abstract class AbstractCompilationUnit {
	protected PrintStream out;
	protected Vector<ParsingErrorInfo> errors = new Vector<ParsingErrorInfo>();
	/** Names of the source files, base first. */
	protected Vector<String> fileNames = new Vector<String>();

	protected BDDPackage pkg;
	protected BDDFactory f;
	/** All variables, inputs and outputs, in declaration order. */
	protected Vector<Var> vars = new Vector<Var>(), inputs = new Vector<Var>(),
			outputs = new Vector<Var>();
	protected BDD theta, rho;
	protected Vector<BDD> justice = new Vector<BDD>();
	protected Vector<SourceItem> items = new Vector<SourceItem>();
	protected long elapsed;

	protected BDD validX, validY, validXn, validYn, valid;
	protected BDDVarSet xSet, ySet, xnSet, ynSet, curSet;
	protected BDDPairing toNext, toCur;

	/** The winning region, null until solved. */
	protected BDD z;
	/** Every Z_i of the iteration, from Z_0 (all valid states) to the last Z. */
	protected Vector<BDD> zs;
	/** For each Z_i, each goal's least fixpoint Yj(Z_i). */
	protected Vector<BDD[]> yOfZ;
	/** For the last Z, each goal's layers: layers.get(j).get(r - 1) is Yj[r]. */
	protected Vector<Vector<BDD>> layers;
	protected boolean winning, loosing;
	/** Number of states of the last automaton built, -1 when none. */
	protected int autStates = -1;

	protected AbstractCompilationUnit(OutputStream out) {
		this.out = out instanceof PrintStream ? (PrintStream) out : new PrintStream(out, true);
	}

	/** Records an error and prints it as <samp>FILE:LINE: MESSAGE</samp>. */
	protected void error(String file, int line, String msg) {
		ParsingErrorInfo e = new ParsingErrorInfo(file, line, msg);
		errors.add(e);
		out.println(e);
	}

	public boolean foundParsingError() {
		return !errors.isEmpty();
	}

	public Vector<ParsingErrorInfo> getAllErrorInfos() {
		return errors;
	}

	/**
	 * Creates the factory of the current BDD package and places the variables, each bit's current
	 * and primed copies side by side.
	 */
	protected void createFactory() {
		pkg = BDDPackage.getCurrPackage();
		int bits = 0;
		for (Var v : vars)
			bits += v.bitCount();
		f = BDDPackage.newFactory(pkg, 2 * bits);
		int first = 0;
		validX = f.one();
		validY = f.one();
		validXn = f.one();
		validYn = f.one();
		xSet = f.emptySet();
		ySet = f.emptySet();
		xnSet = f.emptySet();
		ynSet = f.emptySet();
		toNext = f.makePair();
		toCur = f.makePair();
		for (Var v : vars) {
			v.place(f, first);
			first += 2 * v.bitCount();
			(v.input ? inputs : outputs).add(v);
			(v.input ? validX : validY).andWith(v.validCur.id());
			(v.input ? validXn : validYn).andWith(v.validNext.id());
			(v.input ? xSet : ySet).unionWith(f.makeSet(v.curBits));
			(v.input ? xnSet : ynSet).unionWith(f.makeSet(v.nextBits));
			toNext.set(v.curBits, v.nextBits);
			toCur.set(v.nextBits, v.curBits);
		}
		valid = validX.and(validY);
		curSet = xSet.union(ySet);
		theta = f.one();
		rho = f.one();
	}

	/**
	 * The states from which the system can force the next state into <samp>s</samp>:
	 * <samp>forall X'. valid(X') -&gt; exists Y'. valid(Y') &amp; rho &amp; s'</samp>, valid states only.
	 */
	public BDD cpre(BDD s) {
		BDD sn = s.replace(toNext);
		sn.andWith(validYn.id());
		BDD ex = rho.relprod(sn, ynSet);
		sn.free();
		BDD all = validXn.imp(ex);
		ex.free();
		BDD res = all.forAll(xnSet);
		all.free();
		return res.andWith(valid.id());
	}

	/** Solves the game once: Z = nu Z. AND_j mu Y. (Jj &amp; cpre(Z)) | cpre(Y). */
	protected boolean solve() {
		if (f == null || foundParsingError())
			return false;
		if (z != null)
			return true;
		long t0 = System.currentTimeMillis();
		zs = new Vector<BDD>();
		yOfZ = new Vector<BDD[]>();
		BDD zi = valid.id();
		while (true) {
			zs.add(zi);
			BDD cz = cpre(zi);
			BDD[] ys = new BDD[justice.size()];
			layers = new Vector<Vector<BDD>>();
			BDD znext = valid.id();
			for (int j = 0; j < ys.length; j++) {
				Vector<BDD> ly = new Vector<BDD>();
				BDD start = justice.get(j).and(cz);
				BDD y = start;
				while (true) {
					ly.add(y);
					BDD ny = cpre(y).orWith(start.id());
					if (ny.equals(y)) {
						ny.free();
						break;
					}
					y = ny;
				}
				layers.add(ly);
				ys[j] = y;
				znext.andWith(y.id());
			}
			cz.free();
			yOfZ.add(ys);
			if (znext.equals(zi)) {
				znext.free();
				break;
			}
			zi = znext;
		}
		z = zi;
		elapsed += System.currentTimeMillis() - t0;
		return true;
	}

	/** Realizable: forall X. valid(X) -&gt; exists Y. valid(Y) &amp; theta &amp; Z. */
	public boolean checkRealizability() {
		if (!solve())
			return false;
		BDD some = validY.and(theta).andWith(z.id());
		BDD ex = some.exist(ySet);
		winning = validX.imp(ex).forAll(xSet).isOne();
		some.free();
		ex.free();
		return winning;
	}

	/**
	 * Unrealizable, computed from the environment's side: exists X. valid(X) &amp; forall Y.
	 * valid(Y) &amp; theta -&gt; !Z.
	 */
	public boolean checkUnRealizability() {
		if (!solve())
			return false;
		BDD bad = validY.and(theta).impWith(z.not());
		BDD all = bad.forAll(ySet);
		loosing = validX.and(all).exist(xSet).isOne();
		bad.free();
		all.free();
		return loosing;
	}

	public boolean isSystemWinning() {
		return winning;
	}

	public boolean isSystemLoosing() {
		return loosing;
	}

	/** Builds the strategy (or counter-strategy) of the solved game. */
	private Automaton automaton(boolean counter, boolean doTrace) {
		solve();
		long t0 = System.currentTimeMillis();
		Automaton a = new Automaton(this, counter, doTrace);
		autStates = a.states.size();
		elapsed += System.currentTimeMillis() - t0;
		return a;
	}

	/** Prints the controller of a realizable specification as a textual automaton. */
	public EnumStrategyI synthesizeTextAutomata(PrintStream ps, boolean doTrace) {
		Automaton a = automaton(false, doTrace);
		a.printText(ps);
		return a;
	}

	/** Prints the counter-strategy of an unrealizable specification as a textual automaton. */
	public EnumStrategyI debugInfoTextAutomata(PrintStream ps, boolean doTrace) {
		Automaton a = automaton(true, doTrace);
		a.printText(ps);
		return a;
	}

	/** Writes the controller as a Java class named after the file. */
	public EnumStrategyI synthesizeJavaCodeAutomata(File file, boolean doTrace)
			throws FileNotFoundException {
		Automaton a = automaton(false, doTrace);
		a.writeJava(file);
		return a;
	}

	/** Writes the counter-strategy as a Java class named after the file. */
	public EnumStrategyI debugInfoJavaCodeAutomata(File file, boolean doTrace)
			throws FileNotFoundException {
		Automaton a = automaton(true, doTrace);
		a.writeJava(file);
		return a;
	}

	/** The inputs of an assignment in declaration order: <samp>a=TRUE, b=2</samp> or <samp>TRUE, 2</samp>. */
	public String getInputStr(BDD assignment, boolean with_names, boolean primed) {
		return valuesStr(inputs, assignment, with_names, primed);
	}

	/** The outputs of an assignment, as {@link #getInputStr}. */
	public String getOutputStr(BDD assignment, boolean with_names, boolean primed) {
		return valuesStr(outputs, assignment, with_names, primed);
	}

	private String valuesStr(Vector<Var> vs, BDD a, boolean with_names, boolean primed) {
		StringBuilder sb = new StringBuilder();
		for (Var v : vs) {
			if (sb.length() > 0)
				sb.append(", ");
			if (with_names)
				sb.append(v.name).append('=');
			sb.append(Var.show(v.valueIn(a, primed)));
		}
		return sb.toString();
	}

	/** Variables and bits of each side, goals, iterations, states, BDD package, nodes, time. */
	public String getStatistics() {
		StringBuilder sb = new StringBuilder("Statistics:\n");
		sb.append("  Inputs: " + inputs.size() + " variables, " + (xSet == null ? 0 : xSet.size())
				+ " bits\n");
		sb.append("  Outputs: " + outputs.size() + " variables, "
				+ (ySet == null ? 0 : ySet.size()) + " bits\n");
		sb.append("  Goals: " + justice.size() + "\n");
		if (z != null) {
			sb.append("  Fixpoint iterations: " + zs.size() + "\n");
			sb.append("  Winning states: " + (long) z.satCount(curSet) + "\n");
		}
		if (autStates >= 0)
			sb.append("  Automaton states: " + autStates + "\n");
		if (f != null) {
			sb.append("  BDD package: " + pkg + " (factory " + f.getClass().getSimpleName() + ")\n");
			sb.append("  BDD nodes: " + f.getNodeNum() + "\n");
		}
		sb.append("  Elapsed time: " + elapsed + " ms\n");
		return sb.toString();
	}
}
