package com.evbetix.hpo.demo;

import com.evbetix.hpo.HandleProcessOutput;

import java.io.IOException;

/** Run the UNIX command ls and show how to store its output in Strings. */
public class DemoLs {
  public final static void main(String[] args)
    throws IOException 
  {
    HandleProcessOutput.Storage storage = HandleProcessOutput.Storage.String;
    if (args.length > 0) {
      // A name other than None, String or Stdout throws IllegalArgumentException out of main.
      storage = HandleProcessOutput.storageForString(args[0]);
    }
    Process p = new ProcessBuilder("ls", "-latr").start();
    HandleProcessOutput hpo = new HandleProcessOutput(p, storage);
    hpo.waitForProcessToFinish();
    // Shows the captured text only in String mode; the other modes give "".
    System.out.println("Stdout string saved is: " + hpo.getStdout());
    System.out.println("Stderr string saved is: " + hpo.getStderr());
  }
}
