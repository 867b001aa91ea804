/*
 * Mirrors the Traffic suite using TestUtil.isUnRealizableSpec. The selection without the
 * reverse-gear aspect must be reported unrealizable, while the full set, the set without extra
 * safety and the bumper aspect alone must not be. Each test concatenates a TestUtil message,
 * AspLTLPluginUtil.NL and the inherited logging info, then asserts on the check run over folder,
 * the base file and the chosen aspects.
 */
package priretra.junit.game;

import priretra.junit.AspLTLTestCase;
import priretra.junit.TestUtil;

import net.priretra.util.AspLTLPluginUtil;

import org.junit.Test;

public class TrafficUnreal extends AspLTLTestCase {
	public TrafficUnreal(String testname) {
		super(testname);
	}

	//input files
	private static String folder = "resources/examples/Traffic/";
	private static String b_path = "TrafficBase.bltl"; 
	/**
	 * Order matters because the tests pick aspects by index, so inserting or reordering a name
	 * shifts every selection below.
	 */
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
		assertFalse (msg, TestUtil.isUnRealizableSpec (folder ,base, aspects));
	}

	@Test (timeout = 2000)
	public void trafficUnrealSpec() throws Exception {
		String base = b_path;
		String[] aspects = { 
				a_paths[0], 
				a_paths[1], 
				a_paths[2],
				a_paths[3],
				a_paths[4],
				a_paths[5],
				a_paths[6],
				a_paths[8]};
		// The unrealizability message is used here because this is the one test that expects the
		// spec to be flagged unrealizable.
		String msg = TestUtil.unrealizabilityFailureMsg(base, aspects);
		msg += AspLTLPluginUtil.NL+getLoggingInfo();
		assertTrue (msg, TestUtil.isUnRealizableSpec (folder ,base, aspects));
	}

	@Test (timeout = 2000)
	public void trafficNoExtraSafetySpec() throws Exception {
		String base = b_path;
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
		assertFalse (msg, TestUtil.isUnRealizableSpec (folder ,base, aspects));
	}
	
	@Test (timeout = 2000)
	public void helloWorldAndReachExitSpec() throws Exception {
		String base = b_path;
		// Picks TrafficBumperAspect.altl, the second entry, as the only aspect.
		String[] aspects = { a_paths[1] };
		String msg = TestUtil.realizabilityFailureMsg(base, aspects);
		msg += AspLTLPluginUtil.NL+getLoggingInfo();
		assertFalse (msg, TestUtil.isUnRealizableSpec (folder, base, aspects));
	}
	
}
