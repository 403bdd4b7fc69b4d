/*
 * Binds a StoreActivationDataView to its layout: the public key and private key rows are stored in
 * two fields, and the edit-data button gets a debouncing listener that calls onViewClicked on the
 * view. The button is kept only in this binding, so that unbind can take its listener off; a
 * repeated unbind throws.
 */
package com.solrelor.register.ui.pages.settings.store;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;

public class StoreActivationDataView_ViewBinding implements Unbinder {
  private StoreActivationDataView target;
  private View viewbtn_edit_data;

  public StoreActivationDataView_ViewBinding(final StoreActivationDataView target, View source) {
    this.target = target;

    // The key rows are bound as TwoLineVerticalTextView; a view of another class under these ids
    // makes binding throw.
    target.mEdtPublicKey = Utils.findRequiredViewAsType(source, R.id.public_key_input, "field 'mEdtPublicKey'", TwoLineVerticalTextView.class);
    target.mEdtPrivateKey = Utils.findRequiredViewAsType(source, R.id.private_key_input, "field 'mEdtPrivateKey'", TwoLineVerticalTextView.class);
    View viewbtn_edit_data_ = Utils.findRequiredView(source, R.id.btn_edit_data, "method 'onViewClicked'");
    viewbtn_edit_data = viewbtn_edit_data_;
    viewbtn_edit_data_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    StoreActivationDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtPublicKey = null;
    target.mEdtPrivateKey = null;
    // Detaching the listener drops the anonymous listener that holds the view, so the button no
    // longer refers to it.
    viewbtn_edit_data.setOnClickListener(null);
    viewbtn_edit_data = null;
  }
}
