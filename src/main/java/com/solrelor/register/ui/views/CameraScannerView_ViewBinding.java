/*
 * ButterKnife binding for CameraScannerView. The constructor looks up each annotated child in the
 * source view, assigns it to the target's fields and attaches debounced click listeners that call
 * the two handler methods. unbind reverses all of this and can run only once.
 */
package com.solrelor.register.ui.views;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class CameraScannerView_ViewBinding implements Unbinder {
  private CameraScannerView target;

  /**
   * Kept so unbind can detach the flash button's click listener.
   */
  private View view2131363563;

  /**
   * Kept so unbind can detach the close button's click listener.
   */
  private View view2131362174;

  @UiThread
  public CameraScannerView_ViewBinding(CameraScannerView target) {
    // The view itself is the lookup source, matching ButterKnife.bind(this, this) in
    // CameraScannerView.
    this(target, target);
  }

  @UiThread
  public CameraScannerView_ViewBinding(final CameraScannerView target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error raised when a required view is missing
    // or has the wrong type.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", FrameLayout.class);
    target.scannerView = Utils.findRequiredViewAsType(source, R.id.zxing_scanner_view, "field 'scannerView'", ZXingScannerView.class);
    target.hintTextView = Utils.findRequiredViewAsType(source, R.id.hint_text_view, "field 'hintTextView'", CustomFontTextView.class);
    view = Utils.findRequiredView(source, R.id.toggle_flashlight_image_button, "field 'toggleFlashlightButton' and method 'onToggleFlashButtonClick'");
    target.toggleFlashlightButton = Utils.castView(view, R.id.toggle_flashlight_image_button, "field 'toggleFlashlightButton'", ImageButton.class);
    view2131363563 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // toggles the flash once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleFlashButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_scanner_button, "field 'closeScannerButton' and method 'onCloseScannerButtonClick'");
    target.closeScannerButton = Utils.castView(view, R.id.close_scanner_button, "field 'closeScannerButton'", Button.class);
    view2131362174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseScannerButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraScannerView target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.scannerView = null;
    target.hintTextView = null;
    target.toggleFlashlightButton = null;
    target.closeScannerButton = null;

    // Listeners are detached because each anonymous listener holds the target, which would
    // otherwise stay reachable from the buttons.
    view2131363563.setOnClickListener(null);
    view2131363563 = null;
    view2131362174.setOnClickListener(null);
    view2131362174 = null;
  }
}
