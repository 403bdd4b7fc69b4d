/*
 * Shows a payment account's title, email and access code, and has sync, edit and remove buttons.
 * Each button click is forwarded to an optional OnAccountInfoClickListener. The bindings are
 * created in onFinishInflate, or on attach if that has not run yet. They are released on detach
 * and created again on the next attach. The setters write to bound fields, so they work only while
 * the view is bound.
 */
package com.solrelor.register.ui.pages.settings.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class AccountInfoView extends FrameLayout {

  @BindView(R.id.label_account_info)
  CustomFontTextView accountInfoView;

  @BindView(R.id.emailView)
  TwoLineVerticalTextView mEmailView;

  @BindView(R.id.actCodeView)
  TwoLineVerticalTextView mActCodeView;

  @BindView(R.id.btnSync)
  CustomFontButton syncButton;

  /**
   * May be null; each click handler checks before calling it.
   */
  private OnAccountInfoClickListener onAccountInfoClickListener;
  /**
   * Null whenever the view is unbound, and onAttachedToWindow uses that to decide whether to bind.
   */
  private Unbinder unbinder;

  public AccountInfoView(Context context) {
    this(context, null);
  }

  public AccountInfoView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AccountInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Only inflates the children here; the fields are still null until a bind runs.
    inflate(context, R.layout.view_setting_account_info, this);
  }

  public void setOnAccountInfoClickListener(OnAccountInfoClickListener onAccountInfoClickListener) {
    this.onAccountInfoClickListener = onAccountInfoClickListener;
  }

  public void setTitle(int title) {
    // The title is a string resource id, so the int overload of setText looks up the text.
    accountInfoView.setText(title);
  }

  public void setPaymentAccount(String email, String accessCode) {
    mEmailView.setText(email);
    mActCodeView.setText(accessCode);
  }

  public void setSyncButtonVisibility(boolean visible) {
    // GONE removes the button from the layout instead of leaving an empty gap.
    syncButton.setVisibility(visible ? VISIBLE : GONE);
  }

  @OnClick(R.id.btnSync)
  public void onSyncClick() {
    if (null != onAccountInfoClickListener)
      onAccountInfoClickListener.onSyncTransactionsClick();
  }

  @OnClick(R.id.btnEdit)
  public void onMBtnEditClicked() {
    if (null != onAccountInfoClickListener)
      onAccountInfoClickListener.onEditAccountInfoClick();
  }

  @OnClick(R.id.btn_remove)
  public void onMBtnRemoveClicked() {
    if (null != onAccountInfoClickListener)
      onAccountInfoClickListener.onRemoveAccountInfoClick();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Binding here lets the setters work as soon as inflation ends, before the view is attached.
    unbinder = ButterKnife.bind(this, this);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Bindings released on a previous detach are restored when the view is attached again.
    if (unbinder == null) {
      unbinder = ButterKnife.bind(this, this);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // The bindings are released here and bound again in onAttachedToWindow.
    unbinder.unbind();
    // Clearing the reference makes the next onAttachedToWindow create a fresh binding.
    unbinder = null;
  }

  /**
   * One callback per button, called only while a listener is set.
   */
  public interface OnAccountInfoClickListener {
    void onSyncTransactionsClick();
    void onEditAccountInfoClick();
    void onRemoveAccountInfoClick();
  }
}
