/*
 * Backs the card-payment screen by turning presenter callbacks into state changes on a
 * reader-specific view helper. `initUi` must run first, because it creates the helper that every
 * show method uses. `prepareTransaction` shows the init progress, checks the reader link over USB,
 * Bluetooth or not at all, and then asks the presenter to check the server. Errors and user
 * cancels both cancel the transaction through the presenter before the screen changes.
 */
package com.solrelor.register.ui.pages.bill;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import butterknife.BindView;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.dao.Document;
import com.solrelor.register.payment.PaymentInfo;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.solrelor.register.ui.pages.bill.impl.BasePaymentViewImpl;
import com.solrelor.register.ui.pages.bill.impl.PaymentViewImplListener;
import com.solrelor.register.ui.pages.bill.views.PaymentErrorView;
import com.solrelor.register.ui.pages.bill.views.PaymentPinView;
import com.solrelor.register.ui.pages.bill.views.PaymentProgressView;
import com.solrelor.register.ui.pages.bill.views.PaymentWaitCardView;
import com.solrelor.register.ui.presenters.payment.IboxBasePaymentPresenter;
import com.solrelor.register.ui.viewimpl.bill.IboxBasePaymentView;
import com.solrelor.register.utils.bluetooth.BluetoothStateHelper;
import com.solrelor.register.utils.usb.AppUsbManager;
import com.solrelor.register.utils.usb.ReaderUsbPermissionData;
import com.solrelor.register.utils.usb.UsbPermissionListener;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.Presenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

public abstract class BaseCardPaymentFragment extends BaseFragment implements IboxBasePaymentView {

  @BindView(R.id.view_wait_card)
  protected PaymentWaitCardView viewWaitCard;
  @BindView(R.id.view_progress)
  protected PaymentProgressView viewProgress;
  @BindView(R.id.view_pin)
  protected PaymentPinView viewPin;
  @BindView(R.id.view_error)
  protected PaymentErrorView viewError;

  /**
   * Assigned only in `initUi`. Each show method dereferences it, so calling one before `initUi`
   * throws NullPointerException.
   */
  protected BasePaymentViewImpl mViewImpl;

  /**
   * Created anew on each USB-mode `prepareTransaction` and destroyed in every USB listener
   * callback, so each attempt gets a fresh manager.
   */
  private AppUsbManager mAppUsbManager;
  private ReaderUsbPermissionData mUsbPermissionData;


