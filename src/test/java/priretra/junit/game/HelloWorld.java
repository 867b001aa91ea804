/*
 * Checks the HelloWorld example: the base with both aspects, with only the before-print aspect and
 * with only the reach-exit aspect must each be realizable according to TestUtil.isRealizableSpec.
 * HelloUnrealBug expects the same file names, read from another folder, to be unrealizable, so
 * each verdict comes from the folder's file contents rather than from the names.
 */
package priretra.junit.game;

import priretra.junit.AspLTLTestCase;
import priretra.junit.TestUtil;

import net.priretra.util.AspLTLPluginUtil;

import org.junit.Test;

public class HelloWorld extends AspLTLTestCase
{

	public HelloWorld(String testname)
	{
		super(testname);
	}

	private static String folder = "resources/examples/HelloWorld/";
	private static String b_path = "HelloWorldBase.bltl";
	/**
	 * Index 0 and index 1 are each also tested alone with the base, not only together.
	 */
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
		assertTrue(msg, TestUtil.isRealizableSpec(folder, base, aspects));
	}

	@Test(timeout=2000)
	public void helloWorldAndBeforePrintSpec() throws Exception
	{
		String base = b_path;
		String[] aspects =
		{	a_paths[0]};

		String msg = TestUtil.realizabilityFailureMsg(base, aspects);
		msg += AspLTLPluginUtil.NL + getLoggingInfo();

		assertTrue(msg, TestUtil.isRealizableSpec(folder, base, aspects));
	}

	@Test(timeout=2000)
	public void helloWorldAndReachExitSpec() throws Exception
	{
		String base = b_path;
		String[] aspects =
		{	a_paths[1]};

		String msg = TestUtil.realizabilityFailureMsg(base, aspects);
		msg += AspLTLPluginUtil.NL + getLoggingInfo();

		assertTrue(msg, TestUtil.isRealizableSpec(folder, base, aspects));
	}
}
