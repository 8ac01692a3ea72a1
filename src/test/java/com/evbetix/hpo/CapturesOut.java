/*
 * Swaps System.out for an in-memory stream before each test and puts the previous stream back
 * after it, so subclasses can read everything printed during the test through printed().
 */
package com.evbetix.hpo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;

/** Test base: collects what is printed to System.out while each test runs. */
public abstract class CapturesOut {
  protected static final String SEP = System.getProperty("line.separator");
  protected static final String BANNER =
    "Handle Process Output 1.0: Copyright (C) 2009 Sam Sample  http://sample-site.example/java/hpo";

  /**
   * Taken when the test instance is built, before captureOut replaces it, so restoreOut returns
   * the stream that was current then.
   */
  private final PrintStream realOut = System.out;
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();

  @Before
  public void captureOut() {
    System.setOut(new PrintStream(out, true));
  }

  @After
  public void restoreOut() {
    System.setOut(realOut);
  }

  protected String printed() {
    return out.toString();
  }
}
