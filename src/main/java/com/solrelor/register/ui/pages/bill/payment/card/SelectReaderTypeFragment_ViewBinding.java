/*
 * Connects SelectReaderTypeFragment to its inflated layout. The constructor looks up the reader
 * list and spinner as optional views and, when a cancel button exists, wires a debounced click to
 * onViewClicked. Calling unbind reverses all of this.
 */
package com.solrelor.register.ui.pages.bill.payment.card;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.pages.settings.payment.ReaderListView;
import com.solrelor.register.ui.pages.settings.payment.ReaderSpinnerView;

public class SelectReaderTypeFragment_ViewBinding implements Unbinder {
  private SelectReaderTypeFragment target;

  private View cancelButtonView;

  public SelectReaderTypeFragment_ViewBinding(final SelectReaderTypeFragment target, View source) {
    this.target = target;

    View view;
    target.readerListView = Utils.findOptionalViewAsType(source, R.id.reader_list_view, "field 'readerListView'", ReaderListView.class);
    target.readerSpinnerView = Utils.findOptionalViewAsType(source, R.id.reader_spinner_view, "field 'readerSpinnerView'", ReaderSpinnerView.class);
    // A missing cancel button is allowed; in that case no listener is set and cancelButtonView
    // stays null.
    view = source.findViewById(com.obnolor.R.id.cancel_button);
    if (view != null) {
      cancelButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked();
        }
      });
    }
  }

  @Override
  public void unbind() {
    // Nulling target first marks the binding as used, so a second unbind throws instead of
    // clearing fields twice.
    SelectReaderTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.readerListView = null;
    target.readerSpinnerView = null;

    if (cancelButtonView != null) {
      // Removing the listener stops the button from keeping a reference to the fragment after
      // unbinding.
      cancelButtonView.setOnClickListener(null);
      cancelButtonView = null;
    }
  }
}
