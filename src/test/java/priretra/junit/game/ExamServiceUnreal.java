/*
 * Repeats every ExamService case against TestUtil.isUnRealizableSpec instead of isRealizableSpec,
 * using identical aspect subsets, so each assertTrue there becomes assertFalse here and the
 * reverse. Subsets taken only from a_paths must not be reported unrealizable. The two Wrong cases,
 * where wrong_availability takes the place of the availability aspect, must be reported
 * unrealizable. Changing an expected verdict means changing it in both classes to keep them in
 * step.
 */
package priretra.junit.game;

import priretra.junit.AspLTLTestCase;
import priretra.junit.TestUtil;

import net.priretra.util.AspLTLPluginUtil;

import org.junit.Test;

public class ExamServiceUnreal extends AspLTLTestCase
{

	public ExamServiceUnreal(String testname)
	{
		super(testname);
	}

	private static String folder = "resources/examples/ExamService/";
	private static String b_path = "ExamServiceBase.bltl";
	/**
	 * The tests below read this array by position, so its order must match ExamService's for the
	 * mirrored cases to compose the same files.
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
	
	/**
	 * All six aspects together must not be reported unrealizable.
	 */
	@Test(timeout=2000)
	public void examServiceCompleteSpec() throws Exception
	{
		String base = b_path;
		String[] aspects = a_paths;

		String msg = TestUtil.realizabilityFailureMsg(base, aspects);
		msg += AspLTLPluginUtil.NL + getLoggingInfo();
		assertFalse(msg, TestUtil.isUnRealizableSpec(folder, base, aspects));
	}

	@Test(timeout=2000)
	public void examService1() throws Exception
	{
		String base = b_path;
		String[] aspects =
		{	a_paths[0]};

		String msg = TestUtil.realizabilityFailureMsg(base, aspects);
		msg += AspLTLPluginUtil.NL + getLoggingInfo();
		assertFalse(msg, TestUtil.isUnRealizableSpec(folder, base, aspects));
	}

	@Test(timeout=2000)
	public void examService2() throws Exception
	{
		String base = b_path;
		String[] aspects =
		{	a_paths[1]};

		String msg = TestUtil.realizabilityFailureMsg(base, aspects);
		msg += AspLTLPluginUtil.NL + getLoggingInfo();
		assertFalse(msg, TestUtil.isUnRealizableSpec(folder, base, aspects));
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
		assertFalse(msg, TestUtil.isUnRealizableSpec(folder, base, aspects));
	}

	/**
	 * wrong_availability replaces index 1 and index 5 is added; this set is expected to be
	 * unrealizable, so the assertion is true.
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
		assertTrue(msg, TestUtil.isUnRealizableSpec(folder, base, aspects));
	}

	
	/**
	 * Only indices 3 to 5, which share no aspect with examService3's set; the result must not be
	 * unrealizable.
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
		assertFalse(msg, TestUtil.isUnRealizableSpec(folder, base, aspects));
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
		assertFalse(msg, TestUtil.isUnRealizableSpec(folder, base, aspects));
	}
	
	
	/**
	 * Expected unrealizable: the aspects of examService5 with wrong_availability in place of index
	 * 1, plus index 5.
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
		assertTrue(msg, TestUtil.isUnRealizableSpec(folder, base, aspects));
	}
}
