package net.priretra.core;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import net.games.core.Var;
import net.games.core.parser.SourceItem;

/**
 * Hand-written recursive-descent parser of one AspectLTL file:
 * 
 * <pre>
 * file    := ('MODULE' | 'ASPECT') NAME section*
 * section := 'VARENV' decl* | 'VAR' decl* | 'INIT' item* | 'TRANS' item* | 'ASSIGN' assign* | 'LTLSPEC' item*
 * decl    := NAME ':' type ';'     type := 'boolean' | '{' NAME (',' NAME)* '}' | INT '..' INT
 * assign  := ('init' | 'next') '(' NAME ')' ':=' expr ';'
 * item    := expr ';'
 * </pre>
 * 
 * Operators from lowest to highest: <samp>&lt;-&gt;</samp>, <samp>-&gt;</samp> (right),
 * <samp>|</samp>, <samp>&amp;</samp>, comparisons, <samp>+ -</samp>, <samp>mod</samp>, unary
 * <samp>! - G F X</samp>. The first syntax error ends the file; what was read before it is kept.
 */
class AspLTLParser {
	private static final List<String> SECTIONS = Arrays.asList("VARENV", "VAR", "INIT", "TRANS",
			"ASSIGN", "LTLSPEC");
	private static final List<String> KEYWORDS = Arrays.asList("MODULE", "ASPECT", "VARENV", "VAR",
			"INIT", "TRANS", "ASSIGN", "LTLSPEC", "boolean", "init", "next", "TRUE", "FALSE", "case",
			"esac", "mod", "G", "F", "X");

	/**
	 * A syntax tree node. <samp>op</samp> is the operator, or NAME, INT, TRUE, FALSE, next, case;
	 * unary minus is <samp>neg</samp>. A case node keeps conditions and values alternately in
	 * <samp>cases</samp>.
	 */
	static class Node {
		String op, text;
		Node a, b;
		Vector<Node> cases;
		int line;

		Node(String op, int line) {
			this.op = op;
			this.line = line;
		}
	}

	/** A declaration. */
	static class Decl {
		Var var;
		int line;
	}

	/** An item with its syntax tree; for an assignment also the assigned variable. */
	static class Item extends SourceItem {
		Node expr;
		String target;
		int line;
	}

	/** The first syntax error of a file. */
	static class SyntaxError extends Exception {
		private static final long serialVersionUID = 1L;
		int line;

		SyntaxError(int line, String msg) {
			super(msg);
			this.line = line;
		}
	}

	String file, header;
	boolean aspect;
	Vector<Decl> decls = new Vector<Decl>();
	Vector<Item> items = new Vector<Item>();
	SyntaxError error;

	private Vector<String> tok = new Vector<String>();
	private Vector<int[]> pos = new Vector<int[]>(); // line, column, end column
	private int p;

	AspLTLParser(String file, String text) {
		this.file = file;
		lex(text);
		try {
			parseFile();
		} catch (SyntaxError e) {
			error = e;
		}
	}

	/** Splits the text into tokens; an empty token ends it. */
	private void lex(String s) {
		int line = 1, col = 0, i = 0, n = s.length();
		while (i < n) {
			char c = s.charAt(i);
			if (c == '\n') {
				line++;
				col = 0;
				i++;
				continue;
			}
			if (c == '\t') {
				col = (col / 4 + 1) * 4;
				i++;
				continue;
			}
			if (Character.isWhitespace(c)) {
				col++;
				i++;
				continue;
			}
			if (s.startsWith("//", i)) {
				while (i < n && s.charAt(i) != '\n')
					i++;
				continue;
			}
			int j = i + 1;
			if (Character.isLetter(c) || c == '_')
				while (j < n && (Character.isLetterOrDigit(s.charAt(j)) || s.charAt(j) == '_'))
					j++;
			else if (Character.isDigit(c))
				while (j < n && Character.isDigit(s.charAt(j)))
					j++;
			else if (s.startsWith("<->", i))
				j = i + 3;
			else
				for (String op : new String[] { "->", "..", ":=", "!=", "<=", ">=" })
					if (s.startsWith(op, i))
						j = i + 2;
			tok.add(s.substring(i, j));
			pos.add(new int[] { line, col, col + j - i });
			col += j - i;
			i = j;
		}
		tok.add("");
		pos.add(new int[] { line, col, col });
	}

	private String peek() {
		return tok.get(p);
	}

	private boolean at(String t) {
		return tok.get(p).equals(t);
	}

	private int line() {
		return pos.get(p)[0];
	}

	private String next() {
		return tok.get(p++);
	}

	private SyntaxError fail(String expected) {
		String found = at("") ? "end of file" : "'" + peek() + "'";
		return new SyntaxError(line(), "Syntax error: expected " + expected + " but found " + found);
	}

	private void expect(String t) throws SyntaxError {
		if (!at(t))
			throw fail("'" + t + "'");
		p++;
	}

	private boolean atName() {
		String t = peek();
		return t.length() > 0 && (Character.isLetter(t.charAt(0)) || t.charAt(0) == '_')
				&& !KEYWORDS.contains(t);
	}

	private String name() throws SyntaxError {
		if (!atName())
			throw fail("a name");
		return next();
	}

	private boolean atInt() {
		return peek().length() > 0 && Character.isDigit(peek().charAt(0));
	}

