package net.games.core;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import net.games.core.parser.CodeMarker;
import net.games.core.parser.SourceItem;
import net.games.core.strategy.EnumStrategyI;
import net.games.core.strategy.StateI;

import com.github.javabdd.BDD;

/**
 * An automaton built from a solved game: the system's strategy (memory: the goal it pursues) or
 * the environment's counter-strategy (memory: the rank and the goal the system is kept from).
 * States are built breadth-first, one object per state, with ids from 0.
 */
public class Automaton implements EnumStrategyI {

	/** A state: a full assignment of the current variables and its memory. */
	public static class State implements StateI {
		int id, goal, rank;
		BDD data;
		/** Counter-strategy: the input the environment plays next, over the current variables. */
		BDD plays;
		Vector<StateI> succ = new Vector<StateI>();

		public int getStateId() {
			return id;
		}

		public BDD getData() {
			return data;
		}

		public Vector<StateI> getSuccessors() {
			return succ;
		}

		public String toString() {
			return "State " + id;
		}
	}

	final AbstractCompilationUnit cu;
	final boolean counter;
	Vector<StateI> initial = new Vector<StateI>();
	Vector<State> states = new Vector<State>();
	Vector<CodeMarker> markers = new Vector<CodeMarker>();
	/** Counter-strategy: the input the environment plays first. */
	BDD initialInput;

	private Map<List<Object>, State> index = new HashMap<List<Object>, State>();
	private LinkedList<State> queue = new LinkedList<State>();
	private int[] xBits, yBits, xnBits, ynBits;
	private BDD[] cpres;

	/** Builds the strategy, or the counter-strategy, of a solved game. */
	Automaton(AbstractCompilationUnit cu, boolean counter, boolean doTrace) {
		this.cu = cu;
		this.counter = counter;
		xBits = cu.xSet.toArray();
		yBits = cu.ySet.toArray();
		xnBits = cu.xnSet.toArray();
		ynBits = cu.ynSet.toArray();
		cpres = new BDD[cu.zs.size()];
		if (counter) {
			BDD bad = cu.validY.and(cu.theta).impWith(cu.z.not()).forAll(cu.ySet);
			initialInput = pick(bad.andWith(cu.validX.id()), xBits);
			BDD ys = cu.validY.and(cu.theta).andWith(initialInput.id());
			for (BDD y : all(ys, yBits)) {
				BDD d = initialInput.and(y);
				int r = rank(d);
				add(initial, state(d, failing(d, r), r));
			}
		} else {
			BDD init = cu.validY.and(cu.theta).andWith(cu.z.id());
			for (BDD x : all(cu.validX, xBits)) {
				BDD c = init.and(x);
				if (!c.isZero())
					add(initial, state(x.and(pick(c, yBits)), 0, -1));
			}
		}
		while (!queue.isEmpty()) {
			State s = queue.removeFirst();
			BDD rs = cu.rho.and(s.data).exist(cu.curSet).andWith(cu.validYn.id());
			if (counter)
				counterStep(s, rs);
			else
				strategyStep(s, rs);
		}
		if (doTrace)
			trace();
	}

	public Vector<StateI> getInitialStates() {
		return initial;
	}

	public Vector<CodeMarker> getCodeMarkers() {
		return markers;
	}

	public Vector<State> getStates() {
		return states;
	}

	/**
	 * Goal j reached: pursue the next goal, staying in Z. Else move from the least layer r of the
	 * current goal into layer r-1.
	 */
	private void strategyStep(State s, BDD rs) {
		int j = s.goal, nj = j;
		BDD target = cu.z;
		Vector<BDD> ly = cu.layers.get(j);
		if (holds(s.data, cu.justice.get(j)))
			nj = (j + 1) % cu.justice.size();
		else {
			int k = 0;
			while (k < ly.size() && !holds(s.data, ly.get(k)))
				k++;
			if (k > 0 && k < ly.size())
				target = ly.get(k - 1);
		}
		BDD avail = rs.and(target.replace(cu.toNext));
		for (BDD xn : all(cu.validXn, xnBits)) {
			BDD c = avail.and(xn);
			if (!c.isZero())
				add(s.succ, state(xn.and(pick(c, ynBits)).replace(cu.toCur), nj, -1));
		}
	}

