/*
 * Uses the same file names as HelloWorld but reads them from a separate folder under
 * examples_junit. Both cases, the complete specification and the base with only the reach-exit
 * aspect, expect TestUtil.isUnRealizableSpec to return true. Messages come from
 * realizabilityFailureMsg plus the logging info.
 */
package priretra.junit.game;

import priretra.junit.AspLTLTestCase;
import priretra.junit.TestUtil;

import net.priretra.util.AspLTLPluginUtil;

import org.junit.Test;

public class HelloUnrealBug extends AspLTLTestCase
{

	public HelloUnrealBug(String testname)
	{
		super(testname);
	}

	private static String folder = "resources/examples_junit/HelloUnrealBug/";
	private static String b_path = "HelloWorldBase.bltl";
	private static String[] a_paths =
	{	"HelloWorldBeforePrintAspect.altl", 
		"HelloWorldReachExitAspect.altl"};

	@Test(timeout=2000)
	public void helloWorldCompleteSpec() throws Exception
	{
		String base = b_path;
		String[] aspects = a_paths;

		String msg = TestUtil.realizabilityFailureMsg(base, aspects);
		msg += AspLTLPluginUtil.NL + getLoggingInfo();
		assertTrue(msg, TestUtil.isUnRealizableSpec(folder, base, aspects));
	}

	/**
	 * This class has no case for the before-print aspect alone; index 1 alone is expected to be
	 * unrealizable.
	 */
	@Test(timeout=2000)
	public void helloWorldAndReachExitSpec() throws Exception
	{
		String base = b_path;
		String[] aspects =
		{	a_paths[1]};

		String msg = TestUtil.realizabilityFailureMsg(base, aspects);
		msg += AspLTLPluginUtil.NL + getLoggingInfo();

		assertTrue(msg, TestUtil.isUnRealizableSpec(folder, base, aspects));
	}
}