  @Override
  protected int getViewLayoutID() {
    return R.layout.fragment_payment_card;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // The presenter writes its state into the bundle before the superclass saves the fragment
    // state.
    getIboxPaymentPresenter().onSaveInstanceState(outState);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onDestroyView() {
    // The presenter is stopped and then detached before the superclass tears down the view, so it
    // does not keep a reference to this view afterwards.
    getIboxPaymentPresenter().onDestroy();
    getIboxPaymentPresenter().detachView();
    super.onDestroyView();
  }

  @Override
  public void initUi(String readerModel) {
    // The subclass chooses the helper from the reader model; `init` hands it the listener whose
    // repeat and cancel actions call back into this fragment.
    mViewImpl = getBasePaymentViewImpl(readerModel);
    mViewImpl.init(getPaymentImplListener());
  }


  protected abstract BasePaymentViewImpl getBasePaymentViewImpl(String readerModel);

  protected abstract PaymentType getPaymentType();

  protected abstract IboxBasePaymentPresenter getIboxPaymentPresenter();

  protected void cancelTransaction() {
    getIboxPaymentPresenter().cancel();
  }

  @Override
  public void prepareTransaction() {
    // `getContext` is overridden below to return the application context, so this null check
    // depends only on what `Util` returns.
    Context context = getContext();
    if (context == null) {
      return;
    }
    showProgressWaitInit();

    // An empty address goes straight to the server check. A value such as "USB_MODE" matches
    // "usb_mode" in any case and goes to the USB permission check. A wireless reader on a card
    // payment goes through Bluetooth; anything else goes straight to the server check.
    String readerAddress = PaymentInfo.getReaderAddress();
    if (TextUtils.isEmpty(readerAddress)) {
      getIboxPaymentPresenter().checkServerStatus();
    } else if (readerAddress.equalsIgnoreCase("usb_mode")) {
      mAppUsbManager = new AppUsbManager(context.getApplicationContext());
      mUsbPermissionData = new ReaderUsbPermissionData(getUsbPermissionListener());
      // The answer arrives later through the listener, and only a granted permission continues to
      // `checkServerStatus`.
      mAppUsbManager.checkUsbPermission(mUsbPermissionData);
    } else if (getPaymentType() == PaymentType.CARD && PaymentInfo.getReaderType().isWireless()) {
      BluetoothStateHelper.prepareBluetooth(new BluetoothStateHelper.BluetoothEnabledListener() {
        @Override
        public void onBluetoothEnabled() {
          getIboxPaymentPresenter().checkServerStatus();
        }

        @Override
        public void onBluetoothDisabled() {
          Handler handler = new Handler();
          // `new Handler()` posts to the current thread's looper, so the error appears 100 ms
          // later; through `showError` it also cancels the transaction.
          handler.postDelayed(() -> showError(null, new MessageItem(R.string.error_bluetooth_disabled)), 100);
        }
      });
    } else {
      getIboxPaymentPresenter().checkServerStatus();
    }
  }

  @Override
  public Context getContext() {
    return Util.getApplicationContext();
  }

  @Override
  public void transactionNotExists() {
    // A missing transaction restarts the whole preparation, including the progress screen and the
    // reader link check.
    prepareTransaction();
  }

  @Override
  public void showError(Presenter presenter, MessageItem messageItem) {
    // The transaction is cancelled before the error is shown. The one-argument `showError` below
    // only updates the view and does not cancel.
    cancelTransaction();
    mViewImpl.showError(messageItem);
  }

  @Override
  public boolean onBackPressed() {
    return true;
  }

  @Override
  public void initEmailSwitcher() {
  }

  /**
   * Each action cancels the transaction before the presenter changes state; `repeatOperation`
   * instead restarts from `prepareTransaction`.
   */
  protected PaymentViewImplListener getPaymentImplListener() {
    return new PaymentViewImplListener() {
      @Override
      public void repeatOperation() {
        prepareTransaction();
      }

      @Override
      public void cancelOnWaitCard() {
        AppLogger.log("cancelOnWaitCard");
        cancelTransaction();
        // Only a cancel from the wait-card screen also declines the pending document.
        getIboxPaymentPresenter().onDeclinePendingDocument();
        getIboxPaymentPresenter().showCancelOrInterruptState();
      }

      @Override
      public void cancelOnProgress() {
        AppLogger.log("cancelOnProgress");
        cancelTransaction();
        getIboxPaymentPresenter().showCancelOrInterruptState();
      }

      @Override
      public void cancelOnError() {
        AppLogger.log("cancelOnError");
        cancelTransaction();
        getIboxPaymentPresenter().showCancelOrInterruptState();
      }
    };
  }


  private UsbPermissionListener getUsbPermissionListener() {
    return new UsbPermissionListener() {
      @Override
      public void onUsbPermissionsGranted() {
        // Every outcome destroys the manager before continuing or reporting an error.
        mAppUsbManager.destroy();
        getIboxPaymentPresenter().checkServerStatus();
      }

      @Override
      public void onUsbPermissionsDenied() {
        mAppUsbManager.destroy();
        Handler handler = new Handler();
        handler.postDelayed(() -> showError(null, new MessageItem(R.string.error_usb_permission_denied)), 100);
      }

      @Override
      public void onUsbDeviceNotFound() {
        mAppUsbManager.destroy();
        Handler handler = new Handler();
        handler.postDelayed(() -> showError(null, new MessageItem(R.string.error_usb_device_not_found)), 100);
      }
    };
  }

  @Override
  public void showProgressWaitInit() { mViewImpl.showProgressWaitInit(); }
  @Override
  public void showProgressProcess() { mViewImpl.showProgressProcess(); }
  @Override
  public void showProgressWaitStatus() { mViewImpl.showProgressWaitStatus(); }
  @Override
  public void showWaitCardScreen() { mViewImpl.showWaitCardScreen(); }
  @Override
  public void showWaitScreenRepeat(String lastMessage) { mViewImpl.showWaitScreenRepeat(lastMessage); }
  @Override
  public void showPinScreen() { mViewImpl.showPinScreen(); }
  /**
   * Success and progress-bar callbacks do nothing here; subclasses may override them.
   */
  @Override
  public void showSuccessPayment(Document document, boolean showEmailSuccess) {}
  @Override
  public void showError(MessageItem messageItem) { mViewImpl.showError(messageItem); }
  @Override
  public void removeCancelDialog() { mViewImpl.removeCancelDialog(); }
  @Override
  public void showProgressBar(Presenter presenter) {}
  @Override
  public void hideProgressBar(Presenter presenter) {}
}
