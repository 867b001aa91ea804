/*
 * Checks the Farmer example. The base with the first aspect alone, and with the first three, is
 * expected to be realizable. All four aspects together, which adds index 3, used by no other test,
 * are expected to be unrealizable. Each assertion's message combines the TestUtil message helper
 * with the logging info.
 */
package priretra.junit.game;

import priretra.junit.AspLTLTestCase;
import priretra.junit.TestUtil;

import net.priretra.util.AspLTLPluginUtil;

import org.junit.Test;

public class Farmer extends AspLTLTestCase
{

	public Farmer(String testname)
	{
		super(testname);
	}

	private static String folder = "resources/examples/Farmer/";
	private static String b_path = "FarmerBase.bltl";
	private static String[] a_paths =
	{	"FarmerGoalAspect.altl", 
		"FarmerBoatSafetyAspect.altl", 
		"FarmerSecurityAspect.altl", 
		"FarmerExtraSecurityAspect.altl"};

	@Test(timeout=2000)
	public void farmerCompleteSpec() throws Exception
	{
		String base = b_path;
		String[] aspects = a_paths;

		String msg = TestUtil.unrealizabilityFailureMsg(base, aspects);
		msg += AspLTLPluginUtil.NL + getLoggingInfo();
		assertFalse(msg, TestUtil.isRealizableSpec(folder, base, aspects));
	}
	
	@Test(timeout=2000)
	public void farmerJustGoalSpec() throws Exception
	{
		String base = b_path;
		String[] aspects =
		{	a_paths[0]};

		String msg = TestUtil.realizabilityFailureMsg(base, aspects);
		msg += AspLTLPluginUtil.NL + getLoggingInfo();
		assertTrue(msg, TestUtil.isRealizableSpec(folder, base, aspects));
	}

	/**
	 * Index 3 is left out; adding it would turn this set into the complete specification that
	 * farmerCompleteSpec expects to be unrealizable.
	 */
	@Test(timeout=2000)
	public void farmerWorkingSpec() throws Exception
	{
		String base = b_path;
		String[] aspects =
		{	a_paths[0], 
			a_paths[1],
			a_paths[2]};

		String msg = TestUtil.realizabilityFailureMsg(base, aspects);
		msg += AspLTLPluginUtil.NL + getLoggingInfo();
		assertTrue(msg, TestUtil.isRealizableSpec(folder, base, aspects));
	}

}
