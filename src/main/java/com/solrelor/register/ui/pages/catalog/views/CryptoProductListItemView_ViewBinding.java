/*
 * Looks up the item's image, abbreviation and name views and its buy and sell buttons inside a
 * source view, and stores them in the target's fields. It also attaches debounced click listeners
 * that forward buy, sell and whole-row clicks to the target's handler methods. The three view
 * fields keep the clicked views so unbind can later detach their listeners. unbind works only
 * once: a second call finds the target cleared and throws.
 */
package com.solrelor.register.ui.pages.catalog.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.UrlImageView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class CryptoProductListItemView_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards; that null is how a repeated unbind is detected.
   */
  private CryptoProductListItemView target;

  /**
   * The buy button, kept only so unbind can remove its click listener; the two fields below do the
   * same for the row root and the sell button.
   */
  private View view2131296396;

  private View view2131296429;

  private View view2131296652;

  public CryptoProductListItemView_ViewBinding(CryptoProductListItemView target) {
    // Searches inside the target itself, so the target must already contain its inflated layout
    // when this runs.
    this(target, target);
  }

  public CryptoProductListItemView_ViewBinding(final CryptoProductListItemView target,
      View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", UrlImageView.class);
    target.abbreviationTextView = Utils.findRequiredViewAsType(source, R.id.abbreviation_view, "field 'abbreviationTextView'", CustomFontTextView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'nameTextView'", CustomFontTextView.class);
    // One lookup serves both the typed field and the click listener; ButterKnife's required lookup
    // throws when the id is absent instead of returning null.
    view = Utils.findRequiredView(source, R.id.button_buy, "field 'buyButton' and method 'onBuyClick'");
    target.buyButton = Utils.castView(view, R.id.button_buy, "field 'buyButton'", CustomButton.class);
    view2131296396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_sell, "field 'sellButton' and method 'onSellClick'");
    target.sellButton = Utils.castView(view, R.id.button_sell, "field 'sellButton'", CustomButton.class);
    view2131296652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSellClick();
      }
    });
    // The root layout gets a click handler but no field, so a tap anywhere on the row that no
    // child consumes goes to onViewClick.
    view = Utils.findRequiredView(source, R.id.root_layout, "method 'onViewClick'");
    view2131296429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    CryptoProductListItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means a second unbind fails at the check above rather
    // than touching views again.
    this.target = null;

    target.imageView = null;
    target.abbreviationTextView = null;
    target.nameTextView = null;
    target.buyButton = null;
    target.sellButton = null;

    // Removing the listeners drops the anonymous objects that reference the target, so the
    // retained views no longer reach it.
    view2131296396.setOnClickListener(null);
    view2131296396 = null;
    view2131296652.setOnClickListener(null);
    view2131296652 = null;
    view2131296429.setOnClickListener(null);
    view2131296429 = null;
  }
}
