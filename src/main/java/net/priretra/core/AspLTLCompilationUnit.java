/*
 * Turns one base file and any number of aspect files into BDD constraints of one game. The
 * constructor reads and parses every file, puts the declarations of all files into byName and
 * vars, calls createFactory, and only then weaves each file, so an expression may use a name
 * declared in any file. Weaving resolves each item through eval, which turns an expression tree
 * into a Val mapping each possible value to the BDD where it holds; compare and truth reduce such
 * maps to one BDD. A failing item is reported and dropped, and the rest still weave.
 */
package net.priretra.core;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import net.games.core.AbstractCompilationUnit;
import net.games.core.Var;
import net.games.core.parser.SourceItem;
import net.games.core.util.CoreUtil;
import net.priretra.core.AspLTLParser.Decl;
import net.priretra.core.AspLTLParser.Item;
import net.priretra.core.AspLTLParser.Node;

import com.github.javabdd.BDD;

/**
 * An AspectLTL specification: one base file and its aspects, read, parsed and woven into one game.
 * The woven specification is the conjunction of all files: INIT items, <samp>init</samp>
 * assignments and LTLSPEC items without temporal operator make the initial condition; TRANS items,
 * <samp>next</samp> assignments and LTLSPEC <samp>G p</samp> items the transition; LTLSPEC
 * <samp>G F p</samp> items the justice goals. Declarations of all files are collected before any
 * expression is resolved.
 */
public class AspLTLCompilationUnit extends AbstractCompilationUnit {
	/**
	 * Bit flags for the ctx argument of eval: NEXT_OK permits next, PRIMED marks being inside next
	 * so names read next-state BDDs, LTL selects the LTLSPEC error message, X_OK lets X act as
	 * next; resolve picks the combination per item kind.
	 */
	private static final int NEXT_OK = 1, PRIMED = 2, LTL = 4, X_OK = 8;
	private static final String FORM = "LTLSPEC items must be of the form p, G p or G F p";
	private static final String[] KINDS = { "boolean", "integer", "enumeration" };

	/**
	 * Declared variables of all files by name, filled before any file is woven; constant consults
	 * it so a declared name shadows an enumeration value of the same spelling.
	 */
	private Map<String, Var> byName = new HashMap<String, Var>();
	/**
	 * Every enumeration value of every declared variable; a NAME is a literal only when it is in
	 * here and not in byName.
	 */
	private Set<String> symbols = new HashSet<String>();

	/** The value of an expression: a finite map from values to the BDDs where they hold. */
	private static class Val {
		int kind;
		/**
		 * Keys are Boolean, Integer or String values; a value absent from the map holds nowhere,
		 * and insertion order makes iteration repeatable.
		 */
		LinkedHashMap<Object, BDD> m = new LinkedHashMap<Object, BDD>();

		Val(int kind) {
			this.kind = kind;
		}

		/**
		 * Merges a second BDD for an existing value by disjunction; orWith frees b, so callers
		 * pass a BDD they no longer need.
		 */
		void add(Object key, BDD b) {
			BDD old = m.get(key);
			m.put(key, old == null ? b : old.orWith(b));
		}
	}

	/** An error in one item. */
	private static class Failure extends Exception {
		private static final long serialVersionUID = 1L;
		int line;

		Failure(int line, String msg) {
			super(msg);
			this.line = line;
		}
	}

