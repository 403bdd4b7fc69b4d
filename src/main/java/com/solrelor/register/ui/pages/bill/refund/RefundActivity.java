/*
 * Activity that hosts the refund flow: it shows fragments in its content container, passes bus
 * events and view callbacks to MainRefundPresenter, and returns a result Intent to its caller.
 * onCreate picks a dialog or full theme by device type, creates both presenters and attaches this
 * activity to each; onDestroy detaches both. onMessageEvent dispatches by message code, clearing
 * the back stack before most screen changes. The presenter calls back the show, finish and cancel
 * methods: the finish methods return RESULT_OK with refund and original hashes plus a printing
 * flag, and cancelRefund returns RESULT_CANCELED with the document hash only.
 */
package com.solrelor.register.ui.pages.bill.refund;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.events.BooleanMessageEvent;
import com.solrelor.register.components.events.DocumentMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.events.payment.RefundSuccessMessageEvent;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Order;
import com.solrelor.register.payment.refund.CurrentRefundDocument;
import com.solrelor.register.ui.activities.BaseAppActivity;
import com.solrelor.register.ui.pages.bill.config.ReaderDisconnectedFragment;
import com.solrelor.register.ui.pages.bill.payment.OrdersPaymentResultFragment;
import com.solrelor.register.ui.pages.bill.payment.PaymentCanceledFragment;
import com.solrelor.register.ui.pages.bill.payment.PaymentInterruptedFragment;
import com.solrelor.register.ui.pages.bill.payment.card.SelectReaderTypeFragment;
import com.solrelor.register.ui.pages.bill.payment.card.SignatureFragment;
import com.solrelor.register.ui.presenters.bill.refund.MainRefundPresenter;
import com.solrelor.register.ui.presenters.payment.AzurRefundPresenter;
import com.solrelor.register.ui.viewimpl.bill.MainRefundView;
import com.solrelor.register.ui.viewimpl.payment.AzurRefundView;
import com.solrelor.register.utils.permission.AppPermissionHelper;
import com.privevex.common.util.Util;

