/*
 * Runs real commands through HandleProcessOutput and checks each Storage mode. String keeps stdout
 * and stderr apart, Stdout echoes both after the banner, and None drains output without printing
 * it. storageForString must match the names exactly. The tests need sh and seq on the path and
 * read console output through the CapturesOut base.
 */
package com.evbetix.hpo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class HandleProcessOutputTest extends CapturesOut {

  private static Process start(String... command) throws Exception {
    return new ProcessBuilder(command).start();
  }

  @Test
  public void stringModeKeepsEachStreamInItsOwnString() throws Exception {
    HandleProcessOutput hpo = new HandleProcessOutput(
      start("sh", "-c", "echo out1; echo err1 >&2; echo out2"), HandleProcessOutput.Storage.String);
    hpo.waitForProcessToFinish();
    // Each echo ends with the platform separator, so the two stdout lines arrive in order and err1
    // goes only to the stderr string.
    assertEquals("out1" + SEP + "out2" + SEP, hpo.getStdout());
    assertEquals("err1" + SEP, hpo.getStderr());
  }

  @Test
  public void stdoutModeEchoesBothStreamsAfterTheBanner() throws Exception {
    HandleProcessOutput hpo = new HandleProcessOutput(start("sh", "-c", "echo out1; echo err1 >&2"));
    hpo.waitForProcessToFinish();
    String printed = printed();
    assertTrue(printed, printed.startsWith(BANNER + SEP));
    assertTrue(printed, printed.contains(SEP + "out1" + SEP));
    assertTrue(printed, printed.contains(SEP + "err1" + SEP));
    // Stdout mode prints instead of keeping, so the stored string stays empty.
    assertEquals("", hpo.getStdout());
  }

  @Test(timeout = 60000)
  public void noneModeDrainsMoreThanAPipeHolds() throws Exception {
    // 200000 numbered lines are far more than a typical pipe buffer holds; if the output were not
    // read, the child would block and the timeout would fail the test.
    Process p = start("seq", "1", "200000");
    new HandleProcessOutput(p, HandleProcessOutput.Storage.None).waitForProcessToFinish();
    assertEquals(0, p.exitValue());
    assertEquals(BANNER + SEP, printed());
  }

  @Test
  public void storageForStringTakesOnlyTheExactNames() {
    assertEquals(HandleProcessOutput.Storage.None, HandleProcessOutput.storageForString("None"));
    assertEquals(HandleProcessOutput.Storage.Stdout, HandleProcessOutput.storageForString("Stdout"));
    assertEquals(HandleProcessOutput.Storage.String, HandleProcessOutput.storageForString("String"));
    // Wrong case and null must both be rejected with IllegalArgumentException.
    for (String wrong : new String[] {"none", null}) {
      try {
        HandleProcessOutput.storageForString(wrong);
        fail("accepted " + wrong);
      } catch (IllegalArgumentException expected) {
      }
    }
  }
}