	/**
	 * Reads, parses and weaves. Syntax and name errors are recorded (see
	 * {@link #getAllErrorInfos()}) and printed to <samp>out</samp>.
	 * 
	 * @throws IOException when a file cannot be read
	 */
	public AspLTLCompilationUnit(File base, File[] aspects, OutputStream out) throws IOException {
		super(out);
		long t0 = System.currentTimeMillis();
		CoreUtil.clearModules();
		Vector<AspLTLParser> files = new Vector<AspLTLParser>();
		// The base file goes first, so index 0 is woven with isBase set and aspects follow in the
		// given order.
		File[] all = new File[aspects.length + 1];
		all[0] = base;
		System.arraycopy(aspects, 0, all, 1, aspects.length);
		for (File file : all) {
			String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			AspLTLParser ps = new AspLTLParser(file.getName(), text);
			fileNames.add(file.getName());
			files.add(ps);
			// The parser keeps only its first syntax error; it is recorded here and the other
			// files are still parsed.
			if (ps.error != null)
				error(ps.file, ps.error.line, ps.error.getMessage());
		}
		// A duplicate name found below is recorded but does not stop weaving; the first
		// declaration wins.
		if (!foundParsingError()) {
			for (AspLTLParser ps : files)
				for (Decl d : ps.decls) {
					if (byName.containsKey(d.var.name)) {
						error(ps.file, d.line, "Name declared twice: " + d.var.name);
						continue;
					}
					byName.put(d.var.name, d.var);
					vars.add(d.var);
					if (d.var.kind == Var.ENUM)
						for (Object v : d.var.values)
							symbols.add((String) v);
				}
			createFactory();
			for (int i = 0; i < files.size(); i++)
				weave(files.get(i), i == 0);
			// By now rho is the conjunction of the transitions of all files.
			CoreUtil.addModuleTransition("main", rho);
			// With no justice goal, TRUE becomes the only goal, so justice is never empty after
			// weaving.
			if (justice.isEmpty())
				justice.add(f.one());
		}
		elapsed += System.currentTimeMillis() - t0;
		if (foundParsingError())
			this.out.println("Found " + errors.size() + " error(s).");
		else
			this.out.println("Woven " + files.size() + " files: " + inputs.size() + " inputs, "
					+ outputs.size() + " outputs, " + justice.size() + " goals.");
	}

	/** Adds the items of one file to the specification and records its module transition. */
	private void weave(AspLTLParser ps, boolean isBase) {
		// Conjunction of this file's TRANS items and next assignments only; init and LTLSPEC
		// constraints are not part of it.
		BDD trans = f.one();
		for (Item it : ps.items) {
			try {
				// resolve must run before isInitial and isTransition because it rewrites the kind
				// of LTLSPEC items.
				it.bdd = resolve(it);
			} catch (Failure e) {
				error(it.file, e.line, e.getMessage());
				continue;
			}
			items.add(it);
			// andWith frees its argument in JavaBDD, so a copy is passed and it.bdd stays usable.
			if (it.isInitial())
				theta.andWith(it.bdd.id());
			else if (it.isTransition())
				rho.andWith(it.bdd.id());
			else
				justice.add(it.bdd);
			if (it.kind == SourceItem.TRANS || it.kind == SourceItem.ASSIGN_NEXT)
				trans.andWith(it.bdd.id());
		}
		CoreUtil.addModuleTransition(isBase ? "main.base" : "main." + ps.header, trans);
	}

	/** The constraint of an item; an LTLSPEC item gets its exact kind here. */
	private BDD resolve(Item it) throws Failure {
		Node e = it.expr;
		switch (it.kind) {
		case SourceItem.INIT:
			return truth(eval(e, 0), e);
		case SourceItem.TRANS:
			return truth(eval(e, NEXT_OK), e);
		case SourceItem.ASSIGN_INIT:
		case SourceItem.ASSIGN_NEXT:
			Var v = byName.get(it.target);
			if (v == null)
				throw new Failure(it.line, "Undeclared name: " + it.target);
			if (v.input)
				throw new Failure(it.line, "Cannot assign input variable " + v.name);
			boolean nx = it.kind == SourceItem.ASSIGN_NEXT;
			// A NAME node for the target lets compare check a literal right side against the
			// target's type, e.g. x := 7 with x : 0..3 fails.
			Node target = new Node("NAME", it.line);
			target.text = v.name;
			Val r = eval(e, nx ? NEXT_OK : 0);
			return compare(":=", target, varVal(v, nx), e, r);
		default:
			// G F p becomes a justice goal where p may not use next; G p becomes a safety item
			// where p may use next or X once; any other form must be a plain state formula.
			if (e.op.equals("G") && e.a.op.equals("F")) {
				it.kind = SourceItem.SPEC_JUSTICE;
				return truth(eval(e.a.a, LTL), e);
			}
			if (e.op.equals("G")) {
				it.kind = SourceItem.SPEC_SAFETY;
				return truth(eval(e.a, LTL | NEXT_OK | X_OK), e);
			}
			return truth(eval(e, LTL), e);
		}
	}

