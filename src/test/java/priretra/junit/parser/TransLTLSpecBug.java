/*
 * Builds a compilation unit from the trans_ltlSpec_bug base and aspect, then checks two things in
 * order: that no parsing error was found, and that CoreUtil.isModuleHasTrueTransition reports
 * false for the module named main.base.
 */
package priretra.junit.parser;

import priretra.junit.AspLTLTestCase;
import priretra.junit.TestUtil;

import net.priretra.util.AspLTLPluginUtil;
import net.games.core.AbstractCompilationUnit;
import net.games.core.util.CoreUtil;

import org.junit.Test;

public class TransLTLSpecBug extends AspLTLTestCase {

  public TransLTLSpecBug(String testname) {
    super(testname);
  }

  private static String folder = "tc/trans_ltlSpec_bug/";
  private static String b_path = "Test.bltl";
  private static String[] a_paths = { "Asp.altl" };

  @Test(timeout = 2000)
  public void TransLTLSpecConfusion() {
    String base = b_path;
    String[] aspects = a_paths;
    String msg = TestUtil.parsingFailureMsg(base, aspects);
    // Unlike the other parser tests, this one keeps the compilation unit, because the first
    // assertion reads its parsing-error flag.
    AbstractCompilationUnit cu = TestUtil.buildCompileUnit(folder, base, aspects);
    
    String print = msg + AspLTLPluginUtil.NL + getLoggingInfo();
    assertTrue(print, !cu.foundParsingError());
    
    print = msg + AspLTLPluginUtil.NL + "failed to evaluate transitions properly" +
    		AspLTLPluginUtil.NL + getLoggingInfo();
    // Runs only after the parse check passes, so a parse failure is reported as such rather than
    // as a transition result.
    assertFalse(print, CoreUtil.isModuleHasTrueTransition("main.base"));
  }
}