	/**
	 * Out of cpre(Z_i): an input forcing every answer out of Z_i; else one keeping every answer out
	 * of Yj(Z_i). The successors are all the system's answers to it.
	 */
	private void counterStep(State s, BDD rs) {
		int i = s.rank, j = s.goal;
		if (cpres[i] == null)
			cpres[i] = cu.cpre(cu.zs.get(i));
		BDD avoid = holds(s.data, cpres[i]) ? cu.yOfZ.get(i)[j] : cu.zs.get(i);
		BDD reach = rs.and(avoid.replace(cu.toNext)).exist(cu.ynSet);
		BDD cands = cu.validXn.and(reach.not());
		BDD xn = pick(cands.isZero() ? cu.validXn : cands, xnBits);
		s.plays = xn.replace(cu.toCur);
		for (BDD yn : all(rs.and(xn), ynBits)) {
			BDD d = xn.and(yn).replace(cu.toCur);
			int r = rank(d);
			add(s.succ, state(d, r == i ? j : failing(d, r), r));
		}
	}

	/** The rank i of an assignment: in Z_i, not in Z_i+1. */
	private int rank(BDD d) {
		int i = 0;
		while (i + 1 < cu.zs.size() && holds(d, cu.zs.get(i + 1)))
			i++;
		return i;
	}

	/** The first goal j with the assignment outside Yj(Z_i). */
	private int failing(BDD d, int i) {
		BDD[] ys = cu.yOfZ.get(i);
		for (int j = 0; j < ys.length; j++)
			if (!holds(d, ys[j]))
				return j;
		return 0;
	}

	private static boolean holds(BDD assignment, BDD set) {
		BDD c = assignment.and(set);
		boolean r = !c.isZero();
		c.free();
		return r;
	}

	private static <T> void add(Vector<T> v, T e) {
		if (!v.contains(e))
			v.add(e);
	}

	/** The state of an assignment and memory, made and queued when new. */
	private State state(BDD data, int goal, int rank) {
		List<Object> key = Arrays.asList(data, goal, rank);
		State s = index.get(key);
		if (s == null) {
			s = new State();
			s.id = states.size();
			s.data = data;
			s.goal = goal;
			s.rank = rank;
			states.add(s);
			index.put(key, s);
			queue.add(s);
		}
		return s;
	}

	/** The first assignment of the bits in the set, in BDD order (0 before 1). */
	private BDD pick(BDD set, int[] bits) {
		BDD cube = cu.f.one(), rest = set.id();
		for (int b : bits) {
			BDD lo = rest.and(cu.f.nithVar(b));
			boolean one = lo.isZero();
			lo.free();
			BDD lit = one ? cu.f.ithVar(b) : cu.f.nithVar(b);
			rest.andWith(lit.id());
			cube.andWith(lit);
		}
		rest.free();
		return cube;
	}

	/** All assignments of the bits in the set, in BDD order. */
	private Vector<BDD> all(BDD set, int[] bits) {
		Vector<BDD> res = new Vector<BDD>();
		all(set, bits, 0, cu.f.one(), res);
		return res;
	}

	private void all(BDD set, int[] bits, int k, BDD cube, Vector<BDD> res) {
		if (set.isZero())
			return;
		if (k == bits.length) {
			res.add(cube);
			return;
		}
		for (BDD lit : new BDD[] { cu.f.nithVar(bits[k]), cu.f.ithVar(bits[k]) })
			all(set.and(lit), bits, k + 1, cube.and(lit), res);
	}

