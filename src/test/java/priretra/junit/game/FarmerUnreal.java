/*
 * Mirrors Farmer with TestUtil.isUnRealizableSpec: the same three aspect subsets are composed from
 * folder. The flipped assertions expect only the complete four-aspect specification to be reported
 * unrealizable.
 */
package priretra.junit.game;

import priretra.junit.AspLTLTestCase;
import priretra.junit.TestUtil;

import net.priretra.util.AspLTLPluginUtil;

import org.junit.Test;

public class FarmerUnreal extends AspLTLTestCase
{

	public FarmerUnreal(String testname)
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

	/**
	 * Expected unrealizable; this is the only case here that includes the fourth aspect file, at
	 * index 3.
	 */
	@Test(timeout=2000)
	public void farmerCompleteSpec() throws Exception
	{
		String base = b_path;
		String[] aspects = a_paths;

		String msg = TestUtil.unrealizabilityFailureMsg(base, aspects);
		msg += AspLTLPluginUtil.NL + getLoggingInfo();
		assertTrue(msg, TestUtil.isUnRealizableSpec(folder, base, aspects));
	}
	
	
	
	/**
	 * The goal aspect alone must not be reported unrealizable, and neither must the first three
	 * aspects in the next test, so both use assertFalse with the realizability message.
	 */
	@Test(timeout=2000)
	public void farmerJustGoalSpec() throws Exception
	{
		String base = b_path;
		String[] aspects =
		{	a_paths[0]};

		String msg = TestUtil.realizabilityFailureMsg(base, aspects);
		msg += AspLTLPluginUtil.NL + getLoggingInfo();
		assertFalse(msg, TestUtil.isUnRealizableSpec(folder, base, aspects));
	}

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
		assertFalse(msg, TestUtil.isUnRealizableSpec(folder, base, aspects));
	}

}
