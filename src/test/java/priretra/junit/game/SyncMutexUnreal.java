/*
 * Runs the same three SyncMutex aspect selections as the realizable suite, but asserts through
 * TestUtil.isUnRealizableSpec that none of them is reported unrealizable. The failure message
 * still comes from realizabilityFailureMsg, built from the base and aspect names and extended with
 * the inherited logging info after AspLTLPluginUtil.NL.
 */
package priretra.junit.game;

import priretra.junit.AspLTLTestCase;
import priretra.junit.TestUtil;

import net.priretra.util.AspLTLPluginUtil;

import org.junit.Test;

public class SyncMutexUnreal extends AspLTLTestCase {
	public SyncMutexUnreal(String testname) {
		super(testname);
	}

	//input files
	private static String folder = "resources/examples/SyncMutex/";
	private static String b_path = "SyncMutexBase.bltl"; 
	private static String[] a_paths = { 
			"SyncMutexClient3Aspect.altl",
			"SyncMutexClient4Aspect.altl",
			"SyncMutexFairnessAspect.altl",
			"SyncMutexLivenessAspect.altl",
			"SyncMutexPriorityAspect.altl",
			"SyncMutexSecurityAspect.altl",
			};

	/////////////////////////////////////
	//          TEST CASES
	////////////////////////////////////
	@Test (timeout = 2000)
	public void syncMuxsemCompleteSpec() throws Exception {
		String base = b_path;
		String[] aspects = a_paths;
		String msg = TestUtil.realizabilityFailureMsg(base, aspects);
		// Appending after NL puts the logging info below the TestUtil text in any assertion
		// failure.
		msg += AspLTLPluginUtil.NL+getLoggingInfo();
		assertFalse (msg, TestUtil.isUnRealizableSpec (folder ,base, aspects));
	}

	@Test (timeout = 2000)
	public void syncMuxsemNoPrioritySpec() throws Exception {
		String base = b_path;
		// Skips index 4, so SyncMutexPriorityAspect.altl is the one aspect left out.
		String[] aspects = { a_paths[0], a_paths[1], a_paths[2], a_paths[3], a_paths[5] };
		String msg = TestUtil.realizabilityFailureMsg(base, aspects);
		msg += AspLTLPluginUtil.NL+getLoggingInfo();
		assertFalse (msg, TestUtil.isUnRealizableSpec (folder ,base, aspects));
	}

	@Test (timeout = 2000)
	public void syncMuxsemNoMoreClientsSpec() throws Exception {
		String base = b_path;
		// Only fairness, liveness and security remain; indices 0, 1 and 4 are left out.
		String[] aspects = { a_paths[2], a_paths[3], a_paths[5] };
		String msg = TestUtil.realizabilityFailureMsg(base, aspects);
		msg += AspLTLPluginUtil.NL+getLoggingInfo();
		assertFalse (msg, TestUtil.isUnRealizableSpec (folder ,base, aspects));
	}
}
