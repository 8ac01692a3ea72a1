package com.evbetix.hpo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Generically handle the output of a process by handling each line.
 */
class OutputThread extends Thread {
  /**
   * Uses the platform default charset to decode the child's bytes.
   */
  private final BufferedReader reader;

  public OutputThread(InputStream is) {
    reader = new BufferedReader(new InputStreamReader(is));
  }

  public void run() {
    // The reader, and with it the process's stream, is closed at end of stream or on an error.
    try (reader) {
      String line;
      // readLine returns null at end of stream, which happens once the child closes the pipe,
      // usually on exit.
      while (null != (line = reader.readLine())) {
        handleLine(line);
      }
    } catch (Exception e) {
      // Mmm. Not much we can do here. Left blank intentionally.
    }
  }

  /**
   * Handle one line of output; by default print it to stdout.
   */
  protected void handleLine(String line) {
    System.out.println(line);
  }
}
