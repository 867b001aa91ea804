/*
 * Checks the ExamService example by composing the base file with different subsets of six aspect
 * files and asserting TestUtil.isRealizableSpec on each. Every subset drawn only from a_paths is
 * expected to be realizable, including all six together. The two Wrong tests put
 * wrong_availability in place of the availability aspect and expect the result to become
 * unrealizable. Failure messages come from the matching TestUtil message helper plus the logging
 * info.
 */
package priretra.junit.game;

import priretra.junit.AspLTLTestCase;
import priretra.junit.TestUtil;

import net.priretra.util.AspLTLPluginUtil;

import org.junit.Test;

public class ExamService extends AspLTLTestCase
{

	public ExamService(String testname)
	{
		super(testname);
	}

	private static String folder = "resources/examples/ExamService/";
	private static String b_path = "ExamServiceBase.bltl";
	/**
	 * Tests refer to entries by index, from 0 (AllowQuitting) to 5 (Tuition), so inserting or
	 * reordering entries changes which aspects each test composes.
	 */
	private static String[] a_paths =
	{	"ExamServiceAllowQuitting.altl", 
		"ExamServiceAvailability.altl", 
		"ExamServiceCounter.altl", 
		"ExamServiceProtection.altl", 
		"ExamServiceLogfail.altl", 
		"ExamServiceTuition.altl" 
	};
	
	// test wrong availability
	private String wrong_availability = "ExamServiceWrongAvailability.altl"; 
	
	@Test(timeout=2000)
	public void examServiceCompleteSpec() throws Exception
	{
		String base = b_path;
		String[] aspects = a_paths;

		String msg = TestUtil.realizabilityFailureMsg(base, aspects);
		msg += AspLTLPluginUtil.NL + getLoggingInfo();
		assertTrue(msg, TestUtil.isRealizableSpec(folder, base, aspects));
	}

	@Test(timeout=2000)
	public void examService1() throws Exception
	{
		String base = b_path;
		String[] aspects =
		{	a_paths[0]};

		String msg = TestUtil.realizabilityFailureMsg(base, aspects);
		msg += AspLTLPluginUtil.NL + getLoggingInfo();
		assertTrue(msg, TestUtil.isRealizableSpec(folder, base, aspects));
	}

	@Test(timeout=2000)
	public void examService2() throws Exception
	{
		String base = b_path;
		String[] aspects =
		{	a_paths[1]};

		String msg = TestUtil.realizabilityFailureMsg(base, aspects);
		msg += AspLTLPluginUtil.NL + getLoggingInfo();
		assertTrue(msg, TestUtil.isRealizableSpec(folder, base, aspects));
	}

	@Test(timeout=2000)
	public void examService3() throws Exception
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

	/**
	 * Same as examService3 but with wrong_availability in place of index 1 and with index 5 added.
	 * The set is expected to be unrealizable, hence the unrealizability message and assertFalse.
	 */
	@Test(timeout=2000)
	public void examService3Wrong() throws Exception
	{
		String base = b_path;
		String[] aspects =
		{	a_paths[0], 
			wrong_availability, 
			a_paths[2],
			a_paths[5] };

		String msg = TestUtil.unrealizabilityFailureMsg(base, aspects);
		msg += AspLTLPluginUtil.NL + getLoggingInfo();
		assertFalse(msg, TestUtil.isRealizableSpec(folder, base, aspects));
	}

	
	/**
	 * Uses only indices 3 to 5, a set with no aspect in common with examService3.
	 */
	@Test(timeout=2000)
	public void examService4() throws Exception
	{
		String base = b_path;
		String[] aspects =
		{	a_paths[3], 
			a_paths[4], 
			a_paths[5]};

		String msg = TestUtil.realizabilityFailureMsg(base, aspects);
		msg += AspLTLPluginUtil.NL + getLoggingInfo();
		assertTrue(msg, TestUtil.isRealizableSpec(folder, base, aspects));
	}

	@Test(timeout=2000)
	public void examService5() throws Exception
	{
		String base = b_path;
		String[] aspects =
		{	a_paths[1], 
			a_paths[2], 
			a_paths[3],
			a_paths[4] };

		String msg = TestUtil.realizabilityFailureMsg(base, aspects);
		msg += AspLTLPluginUtil.NL + getLoggingInfo();
		assertTrue(msg, TestUtil.isRealizableSpec(folder, base, aspects));
	}
	
	
	/**
	 * Takes the aspects of examService5, puts wrong_availability in place of index 1 and adds
	 * index 5. This combination must not be realizable.
	 */
	@Test(timeout=2000)
	public void examService5Wrong() throws Exception
	{
		String base = b_path;
		String[] aspects =
		{	wrong_availability,
			a_paths[2], 
			a_paths[3],
			a_paths[4],
			a_paths[5] };

		String msg = TestUtil.unrealizabilityFailureMsg(base, aspects);
		msg += AspLTLPluginUtil.NL + getLoggingInfo();
		assertFalse(msg, TestUtil.isRealizableSpec(folder, base, aspects));
	}
}