	private int integer() throws SyntaxError {
		boolean neg = at("-");
		if (neg)
			p++;
		if (!atInt())
			throw fail("a number");
		int v = Integer.parseInt(next());
		return neg ? -v : v;
	}

	private void parseFile() throws SyntaxError {
		if (!at("MODULE") && !at("ASPECT"))
			throw fail("MODULE or ASPECT");
		aspect = next().equals("ASPECT");
		header = name();
		while (!at("")) {
			String s = peek();
			if (!SECTIONS.contains(s))
				throw fail("a section (VARENV, VAR, INIT, TRANS, ASSIGN, LTLSPEC)");
			p++;
			if (s.startsWith("VAR"))
				while (atName())
					decl(s.equals("VARENV"));
			else if (s.equals("ASSIGN"))
				while (at("init") || at("next"))
					item(SourceItem.ASSIGN_INIT);
			else
				while (!at("") && !SECTIONS.contains(peek()))
					item(s.equals("INIT") ? SourceItem.INIT : s.equals("TRANS") ? SourceItem.TRANS
							: SourceItem.SPEC_INIT);
		}
	}

	private void decl(boolean input) throws SyntaxError {
		Decl d = new Decl();
		d.line = line();
		String n = name();
		expect(":");
		Vector<Object> vals = new Vector<Object>();
		int kind;
		if (at("boolean")) {
			p++;
			kind = Var.BOOL;
			vals.add(false);
			vals.add(true);
		} else if (at("{")) {
			p++;
			kind = Var.ENUM;
			vals.add(name());
			while (at(",")) {
				p++;
				String v = name();
				if (!vals.contains(v))
					vals.add(v);
			}
			expect("}");
		} else {
			kind = Var.INT;
			int lo = integer();
			expect("..");
			int hi = integer();
			for (int v = lo; v <= hi; v++)
				vals.add(v);
			if (vals.isEmpty())
				throw new SyntaxError(d.line, "Empty range " + lo + ".." + hi);
		}
		expect(";");
		d.var = new Var(n, input, kind, vals.toArray());
		decls.add(d);
	}

	/** An item of the given section kind; an assignment when the kind is ASSIGN_INIT. */
	private void item(int kind) throws SyntaxError {
		Item it = new Item();
		it.file = file;
		it.line = line();
		it.startLine = line();
		it.startCol = pos.get(p)[1];
		if (kind == SourceItem.ASSIGN_INIT) {
			if (next().equals("next"))
				kind = SourceItem.ASSIGN_NEXT;
			expect("(");
			it.target = name();
			expect(")");
			expect(":=");
		}
		it.kind = kind;
		it.expr = expr();
		it.endLine = line();
		it.endCol = pos.get(p)[2];
		expect(";");
		items.add(it);
	}

	/** expr: iff level */
	private Node expr() throws SyntaxError {
		Node n = imp();
		while (at("<->"))
			n = binary(n, 1);
		return n;
	}

	private Node imp() throws SyntaxError {
		Node n = or();
		if (at("->")) {
			Node o = new Node(next(), line());
			o.a = n;
			o.b = imp();
			return o;
		}
		return n;
	}

	private Node or() throws SyntaxError {
		Node n = and();
		while (at("|"))
			n = binary(n, 2);
		return n;
	}

	private Node and() throws SyntaxError {
		Node n = cmp();
		while (at("&"))
			n = binary(n, 3);
		return n;
	}

	private Node cmp() throws SyntaxError {
		Node n = add();
		while (at("=") || at("!=") || at("<") || at("<=") || at(">") || at(">="))
			n = binary(n, 4);
		return n;
	}

	private Node add() throws SyntaxError {
		Node n = mod();
		while (at("+") || at("-"))
			n = binary(n, 5);
		return n;
	}

	private Node mod() throws SyntaxError {
		Node n = unary();
		while (at("mod"))
			n = binary(n, 6);
		return n;
	}

	/** Reads the operator at hand and the right operand of the given level. */
	private Node binary(Node left, int level) throws SyntaxError {
		Node o = new Node(null, line());
		o.op = next();
		o.a = left;
		o.b = level == 1 ? imp() : level == 2 ? and() : level == 3 ? cmp() : level == 4 ? add()
				: level == 5 ? mod() : unary();
		return o;
	}

	private Node unary() throws SyntaxError {
		if (at("!") || at("-") || at("G") || at("F") || at("X")) {
			Node o = new Node(at("-") ? "neg" : peek(), line());
			p++;
			o.a = unary();
			return o;
		}
		return primary();
	}

	private Node primary() throws SyntaxError {
		Node n = new Node(peek(), line());
		if (at("TRUE") || at("FALSE")) {
			p++;
		} else if (atInt()) {
			n.op = "INT";
			n.text = next();
		} else if (atName()) {
			n.op = "NAME";
			n.text = next();
		} else if (at("next")) {
			p++;
			expect("(");
			n.a = expr();
			expect(")");
		} else if (at("(")) {
			p++;
			n = expr();
			expect(")");
		} else if (at("case")) {
			p++;
			n.cases = new Vector<Node>();
			do {
				n.cases.add(expr());
				expect(":");
				n.cases.add(expr());
				expect(";");
			} while (!at("esac"));
			p++;
		} else
			throw fail("an expression");
		return n;
	}
}
