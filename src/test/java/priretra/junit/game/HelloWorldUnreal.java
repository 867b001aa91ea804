/*
 * Runs the realizability check on the HelloWorld base spec combined with both of its aspect files
 * and with each one alone, and asserts that no combination is reported unrealizable. Each test
 * builds its failure text from realizabilityFailureMsg plus the logging info inherited from
 * AspLTLTestCase, then passes folder, base file and aspect list to TestUtil.isUnRealizableSpec.
 */
package priretra.junit.game;

import priretra.junit.AspLTLTestCase;
import priretra.junit.TestUtil;

import net.priretra.util.AspLTLPluginUtil;

import org.junit.Test;

public class HelloWorldUnreal extends AspLTLTestCase {
	public HelloWorldUnreal(String testname) {
		super(testname);
	}

	//input files
	private static String folder = "resources/examples/HelloWorld/";
	private static String b_path = "HelloWorldBase.bltl"; 
	private static String[] a_paths = { 
			"HelloWorldBeforePrintAspect.altl",
			"HelloWorldReachExitAspect.altl"
			};

	/////////////////////////////////////
	//          TEST CASES
	////////////////////////////////////
	@Test (timeout = 2000)
	public void helloWorldCompleteSpec() throws Exception {
		String base = b_path;
		String[] aspects = a_paths;
		String msg = TestUtil.realizabilityFailureMsg(base, aspects);
		msg += AspLTLPluginUtil.NL+getLoggingInfo();
		assertFalse (msg, TestUtil.isUnRealizableSpec (folder ,base, aspects));
	}
	
	/**
	 * JUnit fails this test if it runs longer than 2000 milliseconds, so a slow check also counts
	 * as a failure.
	 */
	@Test (timeout = 2000)
	public void helloWorldAndBeforePrintSpec() throws Exception {
		String base = b_path;
		String[] aspects = { a_paths[0] };
		String msg = TestUtil.realizabilityFailureMsg(base, aspects);
		msg += AspLTLPluginUtil.NL+getLoggingInfo();
		assertFalse (msg, TestUtil.isUnRealizableSpec (folder, base, aspects));
	}

	@Test (timeout = 2000)
	public void helloWorldAndReachExitSpec() throws Exception {
		String base = b_path;
		// Index 1 selects HelloWorldReachExitAspect.altl alone.
		String[] aspects = { a_paths[1] };
		String msg = TestUtil.realizabilityFailureMsg(base, aspects);
		msg += AspLTLPluginUtil.NL+getLoggingInfo();
		assertFalse (msg, TestUtil.isUnRealizableSpec (folder, base, aspects));
	}

}
