package net.games.core;

import com.github.javabdd.BDD;
import com.github.javabdd.BDDFactory;

/**
 * A variable of the game: its values in encoding order and, once placed in a factory, the BDDs of
 * each value over its current and primed bits. Value <samp>i</samp> is encoded in binary with the
 * most significant bit first; encodings past the last value are invalid.
 */
public class Var {
	public static final int BOOL = 0, INT = 1, ENUM = 2;

	public final String name;
	public final boolean input;
	public final int kind;
	/** Boolean, Integer or String values, by encoding. */
	public final Object[] values;
	public int[] curBits, nextBits;
	public BDD[] cur, next;
	public BDD validCur, validNext;

	public Var(String name, boolean input, int kind, Object[] values) {
		this.name = name;
		this.input = input;
		this.kind = kind;
		this.values = values;
	}

	/** ceil(log2(number of values)) */
	public int bitCount() {
		int b = 0;
		while ((1 << b) < values.length)
			b++;
		return b;
	}

	/** Places the variable's bits from <samp>first</samp> on, current and primed interleaved. */
	public void place(BDDFactory f, int first) {
		int n = bitCount();
		curBits = new int[n];
		nextBits = new int[n];
		for (int k = 0; k < n; k++) {
			curBits[k] = first + 2 * k;
			nextBits[k] = first + 2 * k + 1;
		}
		cur = new BDD[values.length];
		next = new BDD[values.length];
		validCur = f.zero();
		validNext = f.zero();
		for (int i = 0; i < values.length; i++) {
			cur[i] = f.one();
			next[i] = f.one();
			for (int k = 0; k < n; k++) {
				boolean bit = ((i >> (n - 1 - k)) & 1) == 1;
				cur[i].andWith(bit ? f.ithVar(curBits[k]) : f.nithVar(curBits[k]));
				next[i].andWith(bit ? f.ithVar(nextBits[k]) : f.nithVar(nextBits[k]));
			}
			validCur.orWith(cur[i].id());
			validNext.orWith(next[i].id());
		}
	}

	/** The value this assignment gives the variable, null if it gives none. */
	public Object valueIn(BDD assignment, boolean primed) {
		BDD[] v = primed ? next : cur;
		for (int i = 0; i < values.length; i++) {
			BDD c = assignment.and(v[i]);
			boolean found = !c.isZero();
			c.free();
			if (found)
				return values[i];
		}
		return null;
	}

	/** Index of a value, -1 when outside the type. */
	public int indexOf(Object value) {
		for (int i = 0; i < values.length; i++)
			if (values[i].equals(value))
				return i;
		return -1;
	}

	/** A value as the specification writes it. */
	public static String show(Object value) {
		if (value instanceof Boolean)
			return ((Boolean) value) ? "TRUE" : "FALSE";
		return String.valueOf(value);
	}
}
