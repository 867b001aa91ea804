/*
 * Checks realizability of the Counter example: each test pairs the base file with a chosen subset
 * of the aspect files in folder and asserts what TestUtil.isRealizableSpec returns. A failure
 * message combines the TestUtil message helper with getLoggingInfo.
 */
package priretra.junit.game;

import priretra.junit.AspLTLTestCase;
import priretra.junit.TestUtil;

import net.priretra.util.AspLTLPluginUtil;

import org.junit.Test;

public class Counter extends AspLTLTestCase
{

	public Counter(String testname)
	{
		super(testname);
	}

	private static String folder = "resources/examples/Counter/";
	private static String b_path = "CounterBase.bltl";
	/**
	 * Tests pick aspects by index, so reordering this array changes which aspects each test
	 * composes; entries 2 and 3 are used only through the complete spec.
	 */
	private static String[] a_paths =
	{	"CounterFourthBitAspect.altl", 
		"CounterFifthBitAspect.altl", 
		"CounterResetAspect.altl", 
		"CounterPauseAspect.altl"};

	/**
	 * With all four aspects the composition is expected to be unrealizable, hence the
	 * unrealizability message and assertFalse; the smaller subsets below are expected to be
	 * realizable.
	 */
	@Test(timeout=1000)
	public void counterCompleteSpec() throws Exception
	{
		String base = b_path;
		String[] aspects = a_paths;

		String msg = TestUtil.unrealizabilityFailureMsg(base, aspects);
		msg += AspLTLPluginUtil.NL + getLoggingInfo();
		assertFalse(msg, TestUtil.isRealizableSpec(folder, base, aspects));
	}

	@Test(timeout=1000)
	public void counterAndFourthSpec() throws Exception
	{
		String base = b_path;
		String[] aspects =
		{	a_paths[0]};

		String msg = TestUtil.realizabilityFailureMsg(base, aspects);
		msg += AspLTLPluginUtil.NL + getLoggingInfo();
		assertTrue(msg, TestUtil.isRealizableSpec(folder, base, aspects));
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
		assertTrue(msg, TestUtil.isRealizableSpec(folder, base, aspects));
	}

}
