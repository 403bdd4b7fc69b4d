/*
 * Fills ClientItemView's fields with child views found by id, and nulls them on unbind. Three of
 * the views are optional, so one binding class serves layouts that omit some of them.
 * ClientItemViewSecond's layout, for example, is used without its horizontal description or icon
 * being set. Only the letter heading view is required.
 */
package com.solrelor.register.ui.pages.clients.views;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineHorizontalTextView;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

@UiThread
public class ClientItemView_ViewBinding implements Unbinder {
  private ClientItemView target;

  @UiThread
  public ClientItemView_ViewBinding(ClientItemView target) {
    this(target, target);
  }

  @UiThread
  public ClientItemView_ViewBinding(ClientItemView target, View source) {
    this.target = target;

    // An optional lookup returns null when the id is absent. setData checks each of these three
    // fields for null before using it.
    target.twoLineDescriptionView = Utils.findOptionalViewAsType(source, R.id.two_line_client_view, "field 'twoLineDescriptionView'", TwoLineVerticalTextView.class);
    target.twoLineDescriptionHorizontalView = Utils.findOptionalViewAsType(source, R.id.two_line_client_view_horizontal, "field 'twoLineDescriptionHorizontalView'", TwoLineHorizontalTextView.class);
    target.iconView = Utils.findOptionalViewAsType(source, R.id.client_icon_view, "field 'iconView'", ImageView.class);
    // Required because bindFirstLetter writes to letterTextView without a null check, even in its
    // error path.
    target.letterTextView = Utils.findRequiredViewAsType(source, R.id.letter_text_view, "field 'letterTextView'", CustomFontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClientItemView target = this.target;
    // Repeated unbind calls throw once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the view objects go once the row releases its binding.
    target.twoLineDescriptionView = null;
    target.twoLineDescriptionHorizontalView = null;
    target.iconView = null;
    target.letterTextView = null;
  }
}
