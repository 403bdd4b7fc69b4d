/*
 * ButterKnife-style binding for GroupViewHolder. The constructor looks up the three row views by
 * id and loads the two checkbox drawables, writing them straight into the holder's package-visible
 * fields; unbind clears the view fields again.
 */
package com.solrelor.register.ui.adapters.settings.group;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class GroupViewHolder_ViewBinding implements Unbinder {
  private GroupViewHolder target;

  public GroupViewHolder_ViewBinding(GroupViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the id is absent from the
    // layout or the view has another type.
    target.checkBoxImage = Utils.findRequiredViewAsType(source, R.id.iv_item_group_checkbox, "field 'checkBoxImage'", ImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.cftv_item_group_name, "field 'nameText'", CustomFontTextView.class);
    target.selectedImage = Utils.findRequiredViewAsType(source, R.id.iv_item_group_selected_image, "field 'selectedImage'", ImageView.class);

    Context context = source.getContext();
    target.checkboxOn = ContextCompat.getDrawable(context, R.drawable.checkbox_on);
    target.checkboxOff = ContextCompat.getDrawable(context, R.drawable.checkbox_off);
  }

  @Override
  public void unbind() {
    GroupViewHolder target = this.target;
    // A second unbind fails here because target was nulled by the first call. The drawable fields
    // are left as they are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBoxImage = null;
    target.nameText = null;
    target.selectedImage = null;
  }
}
