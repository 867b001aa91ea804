package net.games.core.strategy;

import java.util.Vector;

import net.games.core.parser.CodeMarker;

/** An enumerated automaton with the trace markers found while building it. */
public interface EnumStrategyI extends StrategyI {
	/** Empty unless the automaton was built with tracing. */
	Vector<CodeMarker> getCodeMarkers();
}
