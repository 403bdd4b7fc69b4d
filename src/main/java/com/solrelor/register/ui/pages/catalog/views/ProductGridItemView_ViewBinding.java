/*
 * Assigns ProductGridItemView's annotated fields from the views found by id in the source tree and
 * nulls them on unbind. Every lookup except the original-price view is required and throws on a
 * missing id or wrong type. The optional one lets layouts leave that view out, which is why the
 * item view null-checks it. Calling unbind twice throws because the first call clears the target.
 */
package com.solrelor.register.ui.pages.catalog.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.UrlImageView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.customfont.ShadedPriceTextView;

public class ProductGridItemView_ViewBinding implements Unbinder {
  private ProductGridItemView target;

  /**
   * Searches the target's own children, matching how the item view binds itself after inflating.
   */
  @UiThread
  public ProductGridItemView_ViewBinding(ProductGridItemView target) {
    this(target, target);
  }

  @UiThread
  public ProductGridItemView_ViewBinding(ProductGridItemView target, View source) {
    this.target = target;

    target.abbreviationTextView = Utils.findRequiredViewAsType(source, R.id.abbreviation_text_view, "field 'abbreviationTextView'", CustomFontTextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", UrlImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", CustomFontTextView.class);
    target.favButton = Utils.findRequiredViewAsType(source, R.id.fav_btn, "field 'favButton'", AppCompatImageButton.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.price_text_view, "field 'priceTextView'", ShadedPriceTextView.class);
    // Returns null instead of throwing when the id is absent, but still fails on a view of the
    // wrong type.
    target.initialPriceTextView = Utils.findOptionalViewAsType(source, R.id.initial_price_text_view, "field 'initialPriceTextView'", CustomFontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductGridItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.abbreviationTextView = null;
    target.imageView = null;
    target.nameTextView = null;
    target.favButton = null;
    target.priceTextView = null;
    target.initialPriceTextView = null;
  }
}
