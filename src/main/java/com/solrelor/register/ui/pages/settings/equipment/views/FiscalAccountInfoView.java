/*
 * Fills two rows from setPaymentAccount and forwards taps on its edit and remove buttons to a
 * single optional listener. The constructor inflates the layout into the view itself and binds the
 * annotated fields and click methods. Because of that, setPaymentAccount and the buttons work only
 * after construction, and taps do nothing while no listener is set.
 */
package com.solrelor.register.ui.pages.settings.equipment.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;

/**
 * The remote fiscal account of the device settings: its e-mail and access code, with edit and
 * remove buttons passed to an OnAccountInfoClickListener.
 */
public class FiscalAccountInfoView extends FrameLayout {
  @BindView(R.id.emailView)
  TwoLineVerticalTextView mEmailView;
  @BindView(R.id.actCodeView)
  TwoLineVerticalTextView mActCodeView;

  private OnAccountInfoClickListener onAccountInfoClickListener;

  public FiscalAccountInfoView(Context context) {
    this(context, null);
  }

  public FiscalAccountInfoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Inflating must come before ButterKnife.bind, because bind looks up emailView, actCodeView
    // and the two buttons among the children this call adds.
    inflate(context, R.layout.view_fiscal_account_info, this);
    ButterKnife.bind(this, this);
  }

  public void setOnAccountInfoClickListener(OnAccountInfoClickListener onAccountInfoClickListener) {
    this.onAccountInfoClickListener = onAccountInfoClickListener;
  }

  public void setPaymentAccount(String email, String accessCode) {
    mEmailView.setText(email);
    mActCodeView.setText(accessCode);
  }

  @OnClick(R.id.btnEdit)
  public void onMBtnEditClicked() {
    // With no listener set, the tap is dropped silently.
    if (null != onAccountInfoClickListener)
      onAccountInfoClickListener.onEditAccountInfoClick();
  }

  @OnClick(R.id.btn_remove)
  public void onMBtnRemoveClicked() {
    if (null != onAccountInfoClickListener)
      onAccountInfoClickListener.onRemoveAccountInfoClick();
  }

  public interface OnAccountInfoClickListener {
    void onEditAccountInfoClick();

    void onRemoveAccountInfoClick();
  }
}