	/**
	 * One marker per source item concerned: items restricting the system in some state, and goals
	 * reached (strategy) or prevented (counter-strategy).
	 */
	private void trace() {
		int goal = 0;
		for (SourceItem it : cu.items) {
			StringBuilder ids = new StringBuilder();
			if (it.kind == SourceItem.SPEC_JUSTICE) {
				for (State s : states)
					if (counter ? s.goal == goal : holds(s.data, it.bdd))
						ids.append(ids.length() > 0 ? ", " : "").append(s.id);
				goal++;
				if (ids.length() > 0)
					markers.add(new CodeMarker(it, (counter ? "The environment prevents this goal from states: "
							: "Reached in states: ") + ids, false));
				continue;
			}
			BDD others = it.isInitial() ? cu.validY : cu.validXn.and(cu.validYn);
			for (SourceItem o : cu.items)
				if (o != it && o.isInitial() == it.isInitial() && o.kind != SourceItem.SPEC_JUSTICE)
					others = others.and(o.bdd);
			BDD where = others.and(traced(it).not()).exist(it.isInitial() ? cu.ySet : cu.xnSet.union(cu.ynSet));
			for (StateI s : it.isInitial() ? initial : states)
				if (holds(s.getData(), where))
					ids.append(ids.length() > 0 ? ", " : "").append(s.getStateId());
			if (ids.length() > 0)
				markers.add(new CodeMarker(it, "Restricts the system in states: " + ids,
						it.kind < SourceItem.SPEC_INIT));
		}
	}

	/** An item's constraint as traced: an LTLSPEC G p without next() is read over the next state. */
	private BDD traced(SourceItem it) {
		BDD cur = it.bdd.exist(cu.xnSet.union(cu.ynSet));
		return it.kind == SourceItem.SPEC_SAFETY && cur.equals(it.bdd) ? cur.replace(cu.toNext) : it.bdd;
	}

	/**
	 * Prints a header with the state count, then per state its values, memory and successors,
	 * then the trace markers if any.
	 */
	void printText(PrintStream ps) {
		ps.println((counter ? "Counter-strategy" : "Automaton") + " with " + states.size() + " states.");
		for (State s : states) {
			ps.println("State " + s.id + " <in: " + cu.getInputStr(s.data, true, false) + "> <out: "
					+ cu.getOutputStr(s.data, true, false) + "> goal " + s.goal
					+ (counter ? " rank " + s.rank : ""));
			ps.println(s.succ.isEmpty() ? "The system has no legal move." : "With successors : "
					+ ids(s.succ));
		}
		if (!markers.isEmpty())
			ps.println("Trace markers:");
		for (CodeMarker m : markers)
			ps.println(m);
		ps.flush();
	}

	private static String ids(Vector<StateI> v) {
		StringBuilder sb = new StringBuilder();
		for (StateI s : v)
			sb.append(sb.length() > 0 ? ", " : "").append(s.getStateId());
		return sb.toString();
	}

	/** The values an assignment gives the variables, as one Java string split at its commas. */
	private static String row(BDD a, Vector<Var> vs) {
		StringBuilder sb = new StringBuilder();
		for (Var v : vs)
			sb.append(sb.length() > 0 ? ", " : "").append(Var.show(v.valueIn(a, false)));
		return "\"" + sb + "\",";
	}

	/** Java code reading a variable's value from a string. */
	private static String parse(Var v, String str) {
		return v.kind == Var.BOOL ? "\"TRUE\".equals(" + str + ")" : v.kind == Var.INT
				? "Integer.parseInt(" + str + ")" : str;
	}