	private Val eval(Node n, int ctx) throws Failure {
		String op = n.op;
		if (op.equals("TRUE") || op.equals("FALSE"))
			return bool(op.equals("TRUE") ? f.one() : f.zero());
		if (op.equals("INT") || op.equals("NAME")) {
			Object c = constant(n);
			if (c != null) {
				Val r = new Val(op.equals("INT") ? Var.INT : Var.ENUM);
				r.add(c, f.one());
				return r;
			}
			if (byName.containsKey(n.text))
				return varVal(byName.get(n.text), (ctx & PRIMED) != 0);
			throw new Failure(n.line, "Undeclared name: " + n.text);
		}
		// && binds tighter than ||, so next is always handled here and X only when X_OK is set,
		// that is inside a G p item.
		if (op.equals("next") || op.equals("X") && (ctx & X_OK) != 0) {
			// Nesting is rejected, so a formula reaches at most one step ahead.
			if ((ctx & PRIMED) != 0)
				throw new Failure(n.line, "next inside next");
			if ((ctx & NEXT_OK) == 0)
				throw new Failure(n.line, (ctx & LTL) != 0 ? FORM : "next is not allowed in INIT");
			return eval(n.a, ctx | PRIMED);
		}
		if (op.equals("G") || op.equals("F") || op.equals("X"))
			throw new Failure(n.line, (ctx & LTL) != 0 ? FORM
					: "G, F and X are only allowed in LTLSPEC");
		if (op.equals("case")) {
			Val r = null;
			BDD rest = f.one();
			// rest is where no earlier condition held, so each branch applies only where its
			// condition holds and no earlier one does: case a : 1; TRUE : 2; esac maps 1 to a and
			// 2 to !a. Where no condition holds, no value is mapped.
			for (int i = 0; i < n.cases.size(); i += 2) {
				BDD c = truth(eval(n.cases.get(i), ctx), n.cases.get(i)).and(rest);
				Val e = eval(n.cases.get(i + 1), ctx);
				if (r == null)
					r = new Val(e.kind);
				else if (r.kind != e.kind)
					throw mismatch(n, "case", r, e);
				for (Map.Entry<Object, BDD> en : e.m.entrySet())
					r.add(en.getKey(), en.getValue().and(c));
				// rest and not(cond and rest) equals rest and not cond.
				rest.andWith(c.not());
			}
			return r;
		}
		Val a = eval(n.a, ctx);
		if (op.equals("!")) {
			if (a.kind != Var.BOOL)
				throw mismatch(n, op, a, null);
			return bool(truth(a, n).not());
		}
		if (op.equals("neg")) {
			if (a.kind != Var.INT)
				throw mismatch(n, "-", a, null);
			Val r = new Val(Var.INT);
			for (Map.Entry<Object, BDD> en : a.m.entrySet())
				r.add(-(Integer) en.getKey(), en.getValue().id());
			return r;
		}
		Val b = eval(n.b, ctx);
		if (op.equals("&") || op.equals("|") || op.equals("->") || op.equals("<->")) {
			if (a.kind != Var.BOOL || b.kind != Var.BOOL)
				throw mismatch(n, op, a, b);
			BDD x = truth(a, n), y = truth(b, n);
			return bool(op.equals("&") ? x.and(y) : op.equals("|") ? x.or(y) : op.equals("->") ? x
					.imp(y) : x.biimp(y));
		}
		// Equality works on any kind when both sides match; every other operator past this point
		// needs integers.
		if (op.equals("=") || op.equals("!="))
			return bool(compare(op, n.a, a, n.b, b));
		if (a.kind != Var.INT || b.kind != Var.INT)
			throw mismatch(n, op, a, b);
		if (op.startsWith("<") || op.startsWith(">"))
			return bool(compare(op, n.a, a, n.b, b));
		Val r = new Val(Var.INT);
		// Combines every pair of operand values whose BDDs overlap, merging equal results: for x
		// in 0..1 and y in 1..2, x + y maps 2 to (x=0 & y=2) | (x=1 & y=1).
		for (Map.Entry<Object, BDD> x : a.m.entrySet())
			for (Map.Entry<Object, BDD> y : b.m.entrySet()) {
				int i = (Integer) x.getKey(), j = (Integer) y.getKey();
				// Where the divisor is 0 the result has no entry.
				if (op.equals("mod") && j == 0)
					continue;
				BDD both = x.getValue().and(y.getValue());
				if (both.isZero())
					continue;
				// floorMod takes the sign of the divisor: -3 mod 2 is 1.
				r.add(op.equals("+") ? i + j : op.equals("-") ? i - j : Math.floorMod(i, j), both);
			}
		return r;
	}

