/*
 * Runs the ps command, reads and discards both of its output streams, then waits for the process
 * and its readers to finish.
 */
package com.evbetix.hpo.demo;

import com.evbetix.hpo.HandleProcessOutput;

import java.io.IOException;

/** Demonstrate DiscardOutput */
public class DemoDiscardOutput {
  public final static void main(String[] args)
    throws IOException 
  {
    Process p = new ProcessBuilder("ps").start();
    // The name must match "None" exactly, or storageForString throws IllegalArgumentException.
    HandleProcessOutput hpo = 
    new HandleProcessOutput(p, "None");
    hpo.waitForProcessToFinish();
  }
}
