package net.games.core.strategy;

import java.util.Vector;

/** An automaton given by its initial states. */
public interface StrategyI {
	Vector<StateI> getInitialStates();
}