	/**
	 * Writes a class named after the file. Controller: the caller sets the inputs and step() sets
	 * the outputs of the successor for them. Counter-strategy: the caller sets the outputs and
	 * step() sets the inputs the environment plays next.
	 */
	void writeJava(File file) throws FileNotFoundException {
		String name = file.getName().replaceFirst("\\.java$", "");
		PrintStream ps = new PrintStream(file);
		ps.println("// " + (counter ? "Counter-strategy" : "Controller") + " generated from "
				+ String.join(", ", cu.fileNames) + ".");
		ps.println(counter ? "// The caller sets the outputs; step() moves to the matching successor and sets the inputs played next."
				: "// The caller sets the inputs; step() moves to the successor for them and sets the outputs.");
		ps.println("public class " + name + " {");
		for (Var v : cu.vars)
			ps.println("\tpublic " + (v.kind == Var.BOOL ? "boolean" : v.kind == Var.INT ? "int"
					: "String") + " " + v.name + ";");
		ps.println("\n\tprivate int state = -1;\n");
		ps.println("\t/** The values of each state, by variable in declaration order. */");
		ps.println("\tprivate static final String[][] VALUES = split(new String[] {");
		for (State s : states)
			ps.println("\t\t" + row(s.data, cu.vars));
		ps.println("\t});\n\t/** The successors of each state; the last row holds the initial states. */");
		ps.println("\tprivate static final String[][] NEXT = split(new String[] {");
		for (State s : states)
			ps.println("\t\t\"" + ids(s.succ) + "\",");
		ps.println("\t\t\"" + ids(initial) + "\",\n\t});\n");
		StringBuilder match = new StringBuilder();
		for (Var v : counter ? cu.outputs : cu.inputs)
			match.append(match.length() > 0 ? " && " : "").append("show(" + v.name + ").equals(VALUES[s][")
					.append(cu.vars.indexOf(v) + "])");
		if (counter) {
			ps.println("\t/** The inputs the environment plays after each state; the last row first. */");
			ps.println("\tprivate static final String[][] PLAYS = split(new String[] {");
			for (State s : states)
				ps.println("\t\t" + row(s.plays, cu.inputs));
			ps.println("\t\t" + row(initialInput, cu.inputs) + "\n\t});\n");
			ps.println("\tpublic " + name + "() {\n\t\tplay(PLAYS.length - 1);\n\t}\n");
			ps.println("\tprivate void play(int s) {");
			for (int k = 0; k < cu.inputs.size(); k++)
				ps.println("\t\t" + cu.inputs.get(k).name + " = " + parse(cu.inputs.get(k), "PLAYS[s][" + k + "]") + ";");
			ps.println("\t}\n");
		}
		ps.println("\t/** Moves to the successor matching the fields the caller set; false when there is none. */");
		ps.println("\tpublic boolean step() {");
		ps.println("\t\tfor (String n : NEXT[state < 0 ? NEXT.length - 1 : state]) {\n\t\t\tint s = Integer.parseInt(n);");
		ps.println("\t\t\tif (" + (match.length() > 0 ? match : "true") + ") {");
		ps.println("\t\t\t\tstate = s;");
		if (counter)
			ps.println("\t\t\t\tplay(s);");
		else
			for (Var v : cu.outputs)
				ps.println("\t\t\t\t" + v.name + " = " + parse(v, "VALUES[s][" + cu.vars.indexOf(v) + "]") + ";");
		ps.println("\t\t\t\treturn true;\n\t\t\t}\n\t\t}\n\t\treturn false;\n\t}\n");
		ps.println("\t/** Splits each row of a table at its commas. */\n\tprivate static String[][] split(String[] rows) {");
		ps.println("\t\tString[][] t = new String[rows.length][];\n\t\tfor (int i = 0; i < rows.length; i++)");
		ps.println("\t\t\tt[i] = rows[i].isEmpty() ? new String[0] : rows[i].split(\", \");\n\t\treturn t;\n\t}\n");
		ps.println("\tprivate static String show(Object o) {");
		ps.println("\t\treturn o instanceof Boolean ? o.toString().toUpperCase() : String.valueOf(o);\n\t}\n}");
		ps.close();
	}
}
