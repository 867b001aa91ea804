package net.games.core.strategy;

import java.util.Vector;

import com.github.javabdd.BDD;

/** A state of an automaton: an id, a full assignment and its successors. */
public interface StateI {
	int getStateId();

	/** The state's full assignment of the current variables. */
	BDD getData();

	Vector<StateI> getSuccessors();
}
