package com.evbetix.hpo;

import java.io.InputStream;

/**
 * Quick Start: <ol>
 *   <li>Start the process using <code>ProcessBuilder</code>.
 *   <li>Hook up an <code>HandleProcessOutput</code> to the
 *       <code>Process</code> to handle the output of the process:
 *     <p>
 *     Either:
 *     <blockquote>
 *       <code>HandleProcessOutput hpo =
 *       new HandleProcessOutput(process, HandleProcessOutput.Storage.None);</code>
 *     </blockquote>
 *     or:
 *     <blockquote>
 *       <code>HandleProcessOutput hpo =
 *       new HandleProcessOutput(process, HandleProcessOutput.Storage.Stdout);</code>
 *     </blockquote>
 *     or:
 *     <blockquote>
 *       <code>HandleProcessOutput hpo =
 *       new HandleProcessOutput(process, HandleProcessOutput.Storage.String);</code>
 *     </blockquote>
 *   <li>Wait for the process to complete:
 *     <blockquote>
 *       <code>hpo.waitForProcessToFinish();</code>
 *     </blockquote>
 *   <li><code>hpo</code> will contain any data buffered
 *        from the process and you can always do your own:
 *     <blockquote><code>process.waitFor()</code></blockquote>
 * </ol>
 *
 * <p>
 * If called like this:
 * <blockquote>
 *   <code>HandleProcessOutput hpo =
 *     new HandleProcessOutput(process, HandleProcessOutput.Storage.None);</code>
 * </blockquote>
 * The class will read all output from the process
 * and simply discard it.
 * <p>
 * If called like this:
 * <blockquote>
 *   <code>HandleProcessOutput hpo =
 *     new HandleProcessOutput(process, HandleProcessOutput.Storage.Stdout);</code>
 * </blockquote>
 * The class will send all the output of the process to stdout
 * (both the stdout and the stderr of the process go to the
 * stdout of the java process).
 * <p>
 * If called like this:
 * <blockquote>
 *   <code>HandleProcessOutput hpo =
 *     new HandleProcessOutput(process, HandleProcessOutput.Storage.String);</code>
 * </blockquote>
 * The class will buffer up all the output from the process
 * in one <code>String</code> for <code>stdout</code>
 * and one for <code>stderr</code>.
 * <blockquote><code>hpo.getStdout()</code></blockquote>
 * <blockquote><code>hpo.getStderr()</code></blockquote>
 * will return those buffered strings of the process's output.
 *
 * @see Process
 * @see ProcessBuilder
 */
public class HandleProcessOutput {

  /* Enum for storage types */
  public enum Storage {
    None, Stdout, String
  }

  /**
   * Held only so waitForProcessToFinish can wait on it; the streams are handed to the threads in
   * the constructor.
   */
  private Process p;
  /**
   * Never null after construction; its concrete subclass decides what getStdout returns.
   */
  private OutputThread stdoutOutputThread;
  private OutputThread stderrOutputThread;

  /**
   * Handle a running process.
   * Connect to its stdout and stderr streams
   * and output their contents to your stdout.
   */
  public HandleProcessOutput(Process p) {
    this(p, HandleProcessOutput.Storage.Stdout);
  }

  /**
   * Handle a running process, choosing the storage by name
   * (see <code>storageForString</code>).
   */
  public HandleProcessOutput(Process p, String storageType) {
    this(p, storageForString(storageType));
  }

  /**
   * Lookup Storage type by string.
   */
  public static HandleProcessOutput.Storage storageForString(String storageType) {
    // Matching is exact and case-sensitive; null or "none" throws IllegalArgumentException.
    HandleProcessOutput.Storage storage = null;
    if ("None".equals(storageType)) {
      storage = HandleProcessOutput.Storage.None;
    } else if ("String".equals(storageType)) {
      storage = HandleProcessOutput.Storage.String;
    } else if ("Stdout".equals(storageType)) {
      storage = HandleProcessOutput.Storage.Stdout;
    } else {
      throw new IllegalArgumentException("Storage type must be String, Stdout, or None");
    }
    return storage;
  }

