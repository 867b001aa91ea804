/*
 * Checks that the Counter base specification parses with chosen sets of its aspect files, and that
 * one set is rejected. Each test picks aspects from a_paths by index, builds its assertion message
 * before the parse runs, and asserts on the boolean that TestUtil.parseAspectLTLSpec returns for
 * folder, base and aspects.
 */
package priretra.junit.parser;

import priretra.junit.AspLTLTestCase;
import priretra.junit.TestUtil;

import net.priretra.util.AspLTLPluginUtil;

import org.junit.Test;

public class Counter extends AspLTLTestCase {

  public Counter(String testname) {
    super(testname);
  }

  private static String folder = "resources/examples/Counter/";
  private static String b_path = "CounterBase.bltl";
  /**
   * Tests select entries by position, so reordering this array changes what each test combines;
   * index 0 is the fourth-bit aspect and 1 the fifth-bit aspect.
   */
  private static String[] a_paths = { "CounterFourthBitAspect.altl", "CounterFifthBitAspect.altl",
      "CounterResetAspect.altl", "CounterPauseAspect.altl" };

  @Test(timeout = 1000)
  public void counterCompleteSpec() {
    String base = b_path;
    String[] aspects = a_paths;
    String msg = TestUtil.parsingFailureMsg(base, aspects);
    msg += AspLTLPluginUtil.NL + getLoggingInfo();
    assertTrue(msg, TestUtil.parseAspectLTLSpec(folder, base, aspects));
  }

  @Test(timeout = 1000)
  public void counterAndFourthSpec() {
    String base = b_path;
    String[] aspects = { a_paths[0] };
    String msg = TestUtil.parsingFailureMsg(base, aspects);
    msg += AspLTLPluginUtil.NL + getLoggingInfo();
    assertTrue(msg, TestUtil.parseAspectLTLSpec(folder, base, aspects));
  }

  /**
   * The fifth-bit aspect alone is expected to fail, so this asserts false with the false-positive
   * message, while the next test pairs it with the fourth-bit aspect and expects success.
   */
  @Test(timeout = 1000)
  public void counterAndFifthFailedSpec() {
    String base = b_path;
    String[] aspects = { a_paths[1] };
    String msg = TestUtil.parsingFalsePositiveMsg(base, aspects);
    msg += AspLTLPluginUtil.NL + getLoggingInfo();
    assertFalse(msg, TestUtil.parseAspectLTLSpec(folder, base, aspects));
  }

  @Test(timeout = 1000)
  public void counterFourthAndFifthSpec() {
    String base = b_path;
    String[] aspects = { a_paths[0], a_paths[1] };
    String msg = TestUtil.parsingFailureMsg(base, aspects);
    msg += AspLTLPluginUtil.NL + getLoggingInfo();
    assertTrue(msg, TestUtil.parseAspectLTLSpec(folder, base, aspects));
  }

}
