/*
 * Parses the ExamService base from the DeclOrderBug folder together with its single aspect and
 * passes only if TestUtil.parseAspectLTLSpec reports success. The assertion message names both
 * files and carries the logging info that is read before the parse.
 */
package priretra.junit.parser;

import priretra.junit.AspLTLTestCase;
import priretra.junit.TestUtil;

import net.priretra.util.AspLTLPluginUtil;

import org.junit.Test;

/**
 * Parses the ExamService base together with an aspect exercising declaration
 * order.
 */
public class DeclOrderBugES extends AspLTLTestCase {

  public DeclOrderBugES(String testname) {
    super(testname);
  }

  private static String folder = "resources/examples_junit/DeclOrderBug/";
  private static String b_path = "ExamServiceBase.bltl";
  private static String[] a_paths = { "ExamServiceDeclOrderBug.altl" };

  @Test(timeout = 2000)
  public void declOrderBugCompleteSpec() {
    String base = b_path;
    String[] aspects = a_paths;
    String msg = TestUtil.parsingFailureMsg(base, aspects);
    msg += AspLTLPluginUtil.NL + getLoggingInfo();
    assertTrue(msg, TestUtil.parseAspectLTLSpec(folder, base, aspects));
  }
}