	/**
	 * Where the relation holds between two values (<samp>:=</samp> is equality); a constant
	 * compared with a variable must lie in the variable's type.
	 */
	private BDD compare(String op, Node na, Val a, Node nb, Val b) throws Failure {
		if (a.kind != b.kind)
			throw mismatch(nb, op, a, b);
		// Checked in both directions, so a literal may stand on either side.
		outside(na, nb);
		outside(nb, na);
		BDD r = f.zero();
		for (Map.Entry<Object, BDD> x : a.m.entrySet())
			for (Map.Entry<Object, BDD> y : b.m.entrySet()) {
				Object i = x.getKey(), j = y.getKey();
				// Only integers are ordered; other kinds get 0 for equal and 1 otherwise, enough
				// since only =, != and := reach here for them.
				int c = a.kind == Var.INT ? Integer.compare((Integer) i, (Integer) j) : i.equals(j)
						? 0 : 1;
				boolean holds = op.equals("!=") ? c != 0 : op.equals("<") ? c < 0 : op
						.equals("<=") ? c <= 0 : op.equals(">") ? c > 0 : op.equals(">=") ? c >= 0
						: c == 0;
				// E.g. x in 0..1 with x < 1: only the pair (0, 1) holds, giving the BDD of x = 0.
				if (holds)
					r.orWith(x.getValue().and(y.getValue()));
			}
		return r;
	}

	/** Fails when <samp>c</samp> is a constant outside the type of the variable <samp>v</samp>. */
	private void outside(Node v, Node c) throws Failure {
		if (v.op.equals("next"))
			v = v.a;
		Object val = constant(c);
		// Nothing to check unless one side is a declared variable, possibly under next, and the
		// other a literal.
		if (!v.op.equals("NAME") || val == null || !byName.containsKey(v.text))
			return;
		if (byName.get(v.text).indexOf(val) < 0)
			throw new Failure(c.line, "Value " + Var.show(val) + " is outside the type of " + v.text);
	}

	/** The value of a literal (a number, possibly negated, or an enumeration value), else null. */
	private Object constant(Node n) {
		// Integer.parseInt throws NumberFormatException for a literal beyond int range.
		if (n.op.equals("neg") && n.a.op.equals("INT"))
			return -Integer.parseInt(n.a.text);
		if (n.op.equals("INT"))
			return Integer.parseInt(n.text);
		if (n.op.equals("NAME") && !byName.containsKey(n.text) && symbols.contains(n.text))
			return n.text;
		return null;
	}

	/**
	 * Each entry gets a copy of the variable's BDD, so consuming the Val leaves the variable's own
	 * BDDs intact.
	 */
	private Val varVal(Var v, boolean primed) {
		Val r = new Val(v.kind);
		for (int i = 0; i < v.values.length; i++)
			r.add(v.values[i], (primed ? v.next : v.cur)[i].id());
		return r;
	}

	private Val bool(BDD t) {
		Val r = new Val(Var.BOOL);
		r.m.put(true, t);
		r.m.put(false, t.not());
		return r;
	}

	private BDD truth(Val v, Node n) throws Failure {
		if (v.kind != Var.BOOL)
			throw new Failure(n.line, "Type mismatch: expected a boolean expression but found "
					+ KINDS[v.kind]);
		// A boolean Val without a true entry, such as from case c : FALSE; esac, is false
		// everywhere.
		BDD t = v.m.get(true);
		return t == null ? f.zero() : t;
	}

	private Failure mismatch(Node n, String op, Val a, Val b) {
		return new Failure(n.line, "Type mismatch: '" + op + "' cannot apply to " + KINDS[a.kind]
				+ (b == null ? "" : " and " + KINDS[b.kind]));
	}
}
