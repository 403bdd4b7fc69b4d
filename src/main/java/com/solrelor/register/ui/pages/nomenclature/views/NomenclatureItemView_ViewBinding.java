/*
 * Binds the item view's fields following ButterKnife's contract. The constructor looks up each id
 * inside source and stores the result in the target's package-visible fields, and unbind nulls
 * them all again. Required lookups throw if the view is missing or of another type. Optional
 * lookups yield null, matching the @Nullable fields that setData checks.
 */
package com.solrelor.register.ui.pages.nomenclature.views;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.UrlImageView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.customfont.ShadedPriceTextView;

public class NomenclatureItemView_ViewBinding implements Unbinder {
  private NomenclatureItemView target;

  public NomenclatureItemView_ViewBinding(NomenclatureItemView target) {
    // With one argument the target view is searched within itself.
    this(target, target);
  }

  public NomenclatureItemView_ViewBinding(NomenclatureItemView target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", UrlImageView.class);
    target.textDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'textDescription'", CustomFontTextView.class);
    // Optional lookup: a layout without this id leaves the field null instead of failing.
    target.textCategory = Utils.findOptionalViewAsType(source, R.id.text_category, "field 'textCategory'", CustomFontTextView.class);
    target.textVat = Utils.findRequiredViewAsType(source, R.id.text_vat, "field 'textVat'", CustomFontTextView.class);
    target.originalTextPrice = Utils.findRequiredViewAsType(source, R.id.text_original_price, "field 'originalTextPrice'", CustomFontTextView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", ShadedPriceTextView.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", ViewGroup.class);
    target.textAbbreviation = Utils.findRequiredViewAsType(source, R.id.abbreviation, "field 'textAbbreviation'", CustomFontTextView.class);
    target.textArticle = Utils.findOptionalViewAsType(source, R.id.text_article, "field 'textArticle'", CustomFontTextView.class);
    target.textMeasure = Utils.findOptionalViewAsType(source, R.id.text_measure, "field 'textMeasure'", CustomFontTextView.class);
    target.textPricePurchase = Utils.findOptionalViewAsType(source, R.id.text_price_purchase, "field 'textPricePurchase'", ShadedPriceTextView.class);
  }

  @Override
  public void unbind() {
    NomenclatureItemView target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, calling setData on the view would throw a NullPointerException on the first
    // required field.
    target.imageView = null;
    target.textDescription = null;
    target.textCategory = null;
    target.textVat = null;
    target.originalTextPrice = null;
    target.textPrice = null;
    target.layoutRoot = null;
    target.textAbbreviation = null;
    target.textArticle = null;
    target.textMeasure = null;
    target.textPricePurchase = null;
  }
}
