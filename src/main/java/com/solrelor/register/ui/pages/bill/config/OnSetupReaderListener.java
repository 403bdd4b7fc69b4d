/*
 * Callback pair for reader setup: asking for a reader type and reporting a connection.
 */
package com.solrelor.register.ui.pages.bill.config;

public interface OnSetupReaderListener {
  void chooseReaderType();
  void connected();
}
