/*
 * Checks that the SyncMutex base specification parses with all six aspects and with two reduced
 * sets. Each test picks files from a_paths by index and asserts that TestUtil.parseAspectLTLSpec
 * returns true, with a message naming the files plus the logging info.
 */
package priretra.junit.parser;

import priretra.junit.AspLTLTestCase;
import priretra.junit.TestUtil;

import net.priretra.util.AspLTLPluginUtil;

import org.junit.Test;

public class SyncMutex extends AspLTLTestCase {

  public SyncMutex(String testname) {
    super(testname);
  }
  
  private static String folder = "resources/examples/SyncMutex/";
  private static String b_path = "SyncMutexBase.bltl";
  /**
   * Indices: 0 and 1 are the client-3 and client-4 aspects, 2 fairness, 3 liveness, 4 priority, 5
   * security.
   */
  private static String[] a_paths = { 
    "SyncMutexClient3Aspect.altl", "SyncMutexClient4Aspect.altl",
    "SyncMutexFairnessAspect.altl",
    "SyncMutexLivenessAspect.altl", "SyncMutexPriorityAspect.altl",
    "SyncMutexSecurityAspect.altl"
    };

  @Test(timeout = 2000)
  public void syncMuxsemCompleteSpec() {
    String base = b_path;
    String[] aspects = a_paths;
    String msg = TestUtil.parsingFailureMsg(base, aspects);
    msg += AspLTLPluginUtil.NL + getLoggingInfo();
    assertTrue(msg, TestUtil.parseAspectLTLSpec(folder, base, aspects));
  }
  
  @Test(timeout = 2000)
  public void syncMuxsemNoPrioritySpec() {
    String base = b_path;
    // Every aspect except index 4, the priority aspect.
    String[] aspects = { a_paths[0], a_paths[1], a_paths[2], a_paths[3],
        a_paths[5] };
    String msg = TestUtil.parsingFailureMsg(base, aspects);
    msg += AspLTLPluginUtil.NL + getLoggingInfo();
    assertTrue(msg, TestUtil.parseAspectLTLSpec(folder, base, aspects));
  }
  
  @Test(timeout = 2000)
  public void syncMuxsemNoMoreClientsSpec() {
    String base = b_path;
    // Drops both client aspects and the priority aspect, keeping fairness, liveness and security.
    String[] aspects = { a_paths[2], a_paths[3], a_paths[5] };
    String msg = TestUtil.parsingFailureMsg(base, aspects);
    msg += AspLTLPluginUtil.NL + getLoggingInfo();
    assertTrue(msg, TestUtil.parseAspectLTLSpec(folder, base, aspects));
  }
}
