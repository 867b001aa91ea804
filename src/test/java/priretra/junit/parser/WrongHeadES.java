/*
 * Checks that the ExamService base from the WrongHeader1 folder parses with three aspects, with
 * the first alone, and with the first and third. Each test asserts that
 * TestUtil.parseAspectLTLSpec returns true, so all of these files are expected to be accepted.
 */
package priretra.junit.parser;

import priretra.junit.AspLTLTestCase;
import priretra.junit.TestUtil;

import net.priretra.util.AspLTLPluginUtil;

import org.junit.Test;

public class WrongHeadES extends AspLTLTestCase {

  public WrongHeadES(String testname) {
    super(testname);
  }

  private static String folder = "resources/examples_junit/WrongHeader1/";
  private static String b_path = "ExamServiceBase.bltl";
  /**
   * Index 2 is the wrong-availability aspect, and only the complete test and wrongHeaderES3
   * include it, so a failure there but not in wrongHeaderES1 points to that file.
   */
  private static String[] a_paths = { "ExamServiceAllowQuitting.altl", "ExamServiceTuition.altl", 
    "ExamServiceWrongAvailability.altl"
   };

  @Test(timeout = 2000)
  public void wrongHeaderESCompleteSpec() {
    String base = b_path;
    String[] aspects = a_paths;
    String msg = TestUtil.parsingFailureMsg(base, aspects);
    msg += AspLTLPluginUtil.NL + getLoggingInfo();
    assertTrue(msg, TestUtil.parseAspectLTLSpec(folder, base, aspects));
  }

  @Test(timeout = 2000)
  public void wrongHeaderES1() {
    String base = b_path;
    String[] aspects = { a_paths[0] };
    String msg = TestUtil.parsingFailureMsg(base, aspects);
    msg += AspLTLPluginUtil.NL + getLoggingInfo();
    assertTrue(msg, TestUtil.parseAspectLTLSpec(folder, base, aspects));
  }
  
  @Test(timeout = 2000)
  public void wrongHeaderES3() {
    String base = b_path;
    String[] aspects = { a_paths[0], a_paths[2] };
    String msg = TestUtil.parsingFailureMsg(base, aspects);
    msg += AspLTLPluginUtil.NL + getLoggingInfo();
    assertTrue(msg, TestUtil.parseAspectLTLSpec(folder, base, aspects));
  }
}
