/*
 * Checks that the Farmer base specification parses with all four aspects, with the goal aspect
 * alone, and with the first three aspects. Each test asserts that TestUtil.parseAspectLTLSpec
 * returns true for its chosen files, with a message naming them plus the logging info.
 */
package priretra.junit.parser;

import priretra.junit.AspLTLTestCase;
import priretra.junit.TestUtil;

import net.priretra.util.AspLTLPluginUtil;

import org.junit.Test;

public class Farmer extends AspLTLTestCase {

  public Farmer(String testname) {
    super(testname);
  }

  private static String folder = "resources/examples/Farmer/";
  private static String b_path = "FarmerBase.bltl";
  /**
   * Index 0 is the goal aspect and 3 the extra-security aspect; the tests select by position.
   */
  private static String[] a_paths = {
      "FarmerGoalAspect.altl",
      "FarmerBoatSafetyAspect.altl",
      "FarmerSecurityAspect.altl",
      "FarmerExtraSecurityAspect.altl", };

  @Test(timeout = 2000)
  public void farmerCompleteSpec() {
    String base = b_path;
    String[] aspects = a_paths;
    String msg = TestUtil.parsingFailureMsg(base, aspects);
    msg += AspLTLPluginUtil.NL + getLoggingInfo();
    assertTrue(msg, TestUtil.parseAspectLTLSpec(folder, base, aspects));
  }

  @Test(timeout = 2000)
  public void farmerJustGoalSpec() {
    String base = b_path;
    String[] aspects = { a_paths[0] };
    String msg = TestUtil.parsingFailureMsg(base, aspects);
    msg += AspLTLPluginUtil.NL + getLoggingInfo();
    assertTrue(msg, TestUtil.parseAspectLTLSpec(folder, base, aspects));
  }

  @Test(timeout = 2000)
  public void farmerWorkingSpec() {
    String base = b_path;
    // Leaves out only the extra-security aspect at index 3.
    String[] aspects = { a_paths[0], a_paths[1], a_paths[2] };
    String msg = TestUtil.parsingFailureMsg(base, aspects);
    msg += AspLTLPluginUtil.NL + getLoggingInfo();
    assertTrue(msg, TestUtil.parseAspectLTLSpec(folder, base, aspects));
  }
}
