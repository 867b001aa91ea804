/*
 * Gives JUnit a named plugin test suite through the static suite method, which adds no tests.
 */
package priretra.junit.plugin;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * All tests for AspectLTL.
 * 
 */
public class AllPluginTests {

	public static Test suite() {
		TestSuite suite = new TestSuite("Plugin test suite for AspectLTL.");
		return suite;
	}

}
