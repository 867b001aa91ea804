package priretra.junit.game.result;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Test suite for the game realizability results of AspectLTL.
 */
public class AllGameRealResultTests {

  /**
   * Returns a named suite to which no tests are added, so running it executes nothing.
   */
  public static Test suite() {
    TestSuite suite = new TestSuite(
        "Games realizability results test suite for AspectLTL.");

    return suite;
  }
}
