package com.evbetix.hpo.demo;

import com.evbetix.hpo.HandleProcessOutput;

/**
 * Execute a command using ProcessBuilder, handling its output
 * as the first argument specifies.
 */
public class DemoExec {
  public final static void main(String args[]) {
    try {
      // Needs at least a storage name plus a command; one argument alone gives the usage text.
      if (args.length >= 2) {
        // Need to get rid of the arg that specifies how to
        // do the output handling.  It isn't expected by the command.
        String[] commandAndArgs = new String[args.length - 1];
        System.arraycopy(args, 1, commandAndArgs, 0, args.length - 1);
        HandleProcessOutput.Storage storage = HandleProcessOutput.storageForString(args[0]);
        Process process = new ProcessBuilder(commandAndArgs ).start();
        HandleProcessOutput hpo = new HandleProcessOutput(process, storage);
        hpo.waitForProcessToFinish();
        // For None or Stdout these print empty strings.
        System.out.println("Stdout string saved is: " + hpo.getStdout());
        System.out.println("Stderr string saved is: " + hpo.getStderr());
      } else {
        System.out.println("Not enough arguments.  Examples:");
        System.out.println("");
        System.out.println("Run 'ls -latr' and store results in strings");
        System.out.println("  java -jar hpo.jar String ls -latr");
        System.out.println("");
        System.out.println("Run 'ps ax' and show the output on stdout");
        System.out.println("  java -jar hpo.jar Stdout ps ax");
        System.out.println("");
        System.out.println("Run 'touch /dev/null' and discard the output");
        System.out.println("  java -jar hpo.jar None touch /dev/null");
      }
    } catch (Exception exc) {
      // Covers bad storage names as well as a command that cannot be started.
      System.out.println("Exception: " + exc);
    }
  }

}
