/*
 * Shows a print error screen with two status lines and Cancel and Repeat buttons, and reports the
 * user's choice to an OnErrorClickListener. Callers set the texts, the button labels and whether
 * Repeat is enabled through the setters. The toolbar close icon and the Cancel button both lead to
 * onCancel, and Repeat leads to onRepeat; with no listener set, clicks do nothing.
 */
package com.solrelor.register.ui.pages.print.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.ui.views.CustomButton;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.toolbar.ViewWithToolbar;

public class PrintErrorView extends ViewWithToolbar {
  @BindView(R.id.statusText1)
  CustomFontTextView mStatusText1;
  @BindView(R.id.statusText2)
  CustomFontTextView mStatusText2;
  @BindView(R.id.btn_cancel)
  CustomButton mBtnCancel;
  @BindView(R.id.btn_repeat)
  CustomButton mBtnRepeat;

  /**
   * May stay null; every callback site checks it first.
   */
  private OnErrorClickListener mOnErrorClickListener;

  public PrintErrorView(Context context) {
    this(context, null);
  }

  public PrintErrorView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PrintErrorView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    // Inflation precedes ButterKnife.bind because binding looks up the child views by ID.
    inflate(context, R.layout.layout_print_error, this);

    ButterKnife.bind(this, this);
    initToolbar();
  }

  public void setOnErrorClickListener(OnErrorClickListener onErrorClickListener) {
    mOnErrorClickListener = onErrorClickListener;
  }

  /**
   * The String and resource-ID overloads write to the same first line; setStatusText2 targets the
   * second.
   */
  public void setStatusText(String value) {
    mStatusText1.setText(value);
  }

  public void setStatusText(int stringResId) {
    mStatusText1.setText(stringResId);
  }

  public void setStatusText2(String value) {
    mStatusText2.setText(value);
  }

  public void setStatusText2(int stringResId) {
    mStatusText2.setText(stringResId);
  }

  public void setCancelButtonText(int stringResId) {
    mBtnCancel.setText(stringResId);
  }

  public void setRepeatButtonText(int stringResId) {
    mBtnRepeat.setText(stringResId);
  }

  /**
   * With Repeat disabled, Cancel and the close icon remain the only ways to report a choice.
   */
  public void setRepeatEnable(boolean enable) {
    mBtnRepeat.setEnabled(enable);
  }

  @Override
  public int getHomeUpIconId() {
    return HomeIcon.CLOSE_BLACK.getIconRes();
  }

  @Override
  public void onNavigationClick() {
    if (mOnErrorClickListener != null) {
      mOnErrorClickListener.onCancel();
    }
  }

  /**
   * One handler serves both buttons and dispatches on the clicked view's ID; any other ID is
   * ignored.
   */
  @OnClick({R.id.btn_repeat, R.id.btn_cancel})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_cancel:
        if (mOnErrorClickListener != null) {
          mOnErrorClickListener.onCancel();
        }
        break;
      case R.id.btn_repeat:
        if (mOnErrorClickListener != null) {
          mOnErrorClickListener.onRepeat();
        }
        break;
    }
  }

  public interface OnErrorClickListener {

    void onCancel();

    void onRepeat();
  }

  @Override
  public int getTitleToolbarResId() {
    return R.id.toolbar_title;
  }

  @Override
  public int getToolbarResId() {
    return R.id.toolbar;
  }
}
