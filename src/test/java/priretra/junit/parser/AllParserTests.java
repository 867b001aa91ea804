/*
 * Gathers the parser test classes into one JUnit 3 suite: for each class, every method name
 * TestUtil.getAllTestNames returns becomes one instance of that class built with that name, so
 * each instance runs a single test method. Classes are added in a fixed order, and the suite runs
 * them in that order.
 */
package priretra.junit.parser;

import priretra.junit.TestUtil;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Test suite that collects all the parser tests for AspectLTL.
 */
public class AllParserTests {

  /**
   * A new parser test class is only run by this suite if a loop of this same shape is added for
   * it.
   */
  public static Test suite() {
    TestSuite suite = new TestSuite("Parser test suite for AspectLTL.");

    for (String mName : TestUtil.getAllTestNames(Counter.class)) {
      suite.addTest(new Counter(mName));
    }
    for (String mName : TestUtil.getAllTestNames(HelloWorld.class)) {
      suite.addTest(new HelloWorld(mName));
    }
    for (String mName : TestUtil.getAllTestNames(ExamService.class)) {
      suite.addTest(new ExamService(mName));
    }
    for (String mName : TestUtil.getAllTestNames(Farmer.class)) {
      suite.addTest(new Farmer(mName));
    }
    for (String mName : TestUtil.getAllTestNames(SyncMutex.class)) {
      suite.addTest(new SyncMutex(mName));
    }
    for (String mName : TestUtil.getAllTestNames(Traffic.class)) {
      suite.addTest(new Traffic(mName));
    }
    for (String mName : TestUtil.getAllTestNames(WrongHeadES.class)) {
      suite.addTest(new WrongHeadES(mName));
    }
    for (String mName : TestUtil.getAllTestNames(TransLTLSpecBug.class)) {
      suite.addTest(new TransLTLSpecBug(mName));
    }
    for(String mName: TestUtil.getAllTestNames(DeclOrderBugES.class)){
      suite.addTest(new DeclOrderBugES(mName));
    }
    return suite;
  }
}
