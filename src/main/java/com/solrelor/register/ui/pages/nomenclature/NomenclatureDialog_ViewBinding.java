/*
 * Connects a NomenclatureDialog to its layout. Eleven views go into the dialog's fields, and seven
 * clickable views are wired to parameterless handlers for save, two kinds of cancel, delete, image
 * change, favourites and image loading. Five views are both a field and a click target;
 * button_save and button_cancel are click targets only. The binding keeps its own reference to
 * each clickable view so unbind can remove listeners after the fields are nulled, and unbind may
 * be called only once.
 */
package com.solrelor.register.ui.pages.nomenclature;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageButton;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.customfont.LinkableTextView;
import com.solrelor.register.R;
import com.solrelor.register.ui.pages.nomenclature.views.NomenclatureDetailEditItemView;
import com.solrelor.register.ui.pages.nomenclature.views.NomenclatureDetailPhotoItemView;
import com.solrelor.register.ui.pages.nomenclature.views.NomenclatureDetailRecyclerView;

public class NomenclatureDialog_ViewBinding implements Unbinder {
  private NomenclatureDialog target;
  /**
   * These live in the binding rather than the dialog: two of these views have no dialog field, and
   * the others lose theirs before their listeners are removed.
   */
  private View viewbutton_save;
  private View viewbutton_cancel;
  private View viewbutton_cancel_toolbar;
  private View viewbutton_delete;
  private View viewbutton_change_image;
  private View viewbutton_add_to_fav;
  private View viewtext_link_load_image;

  public NomenclatureDialog_ViewBinding(final NomenclatureDialog target, View source) {
    this.target = target;

    target.changeImageButton = Utils.findRequiredViewAsType(source, R.id.button_change_image, "field 'changeImageButton'", AppCompatImageButton.class);
    target.photoItemView = Utils.findRequiredViewAsType(source, R.id.nomenclature_detail_photo_view, "field 'photoItemView'", NomenclatureDetailPhotoItemView.class);
    target.editNameView = Utils.findRequiredViewAsType(source, R.id.nomenclature_detail_edit_name, "field 'editNameView'", NomenclatureDetailEditItemView.class);
    target.loadImageLink = Utils.findRequiredViewAsType(source, R.id.text_link_load_image, "field 'loadImageLink'", LinkableTextView.class);
    target.nomenclatureRecyclerView = Utils.findRequiredViewAsType(source, R.id.nomenclature_recycler_view, "field 'nomenclatureRecyclerView'", NomenclatureDetailRecyclerView.class);
    // cancelButton is the toolbar cancel button, button_cancel_toolbar; the separate button_cancel
    // view has only a click handler and no field.
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.button_cancel_toolbar, "field 'cancelButton'", AppCompatImageButton.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.nomenclature_appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", CustomFontTextView.class);
    target.buttonDelete = Utils.findRequiredViewAsType(source, R.id.button_delete, "field 'buttonDelete'", Button.class);
    target.addFavImageButton = Utils.findRequiredViewAsType(source, R.id.button_add_to_fav, "field 'addFavImageButton'", AppCompatImageButton.class);
    // button_save is only a click target with no field on the dialog, so this reference is the
    // only way the binding can reach it again.
    View viewbutton_save_ = Utils.findRequiredView(source, R.id.button_save, "method 'onSaveClicked'");
    viewbutton_save = viewbutton_save_;
    // The handlers take no view argument because each button has its own method; the debouncing
    // listener still drops rapid repeat taps.
    viewbutton_save_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
    // button_cancel goes to onCancelClicked, while the toolbar cancel button goes to
    // onCancelToolbarClicked, so the two cancel paths are handled separately.
    View viewbutton_cancel_ = Utils.findRequiredView(source, R.id.button_cancel, "method 'onCancelClicked'");
    viewbutton_cancel = viewbutton_cancel_;
    viewbutton_cancel_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    View viewbutton_cancel_toolbar_ = Utils.findRequiredView(source, R.id.button_cancel_toolbar, "method 'onCancelToolbarClicked'");
    viewbutton_cancel_toolbar = viewbutton_cancel_toolbar_;
    viewbutton_cancel_toolbar_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelToolbarClicked();
      }
    });
    View viewbutton_delete_ = Utils.findRequiredView(source, R.id.button_delete, "method 'onDeleteClicked'");
    viewbutton_delete = viewbutton_delete_;
    viewbutton_delete_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClicked();
      }
    });
    View viewbutton_change_image_ = Utils.findRequiredView(source, R.id.button_change_image, "method 'onChangeImageClicked'");
    viewbutton_change_image = viewbutton_change_image_;
    viewbutton_change_image_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeImageClicked();
      }
    });
    View viewbutton_add_to_fav_ = Utils.findRequiredView(source, R.id.button_add_to_fav, "method 'onAddToFavourites'");
    viewbutton_add_to_fav = viewbutton_add_to_fav_;
    viewbutton_add_to_fav_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddToFavourites();
      }
    });
    // The link is also bound as loadImageLink, so the dialog can change that view while its clicks
    // still reach onImageLoadClicked.
    View viewtext_link_load_image_ = Utils.findRequiredView(source, R.id.text_link_load_image, "method 'onImageLoadClicked'");
    viewtext_link_load_image = viewtext_link_load_image_;
    viewtext_link_load_image_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageLoadClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NomenclatureDialog target = this.target;
    // target is cleared before any field, so a repeated unbind throws instead of running the
    // cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeImageButton = null;
    target.photoItemView = null;
    target.editNameView = null;
    target.loadImageLink = null;
    target.nomenclatureRecyclerView = null;
    target.cancelButton = null;
    target.toolbarLayout = null;
    target.appBarLayout = null;
    target.toolbarTitle = null;
    target.buttonDelete = null;
    target.addFavImageButton = null;
    // Listener removal uses the binding's own view references, so it still works after the
    // dialog's fields were nulled above. It stops clicks from reaching a dialog whose views are
    // gone.
    viewbutton_save.setOnClickListener(null);
    viewbutton_save = null;
    viewbutton_cancel.setOnClickListener(null);
    viewbutton_cancel = null;
    viewbutton_cancel_toolbar.setOnClickListener(null);
    viewbutton_cancel_toolbar = null;
    viewbutton_delete.setOnClickListener(null);
    viewbutton_delete = null;
    viewbutton_change_image.setOnClickListener(null);
    viewbutton_change_image = null;
    viewbutton_add_to_fav.setOnClickListener(null);
    viewbutton_add_to_fav = null;
    viewtext_link_load_image.setOnClickListener(null);
    viewtext_link_load_image = null;
  }
}
