package net.games.core.parser;

import com.github.javabdd.BDD;

/**
 * One item of a source file (an INIT, TRANS, ASSIGN or LTLSPEC entry): its file, range and the BDD
 * it adds to the woven specification.
 */
public class SourceItem {
	/** Kinds of items. */
	public static final int INIT = 0, TRANS = 1, ASSIGN_INIT = 2, ASSIGN_NEXT = 3, SPEC_INIT = 4,
			SPEC_SAFETY = 5, SPEC_JUSTICE = 6;

	public String file;
	public int kind;
	public int startLine, startCol, endLine, endCol;
	/** The constraint (initial, transition or goal), null when the item has an error. */
	public BDD bdd;

	/** Whether the item constrains the initial states. */
	public boolean isInitial() {
		return kind == INIT || kind == ASSIGN_INIT || kind == SPEC_INIT;
	}

	/** Whether the item constrains the transition. */
	public boolean isTransition() {
		return kind == TRANS || kind == ASSIGN_NEXT || kind == SPEC_SAFETY;
	}
}
