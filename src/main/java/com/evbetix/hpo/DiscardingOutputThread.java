package com.evbetix.hpo;

import java.io.InputStream;

/** Simply discard all output. */
final class DiscardingOutputThread extends OutputThread {
  public DiscardingOutputThread(InputStream is) {
    super(is);
  }

  /**
   * Lines are still read and decoded; only their handling is skipped.
   */
  protected final void handleLine(String line) {
    // don't print 
  }
}
