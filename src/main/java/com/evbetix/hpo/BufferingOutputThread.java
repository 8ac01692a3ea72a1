package com.evbetix.hpo;

import java.io.InputStream;

/**
 * Buffer up (retain) all the output in a buffer.
 */
final class BufferingOutputThread extends OutputThread {
  StringBuffer buffer = new StringBuffer();

  public BufferingOutputThread(InputStream is) {
    super(is);
  }

  /**
   * Buffer up the line rather than just printing it.
   * The line ending appended is the Java 'line.separator'
   * system property.
   */
  protected final void handleLine(String line) {
    // Every line, including the last one, gets a separator, so "a\nb" from the child becomes "a" +
    // sep + "b" + sep.
    buffer.append(line + System.getProperty("line.separator"));
  }
}
