/*
 * Calls the demo programs' main methods with System.out captured and checks what they print. It
 * covers the saved strings in String mode, the usage text, and the exception lines for a missing
 * command or an unknown storage name. It also covers a directory listing and the banner alone when
 * output is discarded. A temporary folder holds a file that an unknown storage name must not
 * create.
 */
package com.evbetix.hpo.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evbetix.hpo.CapturesOut;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DemoTest extends CapturesOut {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void execStringModePrintsTheSavedStrings() {
    DemoExec.main(new String[] {"String", "sh", "-c", "echo out1; echo err1 >&2"});
    // The doubled SEP is the echo's own line ending followed by the line break after each message.
    assertEquals(BANNER + SEP
      + "Stdout string saved is: out1" + SEP + SEP
      + "Stderr string saved is: err1" + SEP + SEP, printed());
  }

  @Test
  public void execWithOneArgumentPrintsTheUsage() {
    DemoExec.main(new String[] {"String"});
    assertTrue(printed(), printed().startsWith("Not enough arguments."));
    assertTrue(printed(), printed().contains("java -jar hpo.jar String ls -latr"));
  }

  @Test
  public void execOfAMissingCommandPrintsTheIOException() {
    DemoExec.main(new String[] {"String", "no-such-command-hpo"});
    assertTrue(printed(), printed().startsWith("Exception: java.io.IOException"));
  }

  @Test
  public void execWithAnUnknownStorageNameDoesNotRunTheCommand() throws Exception {
    File file = new File(tmp.getRoot(), "made-anyway");
    DemoExec.main(new String[] {"Bogus", "touch", file.getPath()});
    assertTrue(printed(), printed().startsWith("Exception: java.lang.IllegalArgumentException"));
    // Gives a command that was started anyway half a second to create the file before the check.
    Thread.sleep(500);
    assertFalse(file.exists());
  }

  @Test
  public void lsWithNoArgumentSavesTheWorkingDirectoryListing() throws Exception {
    DemoLs.main(new String[0]);
    String printed = printed();
    assertTrue(printed, printed.contains("Stdout string saved is: total "));
    // Every entry of the working directory must end a line after a space, as in a long ls listing.
    for (String name : new File(".").list()) {
      assertTrue(name, printed.contains(" " + name + SEP));
    }
  }

  @Test
  public void discardOutputPrintsOnlyTheBanner() throws Exception {
    DemoDiscardOutput.main(new String[0]);
    assertEquals(BANNER + SEP, printed());
  }
}
