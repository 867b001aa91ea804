/*
 * Mirrors the Counter tests through TestUtil.isUnRealizableSpec: the same base and aspect subsets
 * are composed, but every assertion is on the unrealizability predicate. Each expected verdict
 * therefore matches Counter's, with assertTrue and assertFalse swapped.
 */
package priretra.junit.game;

import priretra.junit.AspLTLTestCase;
import priretra.junit.TestUtil;

import net.priretra.util.AspLTLPluginUtil;

import org.junit.Test;

public class CounterUnreal extends AspLTLTestCase
{

	public CounterUnreal(String testname)
	{
		super(testname);
	}

	private static String folder = "resources/examples/Counter/";
	private static String b_path = "CounterBase.bltl";
	private static String[] a_paths =
	{	"CounterFourthBitAspect.altl", 
		"CounterFifthBitAspect.altl", 
		"CounterResetAspect.altl", 
		"CounterPauseAspect.altl"};

	/**
	 * Expected true: all four aspects together make the specification unrealizable.
	 */
	@Test(timeout=1000)
	public void counterCompleteSpec() throws Exception
	{
		String base = b_path;
		String[] aspects = a_paths;

		String msg = TestUtil.unrealizabilityFailureMsg(base, aspects);
		msg += AspLTLPluginUtil.NL + getLoggingInfo();
		assertTrue(msg, TestUtil.isUnRealizableSpec(folder, base, aspects));
	}

	/**
	 * The one-aspect and two-aspect subsets must not be reported unrealizable, so the message text
	 * comes from realizabilityFailureMsg.
	 */
	@Test(timeout=1000)
	public void counterAndFourthSpec() throws Exception
	{
		String base = b_path;
		String[] aspects =
		{	a_paths[0]};

		String msg = TestUtil.realizabilityFailureMsg(base, aspects);
		msg += AspLTLPluginUtil.NL + getLoggingInfo();
		assertFalse(msg, TestUtil.isUnRealizableSpec(folder, base, aspects));
	}

	@Test(timeout=1000)
	public void counterFourthAndFifthSpec() throws Exception
	{
		String base = b_path;
		String[] aspects =
		{	a_paths[0], 
			a_paths[1]};

		String msg = TestUtil.realizabilityFailureMsg(base, aspects);
		msg += AspLTLPluginUtil.NL + getLoggingInfo();
		assertFalse(msg, TestUtil.isUnRealizableSpec(folder, base, aspects));
	}

}
