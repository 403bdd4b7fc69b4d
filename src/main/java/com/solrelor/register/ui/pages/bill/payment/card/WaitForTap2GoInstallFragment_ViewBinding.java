/*
 * Connects WaitForTap2GoInstallFragment's views: the title is required, the cancel button is wired
 * only if the layout has one, and the required download button calls onDownloadButtonClick. unbind
 * clears the fragment's title field and both listeners, and may run only once.
 */
package com.solrelor.register.ui.pages.bill.payment.card;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class WaitForTap2GoInstallFragment_ViewBinding implements Unbinder {
  private WaitForTap2GoInstallFragment target;

  private View buttonCancel;

  private View buttonOpenDownloadPage;

  public WaitForTap2GoInstallFragment_ViewBinding(final WaitForTap2GoInstallFragment target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CustomFontTextView.class);
    View view;
    // A plain lookup lets the layout leave out the cancel button, matching the fragment's
    // @Optional handler.
    view = source.findViewById(R.id.button_cancel);
    if (view != null) {
      buttonCancel = view;
      // Butter Knife's DebouncingOnClickListener drops clicks that arrive right after one another.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCancelClicked();
        }
      });
    }
    // findRequiredView throws if the button is missing, naming the handler in the message.
    view = Utils.findRequiredView(source, R.id.button_open_download_page, "method 'onDownloadButtonClick'");
    buttonOpenDownloadPage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    WaitForTap2GoInstallFragment target = this.target;
    // A second unbind throws, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    // The null check follows the optional lookup of the cancel button.
    if (buttonCancel != null) {
      buttonCancel.setOnClickListener(null);
      buttonCancel = null;
    }
    buttonOpenDownloadPage.setOnClickListener(null);
    buttonOpenDownloadPage = null;
  }
}
