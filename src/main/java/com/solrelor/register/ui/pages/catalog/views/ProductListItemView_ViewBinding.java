/*
 * Wires ProductListItemView's fields to views found by id in the source tree and nulls them on
 * unbind. Seven lookups are required and throw on a missing id or wrong type. The drag handle is
 * optional and returns null when absent. The foreground view uses a plain findViewById, which also
 * yields null when absent and checks no type. unbind may run once; a second call throws.
 */
package com.solrelor.register.ui.pages.catalog.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.UrlImageView;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.customfont.ShadedPriceTextView;

public class ProductListItemView_ViewBinding implements Unbinder {
  private ProductListItemView target;

  @UiThread
  public ProductListItemView_ViewBinding(ProductListItemView target) {
    this(target, target);
  }

  /**
   * Every field is assigned directly, so they must stay non-private in the item view.
   */
  @UiThread
  public ProductListItemView_ViewBinding(ProductListItemView target, View source) {
    this.target = target;

    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", ViewGroup.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", UrlImageView.class);
    target.abbreviationTextView = Utils.findRequiredViewAsType(source, R.id.abbreviation, "field 'abbreviationTextView'", CustomFontTextView.class);
    target.twoLineDescriptionView = Utils.findRequiredViewAsType(source, R.id.two_line_description, "field 'twoLineDescriptionView'", TwoLineVerticalTextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.price, "field 'priceTextView'", ShadedPriceTextView.class);
    target.vatTextView = Utils.findRequiredViewAsType(source, R.id.vat_text_view, "field 'vatTextView'", CustomFontTextView.class);
    target.favButton = Utils.findRequiredViewAsType(source, R.id.fav_btn, "field 'favButton'", AppCompatImageButton.class);
    target.dragHandler = Utils.findOptionalViewAsType(source, R.id.drag_handle, "field 'dragHandler'", ImageView.class);
    // Unlike the other lookups, there is no description string or type check here; the item view
    // checks for null before use.
    target.viewForeground = source.findViewById(R.id.view_foreground);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRoot = null;
    target.imageView = null;
    target.abbreviationTextView = null;
    target.twoLineDescriptionView = null;
    target.priceTextView = null;
    target.vatTextView = null;
    target.favButton = null;
    target.dragHandler = null;
    target.viewForeground = null;
  }
}
