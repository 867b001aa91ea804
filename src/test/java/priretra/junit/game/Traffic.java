/*
 * Checks realizability of the Traffic base spec under four selections of its nine aspects: all of
 * them, all but the reverse-gear aspect, all but the extra-safety aspect, and the bumper aspect
 * alone. The second selection is expected to fail the check, so that test asserts isRealizableSpec
 * is false and builds its text with unrealizabilityFailureMsg. The other three assert true and use
 * realizabilityFailureMsg.
 */
package priretra.junit.game;

import priretra.junit.AspLTLTestCase;
import priretra.junit.TestUtil;

import net.priretra.util.AspLTLPluginUtil;

import org.junit.Test;

public class Traffic extends AspLTLTestCase {
	public Traffic(String testname) {
		super(testname);
	}

	//input files
	private static String folder = "resources/examples/Traffic/";
	private static String b_path = "TrafficBase.bltl"; 
	private static String[] a_paths = { 
			"TrafficGoalAspect.altl",
			"TrafficBumperAspect.altl",
			"TrafficExtraSafetyAspect.altl",
			"TrafficObs1Aspect.altl",
			"TrafficObs2Aspect.altl",
			"TrafficObs3Aspect.altl",
			"TrafficObs4Aspect.altl",
			"TrafficReverseGearAspect.altl",
			"TrafficSafetyAspect.altl"
			};

	/////////////////////////////////////
	//          TEST CASES
	////////////////////////////////////
	@Test (timeout = 2000)
	public void trafficCompleteSpec() throws Exception {
		String base = b_path;
		String[] aspects = a_paths;
		String msg = TestUtil.realizabilityFailureMsg(base, aspects);
		msg += AspLTLPluginUtil.NL+getLoggingInfo();
		assertTrue (msg, TestUtil.isRealizableSpec (folder ,base, aspects));
	}

	@Test (timeout = 2000)
	public void trafficUnrealSpec() throws Exception {
		String base = b_path;
		// Indices 0 to 6 and 8 omit only TrafficReverseGearAspect.altl at index 7, which is the
		// selection expected not to be realizable.
		String[] aspects = { 
				a_paths[0], 
				a_paths[1], 
				a_paths[2],
				a_paths[3],
				a_paths[4],
				a_paths[5],
				a_paths[6],
				a_paths[8]};
		String msg = TestUtil.unrealizabilityFailureMsg(base, aspects);
		msg += AspLTLPluginUtil.NL+getLoggingInfo();
		assertFalse (msg, TestUtil.isRealizableSpec (folder ,base, aspects));
	}

	@Test (timeout = 2000)
	public void trafficNoExtraSafetySpec() throws Exception {
		String base = b_path;
		// Omits index 2, TrafficExtraSafetyAspect.altl, while keeping the reverse-gear aspect at
		// index 7.
		String[] aspects = { 
				a_paths[0], 
				a_paths[1], 
				a_paths[3],
				a_paths[4],
				a_paths[5],
				a_paths[6],
				a_paths[7],
				a_paths[8]};
		String msg = TestUtil.realizabilityFailureMsg(base, aspects);
		msg += AspLTLPluginUtil.NL+getLoggingInfo();
		assertTrue (msg, TestUtil.isRealizableSpec (folder ,base, aspects));
	}
	
	@Test (timeout = 2000)
	public void helloWorldAndReachExitSpec() throws Exception {
		String base = b_path;
		// Index 1 of this class's own list is TrafficBumperAspect.altl, so the bumper aspect is
		// checked alone against the Traffic base.
		String[] aspects = { a_paths[1] };
		String msg = TestUtil.realizabilityFailureMsg(base, aspects);
		msg += AspLTLPluginUtil.NL+getLoggingInfo();
		assertTrue (msg, TestUtil.isRealizableSpec (folder, base, aspects));
	}
	
}