  /**
   * Handle a running process.
   * Specify the storage of the process's text output as follows:
   * <code>HandleProcessOutput.Storage.None</code>:
   *   discard the output text of this process.
   * <code>HandleProcessOutput.Storage.Stdout</code>:
   *   output all process text immediately to your stdout.
   * <code>HandleProcessOutput.Storage.String</code>:
   *   retrieve the output of the process's stdout and stderr
   *   as strings.
   *
   * Note: You can always retrieve the InputStream of a
   * process like this:
   * <blockquote>
   * <code>process.getInputStream()</code>
   * </blockquote>
   * So if you really want to handle the output of the process
   * in a custom fashion you can do that.
   */
  public HandleProcessOutput(Process p, HandleProcessOutput.Storage storage) {
    // Printed on every construction, before any thread starts, so it appears on this program's
    // stdout ahead of any child output in Stdout mode.
    System.out.println("Handle Process Output 1.0: Copyright (C) 2009 Sam Sample  http://sample-site.example/java/hpo");
    this.p = p;
    InputStream stdout = p.getInputStream();
    InputStream stderr = p.getErrorStream();
    // A null storage throws NullPointerException here, before any thread exists.
    switch (storage) {
      case None:
        // Output is still read, not ignored, so the child never blocks on a full pipe buffer.
        stdoutOutputThread = new DiscardingOutputThread(stdout);
        stderrOutputThread = new DiscardingOutputThread(stderr);
        break;
      case Stdout:
        // Both streams go to the same System.out, so stdout and stderr lines of the child may
        // interleave in any order.
        stdoutOutputThread = new OutputThread(stdout);
        stderrOutputThread = new OutputThread(stderr);
        break;
      case String:
        stdoutOutputThread = new BufferingOutputThread(stdout);
        stderrOutputThread = new BufferingOutputThread(stderr);
        break;
      default:
        throw new IllegalArgumentException("Invalid Storage Type");
    }

    /* Kick off the threads which handle their respective output quantities. */
    stdoutOutputThread.start();
    // Both readers must run at once; draining one stream at a time could stall if the child fills
    // the other pipe.
    stderrOutputThread.start();
  }

  /**
   * Wait for the process to finish.
   * Wait until both threads which handle stdout and stderr are finished.
   */
  public void waitForProcessToFinish() {
    boolean interrupted = false;
    try {
      // An interrupt here is remembered and the method goes on to the joins, so the process may
      // still be running; the interrupt flag is set again before returning.
      p.waitFor();
    } catch (InterruptedException ie) {
      interrupted = true;
    }
    // The process can exit before its last output has been read; joining the threads makes sure
    // the buffers are complete before getStdout or getStderr is called.
    while (stdoutOutputThread.isAlive() || stderrOutputThread.isAlive()) {
      try {
        // The lock adds nothing to join, which waits on the thread's own monitor anyway.
        synchronized(stdoutOutputThread) {
          stdoutOutputThread.join();
        }
        synchronized(stderrOutputThread) {
          stderrOutputThread.join();
        }
      } catch (InterruptedException ie) {
        interrupted = true;
      }
    }
    if (interrupted) {
      Thread.currentThread().interrupt();
    }
  }
  
  /**
   * Accessor for the alleged stdout of the process.
   * Will return "" unless constructed with String.
   */
  public String getStdout() {
    String ret = "";
    if (stdoutOutputThread instanceof BufferingOutputThread) {
      BufferingOutputThread bufferingOutputThread = (BufferingOutputThread) stdoutOutputThread;
      // Safe to read only after waitForProcessToFinish; earlier it returns whatever has been read
      // so far.
      ret = bufferingOutputThread.buffer.toString();
    }
    return ret;
  }
  
  /**
   * Accessor for the alleged stderr of the process.
   * Will return "" unless constructed with String.
   */
  public String getStderr() {
    String ret = "";
    if (stderrOutputThread instanceof BufferingOutputThread) {
      BufferingOutputThread bufferingOutputThread = (BufferingOutputThread) stderrOutputThread;
      ret = bufferingOutputThread.buffer.toString();
    }
    return ret;
  }
}
