/*
 * Checks that the Traffic base specification parses with all nine aspects and with several
 * subsets, each test asserting that TestUtil.parseAspectLTLSpec returns true. Whatever the method
 * names suggest, every test here checks only that parsing succeeds.
 */
package priretra.junit.parser;

import priretra.junit.AspLTLTestCase;
import priretra.junit.TestUtil;

import net.priretra.util.AspLTLPluginUtil;

import org.junit.Test;

public class Traffic extends AspLTLTestCase {

  public Traffic(String testname) {
    super(testname);
  }

  private static String folder = "resources/examples/Traffic/";
  private static String b_path = "TrafficBase.bltl";
  /**
   * Tests select by index: 0 goal, 1 bumper, 2 extra safety, 3 to 6 the Obs1 to Obs4 aspects, 7
   * reverse gear, 8 safety.
   */
  private static String[] a_paths = { "TrafficGoalAspect.altl",
      "TrafficBumperAspect.altl",
      "TrafficExtraSafetyAspect.altl",
      "TrafficObs1Aspect.altl",
      "TrafficObs2Aspect.altl",
      "TrafficObs3Aspect.altl",
      "TrafficObs4Aspect.altl",
      "TrafficReverseGearAspect.altl",
      "TrafficSafetyAspect.altl" };

  @Test(timeout = 2000)
  public void trafficCompleteSpec() {
    String base = b_path;
    String[] aspects = a_paths;
    String msg = TestUtil.parsingFailureMsg(base, aspects);
    msg += AspLTLPluginUtil.NL + getLoggingInfo();
    assertTrue(msg, TestUtil.parseAspectLTLSpec(folder, base, aspects));
  }
  
  @Test(timeout = 2000)
  public void trafficUnrealSpec() {
    String base = b_path;
    // All aspects except index 7, the reverse-gear aspect.
    String[] aspects = { a_paths[0], a_paths[1], a_paths[2], a_paths[3], a_paths[4], a_paths[5], a_paths[6], a_paths[8] };
    String msg = TestUtil.parsingFailureMsg(base, aspects);
    msg += AspLTLPluginUtil.NL + getLoggingInfo();
    assertTrue(msg, TestUtil.parseAspectLTLSpec(folder, base, aspects));
  }
  
  @Test(timeout = 2000)
  public void trafficNoExtraSafetySpec() {
    String base = b_path;
    // All aspects except index 2, the extra-safety aspect.
    String[] aspects = { a_paths[0], a_paths[1], a_paths[3], a_paths[4], a_paths[5], a_paths[6], a_paths[7], a_paths[8] };
    String msg = TestUtil.parsingFailureMsg(base, aspects);
    msg += AspLTLPluginUtil.NL + getLoggingInfo();
    assertTrue(msg, TestUtil.parseAspectLTLSpec(folder, base, aspects));
  }
  
  @Test(timeout = 2000)
  public void helloWorldAndReachExitSpec() {
    String base = b_path;
    // Only index 1, the bumper aspect, together with the base.
    String[] aspects = { a_paths[1] };
    String msg = TestUtil.parsingFailureMsg(base, aspects);
    msg += AspLTLPluginUtil.NL + getLoggingInfo();
    assertTrue(msg, TestUtil.parseAspectLTLSpec(folder, base, aspects));
  }
}
