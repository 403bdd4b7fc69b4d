/*
 * Links a ShiftImageButton to the image and hint views in source, storing them in imageView and
 * hintView, and clears both in unbind.
 */
package com.solrelor.register.ui.views.summary;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.solrelor.register.R;

public class ShiftImageButton_ViewBinding implements Unbinder {
  private ShiftImageButton target;

  public ShiftImageButton_ViewBinding(final ShiftImageButton target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", AppCompatImageView.class);
    target.hintView = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hintView'", CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    ShiftImageButton target = this.target;
    // Only one unbind is allowed: the first call clears target, so any later call finds null and
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.hintView = null;
  }
}
