/*
 * Builds the top-level JUnit 3 suite by nesting the parser, game and plugin suites, which run in
 * that order, under one named suite.
 */
package priretra.junit;

import priretra.junit.game.AllGameTests;
import priretra.junit.parser.AllParserTests;
import priretra.junit.plugin.AllPluginTests;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Test suite that includes the parser, game and plugin tests.
 */
public class AllTests {

	public static Test suite() {
		TestSuite suite = new TestSuite("Main tests suite for AspectLTL.");
		suite.addTest(AllParserTests.suite());
		suite.addTest(AllGameTests.suite());
		suite.addTest(AllPluginTests.suite());
		return suite;
	}

}
