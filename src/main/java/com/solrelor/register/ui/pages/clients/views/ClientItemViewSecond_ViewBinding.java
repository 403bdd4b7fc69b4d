/*
 * Extends the ClientItemView bindings with the discount text view of the second client row layout.
 * Construction binds the base fields first. Unbind clears the discount field first and then the
 * base fields.
 */
package com.solrelor.register.ui.pages.clients.views;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class ClientItemViewSecond_ViewBinding extends ClientItemView_ViewBinding {
  private ClientItemViewSecond target;

  @UiThread
  public ClientItemViewSecond_ViewBinding(ClientItemViewSecond target) {
    this(target, target);
  }

  @UiThread
  public ClientItemViewSecond_ViewBinding(ClientItemViewSecond target, View source) {
    // The parent constructor binds the shared fields from the same source before the discount view
    // is looked up.
    super(target, source);
    this.target = target;

    target.discountTextView = Utils.findRequiredViewAsType(source, R.id.discount_text_view, "field 'discountTextView'", CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    ClientItemViewSecond target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This class keeps its own target reference, separate from the parent's, so each level guards
    // its own unbind.
    this.target = null;

    target.discountTextView = null;

    // Called last. The parent then clears its fields and its target, and makes further calls
    // throw.
    super.unbind();
  }
}