import ibox.pro.sdk.external.PaymentController;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RefundActivity extends BaseAppActivity implements AzurRefundView, MainRefundView {

  private MainRefundPresenter mainRefundPresenter;
  private AzurRefundPresenter azurRefundPresenter;
  @BindView(R.id.content)
  FrameLayout contentLayout;

  public static void showForResult(Activity activity) {
    Intent intent = new Intent(activity, RefundActivity.class);
    // The caller must check for request code 201 in its onActivityResult to read the extras set
    // below.
    activity.startActivityForResult(intent, 201);
  }

  @Override
  protected int getContentViewId() {
    return R.layout.activity_base;
  }

  @Override
  protected int getFragmentContainerId() {
    return com.solrelor.register.R.id.content;
  }

  @Override
  protected void checkIntentExtra(Bundle extras) {
    super.checkIntentExtra(extras);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    boolean isTablet = Util.isTablet();
    // The theme is set before super.onCreate so it applies when the window is created.
    setTheme(isTablet ? R.style.Dialog : R.style.AppTheme);
    super.onCreate(savedInstanceState);
    if (isTablet) {
      // setupForTablet reads contentLayout, so it runs after super.onCreate rather than before.
      setupForTablet();
    }

    azurRefundPresenter = new AzurRefundPresenter();
    mainRefundPresenter = new MainRefundPresenter();
    ((AppBase) getApplicationContext()).getAppComponent().inject(mainRefundPresenter);
    // The main presenter is injected before it is attached, so its dependencies are set when it
    // starts work.
    mainRefundPresenter.onFirstViewAttach(this);
    azurRefundPresenter.attachView(this);
  }

  @Override
  public void onPermissionsGranted(int requestCode) {
    super.onPermissionsGranted(requestCode);
    // Only the request code used for the card reader acts here: granting starts the remote refund
    // and denial cancels it.
    if (requestCode == AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_IBOX) {
      mainRefundPresenter.onRefundRemote();
    }
  }

  @Override
  public void onPermissionsDenied(int requestCode) {
    super.onPermissionsDenied(requestCode);
    if (requestCode == AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_IBOX) {
      mainRefundPresenter.onCancelRefund();
    }
  }

  @Override
  public void onDestroy() {
    mainRefundPresenter.detachView();
    azurRefundPresenter.detachView();
    super.onDestroy();
  }

  /**
   * A sticky subscription also receives the latest sticky event posted before this activity
   * registered, and main-thread mode lets each branch change fragments directly.
   */
  @Override
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onMessageEvent(MessageEvent event) {
    switch (event.getMessageCode()) {
      // Both a reader connecting and one disconnecting restart the remote refund from an empty
      // back stack.
      case READER_CONNECTED:
      case READER_DISCONNECTED:
        cleanBackStack();
        mainRefundPresenter.onRefundRemote();
        break;
      case REFUND_LOCALE:
        mainRefundPresenter.onRefundLocal();
        break;
      case REFUND_REMOTE:
        cleanBackStack();
        // Without the permission the description dialog is shown, and the outcome for the same
        // request code is handled in onPermissionsGranted and onPermissionsDenied.
        if (isPermissionGranted(AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_IBOX)) {
          mainRefundPresenter.onRefundRemote();
        } else {
          showPermissionDescriptionDialog(AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_IBOX);
        }
        break;
      case PAYMENT_SIGN:
        if (event instanceof DocumentMessageEvent) {
          mainRefundPresenter.onPaymentSign((DocumentMessageEvent) event);
        }
        break;
      case REFUND_SUCCESS:
        // The cast is unchecked, so any event carrying REFUND_SUCCESS must be a
        // RefundSuccessMessageEvent or this throws ClassCastException.
        RefundSuccessMessageEvent refundSuccessMessageEvent = (RefundSuccessMessageEvent) event;
        mainRefundPresenter.onRefundSuccess(refundSuccessMessageEvent.getDocument());
        break;
      case REFUND_CANCELED:
        mainRefundPresenter.onCancelRefund();
        break;
      case PAYMENT_CANCELED:
        // Only a BooleanMessageEvent holding true shows the canceled screen first; false or any
        // other type cancels at once.
        if (event instanceof BooleanMessageEvent && ((BooleanMessageEvent) event).getBooleanValue()) {
          cleanBackStack();
          showFragment(PaymentCanceledFragment.newInstance(() -> {
            mainRefundPresenter.onCancelRefund();
          }), true, true);
        } else {
          mainRefundPresenter.onCancelRefund();
        }
        break;
      case PAYMENT_INTERRUPTED:
        if (event instanceof DocumentMessageEvent) {
          cleanBackStack();
          DocumentMessageEvent docEvent = (DocumentMessageEvent) event;
          Document document = docEvent.getDocument();
          showFragment(
              PaymentInterruptedFragment.newInstance(document, () -> {
                mainRefundPresenter.onFinishWithResult(document.getDocument_hash());
              }), true, true
          );
        } else {
          mainRefundPresenter.onCancelRefund();
        }
        break;
      default:
        // Codes not listed above are left to the base activity.
        super.onMessageEvent(event);
    }
  }

  @Override
  public void showRefundScreen() {
    showFragment(RefundDetailFragment.newInstance(), true, false);
  }

  @Override
  public void finishWithResult(long refundDocumentHash, long documentHash) {
    Intent intent = new Intent();
    // The caller reads these three extras; finishWithResultForNextPrinting differs only in setting
    // the printing flag to true.
    intent.putExtra("EXTRA_REFUND_DOCUMENT_HASH", refundDocumentHash);
    intent.putExtra("EXTRA_DOCUMENT_HASH", documentHash);
    intent.putExtra("EXTRA_NEED_PRINTING", false);
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  @Override
  public void finishWithResultForNextPrinting(long refundDocumentHash, long documentHash) {
    Intent intent = new Intent();
    intent.putExtra("EXTRA_REFUND_DOCUMENT_HASH", refundDocumentHash);
    intent.putExtra("EXTRA_DOCUMENT_HASH", documentHash);
    intent.putExtra("EXTRA_NEED_PRINTING", true);
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  @Override
  public void showSuccessRefund(Document document) {
    cleanBackStack();
    // Closing the success screen ends the activity through the presenter with the refunded
    // document's hash.
    showFragment(SuccessRefundFragment.newInstance(document, () -> {
      mainRefundPresenter.onFinishWithResult(document.getDocument_hash());
    }), true, true);
  }

  @Override
  public void showSuccessRefundFromOrder(Document document, Order order) {
    cleanBackStack();
    showFragment(OrdersPaymentResultFragment.newInstance(document, order, () -> {
      mainRefundPresenter.onFinishWithResult(document.getDocument_hash());
    }), true, true);
  }

  @Override
  public void showSignatureScreen(Document document) {
    cleanBackStack();
    showFragment(SignatureFragment.newInstance(document), true, true);
  }

  @Override
  public void refundAzur(CurrentRefundDocument currentRefundDocument) {
    // Azur refunds go through their own presenter, which was attached to this activity in
    // onCreate.
    azurRefundPresenter.refund(currentRefundDocument);
  }

  @Override
  public void showCancelOrRefund() {
    showFragment(CancelOrRefundFragment.createInstance(), true, true);
  }

  @Override
  public void showSelectReaderType() {
    showFragment(SelectReaderTypeFragment.newInstance(), true, true);
  }

  @Override
  public void showReaderDisconnected(PaymentController.ReaderType readerType) {
    showFragment(ReaderDisconnectedFragment.newInstance(readerType), true, true);
  }

  @Override
  public void onRefundSuccess(Document document) {
    // Reaches the same presenter path as a REFUND_SUCCESS bus event.
    mainRefundPresenter.onRefundSuccess(document);
  }

  @Override
  public void paymentInterrupted(Document document) {
    cleanBackStack();
    showFragment(PaymentInterruptedFragment.newInstance(document, () -> {
      mainRefundPresenter.onCancelRefund();
    }), true, true);
  }

  @Override
  public void cancelOrError(Throwable throwable) {
    cleanBackStack();
    // The throwable's message is shown on the canceled screen, and closing that screen cancels the
    // refund.
    showFragment(PaymentCanceledFragment.newInstance(throwable.getMessage(), () -> {
      mainRefundPresenter.onCancelRefund();
    }), true, true);
  }

  @Override
  public void cancelRefund(long documentHash) {
    Intent intent = new Intent();
    intent.putExtra("EXTRA_DOCUMENT_HASH", documentHash);
    // The canceled result carries only the document hash, with no refund hash or printing flag.
    setResult(Activity.RESULT_CANCELED, intent);
    finish();
  }

  @Override
  public void showErrorRefund() {
    Util.showToast(R.string.refund_preparation_exception);
  }

  private void setupForTablet() {
    // A tap outside the dialog does not close the activity in the middle of a refund.
    setFinishOnTouchOutside(false);
    contentLayout.setMinimumWidth(Util.getDialogWidth());
    contentLayout.setMinimumHeight(Util.getDialogHeight());
    ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
    // Both the minimum size and the layout parameters are set to the same dialog dimensions from
    // Util.
    params.width = Util.getDialogWidth();
    params.height = Util.getDialogHeight();
  }

}
