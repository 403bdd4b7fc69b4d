/*
 * Connects NomenclatureDetailPhotoItemView's three view fields to the children with matching ids
 * under a source view and sends clicks on the no-image layout to onImageClicked. unbind undoes
 * this by clearing the fields and removing the click listener, and it can run only once.
 */
package com.solrelor.register.ui.pages.nomenclature.views;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.UrlImageView;
import com.privevex.common.ui.views.customfont.LinkableTextView;

public class NomenclatureDetailPhotoItemView_ViewBinding implements Unbinder {
  private NomenclatureDetailPhotoItemView target;

  /**
   * Keeps the no-image layout so unbind can remove its click listener after the target's fields
   * have been cleared.
   */
  private View view2131363045;

  public NomenclatureDetailPhotoItemView_ViewBinding(NomenclatureDetailPhotoItemView target) {
    // The target view is also the root searched for ids, as in ButterKnife.bind(this, this).
    this(target, target);
  }

  public NomenclatureDetailPhotoItemView_ViewBinding(final NomenclatureDetailPhotoItemView target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing or the view has another type, so the
    // inflated layout must contain all three ids.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", UrlImageView.class);
    target.textLinkLoadImage = Utils.findRequiredViewAsType(source, R.id.text_link_load_image, "field 'textLinkLoadImage'", LinkableTextView.class);
    view = Utils.findRequiredView(source, R.id.no_image_layout, "field 'noImageLayout' and method 'onImageClicked'");
    target.noImageLayout = Utils.castView(view, R.id.no_image_layout, "field 'noImageLayout'", LinearLayout.class);
    view2131363045 = view;
    // DebouncingOnClickListener guards against a rapid repeated tap calling onImageClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NomenclatureDetailPhotoItemView target = this.target;
    // A null target means unbind has already run, so a second call throws instead of clearing
    // anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textLinkLoadImage = null;
    target.noImageLayout = null;

    view2131363045.setOnClickListener(null);
    view2131363045 = null;
  }
}
