/*
 * Checks that the HelloWorld base specification parses with both of its aspects and with each one
 * alone, so a failure in the combined test can be traced to one aspect or to their combination.
 * Each test asserts a true result from TestUtil.parseAspectLTLSpec.
 */
package priretra.junit.parser;

import priretra.junit.AspLTLTestCase;
import priretra.junit.TestUtil;

import net.priretra.util.AspLTLPluginUtil;

import org.junit.Test;

public class HelloWorld extends AspLTLTestCase {

  public HelloWorld(String testname) {
    super(testname);
  }

  private static String folder = "resources/examples/HelloWorld/";
  private static String b_path = "HelloWorldBase.bltl";
  /**
   * Index 0 is the before-print aspect and 1 the reach-exit aspect.
   */
  private static String[] a_paths = {
      "HelloWorldBeforePrintAspect.altl",
      "HelloWorldReachExitAspect.altl", };

  @Test(timeout = 2000)
  public void helloWorldCompleteSpec() {
    String base = b_path;
    String[] aspects = a_paths;
    String msg = TestUtil.parsingFailureMsg(base, aspects);
    msg += AspLTLPluginUtil.NL + getLoggingInfo();
    assertTrue(msg, TestUtil.parseAspectLTLSpec(folder, base, aspects));
  }
  
  @Test(timeout = 2000)
  public void helloWorldAndBeforePrintSpec() {
    String base = b_path;
    String[] aspects = { a_paths[0] };
    String msg = TestUtil.parsingFailureMsg(base, aspects);
    msg += AspLTLPluginUtil.NL + getLoggingInfo();
    assertTrue(msg, TestUtil.parseAspectLTLSpec(folder, base, aspects));
  }
  
  @Test(timeout = 2000)
  public void helloWorldAndReachExitSpec() {
    String base = b_path;
    // Same as the previous test, but with the other aspect at index 1.
    String[] aspects = { a_paths[1] };
    String msg = TestUtil.parsingFailureMsg(base, aspects);
    msg += AspLTLPluginUtil.NL + getLoggingInfo();
    assertTrue(msg, TestUtil.parseAspectLTLSpec(folder, base, aspects));
  }
}
