/*
 * Checks that the ExamService base specification parses with several aspect subsets: all six
 * aspects, single aspects and mixed groups. Each test builds the failure message from the file
 * names plus the logging info, then asserts that TestUtil.parseAspectLTLSpec returns true; no test
 * here expects a rejection.
 */
package priretra.junit.parser;

import priretra.junit.AspLTLTestCase;
import priretra.junit.TestUtil;

import net.priretra.util.AspLTLPluginUtil;

import org.junit.Test;

public class ExamService extends AspLTLTestCase {

  public ExamService(String testname) {
    super(testname);
  }

  private static String folder = "resources/examples/ExamService/";
  private static String b_path = "ExamServiceBase.bltl";
  /**
   * Tests refer to these by index: 0 allow-quitting, 1 availability, 2 counter, 3 protection, 4
   * logfail, 5 tuition; inserting or reordering entries changes the subsets below.
   */
  private static String[] a_paths = { "ExamServiceAllowQuitting.altl", "ExamServiceAvailability.altl",
      "ExamServiceCounter.altl", "ExamServiceProtection.altl", "ExamServiceLogfail.altl",
      "ExamServiceTuition.altl" };

  @Test(timeout = 2000)
  public void examServiceCompleteSpec() {
    String base = b_path;
    String[] aspects = a_paths;
    String msg = TestUtil.parsingFailureMsg(base, aspects);
    msg += AspLTLPluginUtil.NL + getLoggingInfo();
    assertTrue(msg, TestUtil.parseAspectLTLSpec(folder, base, aspects));
  }

  @Test(timeout = 2000)
  public void examService1() {
    String base = b_path;
    String[] aspects = { a_paths[0] };
    String msg = TestUtil.parsingFailureMsg(base, aspects);
    msg += AspLTLPluginUtil.NL + getLoggingInfo();
    assertTrue(msg, TestUtil.parseAspectLTLSpec(folder, base, aspects));
  }

  @Test(timeout = 2000)
  public void examService2() {
    String base = b_path;
    String[] aspects = { a_paths[1] };
    String msg = TestUtil.parsingFailureMsg(base, aspects);
    msg += AspLTLPluginUtil.NL + getLoggingInfo();
    assertTrue(msg, TestUtil.parseAspectLTLSpec(folder, base, aspects));
  }

  @Test(timeout = 2000)
  public void examService3() {
    String base = b_path;
    // Indices 0 to 2 combine allow-quitting, availability and counter.
    String[] aspects = { a_paths[0], a_paths[1], a_paths[2] };
    String msg = TestUtil.parsingFailureMsg(base, aspects);
    msg += AspLTLPluginUtil.NL + getLoggingInfo();
    assertTrue(msg, TestUtil.parseAspectLTLSpec(folder, base, aspects));
  }

  @Test(timeout = 2000)
  public void examService4() {
    String base = b_path;
    // The other half, indices 3 to 5: protection, logfail and tuition, so this test and
    // examService3 together cover all six files.
    String[] aspects = { a_paths[3], a_paths[4], a_paths[5] };
    String msg = TestUtil.parsingFailureMsg(base, aspects);
    msg += AspLTLPluginUtil.NL + getLoggingInfo();
    assertTrue(msg, TestUtil.parseAspectLTLSpec(folder, base, aspects));
  }

  @Test(timeout = 2000)
  public void examService5() {
    String base = b_path;
    // Indices 1 to 4, the four middle aspects, leaving out the first and the last.
    String[] aspects = { a_paths[1], a_paths[2], a_paths[3], a_paths[4] };
    String msg = TestUtil.parsingFailureMsg(base, aspects);
    msg += AspLTLPluginUtil.NL + getLoggingInfo();
    assertTrue(msg, TestUtil.parseAspectLTLSpec(folder, base, aspects));
  }
}
