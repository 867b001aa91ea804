/*
 * Checks that the SyncMutex base spec stays realizable in three cases: with all six aspects, with
 * every aspect except the priority one, and with only the fairness, liveness and security aspects.
 * Each test composes its message from TestUtil and the inherited logging info, then asserts that
 * TestUtil.isRealizableSpec returns true.
 */
package priretra.junit.game;

import priretra.junit.AspLTLTestCase;
import priretra.junit.TestUtil;

import net.priretra.util.AspLTLPluginUtil;

import org.junit.Test;

public class SyncMutex extends AspLTLTestCase {
	public SyncMutex(String testname) {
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
		// aspects refers to the same array as a_paths, not a copy, so writing into it would change
		// the list seen by later tests.
		String[] aspects = a_paths;
		String msg = TestUtil.realizabilityFailureMsg(base, aspects);
		msg += AspLTLPluginUtil.NL+getLoggingInfo();
		assertTrue (msg, TestUtil.isRealizableSpec (folder ,base, aspects));
	}

	@Test (timeout = 2000)
	public void syncMuxsemNoPrioritySpec() throws Exception {
		String base = b_path;
		// Indices 0 to 3 and 5 keep every aspect except SyncMutexPriorityAspect.altl at index 4.
		String[] aspects = { a_paths[0], a_paths[1], a_paths[2], a_paths[3], a_paths[5] };
		String msg = TestUtil.realizabilityFailureMsg(base, aspects);
		msg += AspLTLPluginUtil.NL+getLoggingInfo();
		assertTrue (msg, TestUtil.isRealizableSpec (folder ,base, aspects));
	}

	@Test (timeout = 2000)
	public void syncMuxsemNoMoreClientsSpec() throws Exception {
		String base = b_path;
		// Indices 2, 3 and 5 drop both client aspects and the priority aspect.
		String[] aspects = { a_paths[2], a_paths[3], a_paths[5] };
		String msg = TestUtil.realizabilityFailureMsg(base, aspects);
		msg += AspLTLPluginUtil.NL+getLoggingInfo();
		assertTrue (msg, TestUtil.isRealizableSpec (folder ,base, aspects));
	}
	
}
