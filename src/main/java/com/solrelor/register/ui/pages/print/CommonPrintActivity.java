/*
 * Runs the printing flow as one activity whose single container shows whatever screen the
 * presenter asks for. Each launcher packs a PrinterCommand into two extras (a params string and a
 * type code), optionally with a Throwable. onCreate reads them back and hands them to a new
 * CommonPrintPresenter, which then calls back through CommonPrintView to swap in settings,
 * correction, drawer, Bluetooth search, progress, queue or result fragments. A repeat start that
 * reaches onNewIntent rebuilds the presenter from the new intent. Finishing sets RESULT_OK with
 * the command's extras, or RESULT_CANCELED, and the screen is kept on from onCreate until
 * onDestroy.
 */
package com.solrelor.register.ui.pages.print;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Order;
import com.solrelor.register.drivers.commands.PrinterCommand;
import com.solrelor.register.drivers.commands.PrinterCommandFactory;
import com.solrelor.register.drivers.mspos.enums.DrawerOperationType;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.activities.BaseAppActivity;
import com.solrelor.register.ui.pages.bill.payment.OnSuccessClickListener;
import com.solrelor.register.ui.pages.bill.payment.OrdersPaymentResultFragment;
import com.solrelor.register.ui.pages.bill.payment.SuccessPaymentFragment;
import com.solrelor.register.ui.pages.bill.refund.SuccessRefundFragment;
import com.solrelor.register.ui.pages.print.atol.CustomSettingsFragment;
import com.solrelor.register.ui.pages.print.simple.SimpleBluetoothSearchFragment;
import com.solrelor.register.ui.pages.reports.DrawerOperationFragment;
import com.solrelor.register.ui.presenters.print.CommonPrintPresenter;
import com.solrelor.register.ui.viewimpl.print.CommonPrintView;
import com.solrelor.register.utils.permission.AppPermissionHelper;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import javax.inject.Inject;

public class CommonPrintActivity extends BaseAppActivity implements CommonPrintView {
    /**
     * Key for the Throwable extra, stored as a Serializable by show(Context, PrinterCommand,
     * Throwable) and read back by getThrowableFromIntent.
     */
    public static final String EXTRA_THROWABLE = "EXTRA_THROWABLE";
    /**
     * Static, so it is shared by every instance rather than kept per screen: onStart sets it to
     * true and onStop sets it to false.
     */
    public static boolean isStarted;

    @BindView(R.id.content)
    FrameLayout mContent;

    @Inject
    PaymentDocumentProvider paymentDocumentProvider;

    /**
     * Assigned in onCreate and replaced in onNewIntent; onDestroy detaches whichever presenter is
     * current.
     */
    private CommonPrintPresenter printPresenter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_base;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.content;
    }

    /**
     * The caller gets its answer in onActivityResult with request code 203; finishWithResult
     * returns RESULT_OK and finishCancel returns RESULT_CANCELED.
     */
    public static void showForResult(Activity activity, PrinterCommand printerCommand) {
        Intent intent = new Intent(activity, CommonPrintActivity.class);
        intent.putExtra("ARG_PRINT_COMMAND_PARAMS", printerCommand.getOperationParamsAsString());
        intent.putExtra("ARG_PRINT_COMMAND_TYPE", printerCommand.getPrintCommandType().getCode());
        activity.startActivityForResult(intent, 203);
    }

    /**
     * Starts with no extras, so the presenter gets a null command and a null throwable. NEW_TASK
     * lets a non-activity Context start it, and SINGLE_TOP sends a repeat start to onNewIntent
     * when this screen is already on top.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, CommonPrintActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Same flags as show(Context), with the command's two extras plus the Throwable, which is
     * stored through the Serializable interface that every Throwable implements.
     */
    public static void show(Context context, PrinterCommand printerCommand, Throwable e) {
        Intent intent = new Intent(context, CommonPrintActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("ARG_PRINT_COMMAND_PARAMS", printerCommand.getOperationParamsAsString());
        intent.putExtra("ARG_PRINT_COMMAND_TYPE", printerCommand.getPrintCommandType().getCode());
        intent.putExtra(EXTRA_THROWABLE, e);
        context.startActivity(intent);
    }

    /**
     * Returns null when there is no intent or no extras, as after show(Context); otherwise
     * PrinterCommandFactory builds the command from the whole extras bundle.
     */
    private PrinterCommand getPrinterCommandFromIntent(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                return PrinterCommandFactory.getPrinterCommandFromArgs(bundle);
            }
        }
        return null;
    }

    /**
     * Returns null when the extra is absent; the cast expects the value stored under
     * EXTRA_THROWABLE to be a Throwable.
     */
    private Throwable getThrowableFromIntent(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                return (Throwable) bundle.getSerializable(EXTRA_THROWABLE);
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean isTablet = Util.isTablet();
        // The theme is set before super.onCreate so that the window and views are created with it;
        // tablets get the dialog style.
        setTheme(isTablet ? R.style.Dialog : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        ((AppBase) getApplicationContext()).getAppComponent().inject(this);

        // On tablets, a touch outside does not close the dialog, and the container is given both a
        // minimum size and layout params equal to the dialog width and height.
        if (isTablet) {
            setFinishOnTouchOutside(false);
            mContent.setMinimumWidth(Util.getDialogWidth());
            mContent.setMinimumHeight(Util.getDialogHeight());
            ViewGroup.LayoutParams params = mContent.getLayoutParams();
            params.width = Util.getDialogWidth();
            params.height = Util.getDialogHeight();
        }

        PrinterCommand printerCommand = getPrinterCommandFromIntent(getIntent());
        Throwable throwable = getThrowableFromIntent(getIntent());

        AppLogger.log("printerCommand = " + printerCommand);

        // Either value may be null here, depending on which launcher started the activity.
        printPresenter = new CommonPrintPresenter(printerCommand, throwable);
        printPresenter.onFirstViewAttached(this);
        // Sets the turn-on and keep-on window flags; screenOff in onDestroy clears them.
        screenOn();
    }

    @Override
    public void checkBluetoothPermission() {
        // Both branches end in printPresenter.onPermissionsGranted: at once if the Bluetooth
        // permission is already held, otherwise after the explanation dialog, when
        // onPermissionsGranted receives the same request code.
        if (!isPermissionGranted(AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_BLUETOOTH)) {
            showPermissionDescriptionDialog(AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_BLUETOOTH);
        } else {
            printPresenter.onPermissionsGranted();
        }
    }

    @Override
    public void showCorrectionDataScreen(CorrectionDataFragment.CorrectionDataListener listener, OnCancelSettingsListener cancelListener) {
        showFragment(CorrectionDataFragment.newInstance(listener, cancelListener), true, false);
    }

    @Override
    public void showCorrection12DataScreen(Correction12DataFragment.Correction12DataListener listener, OnCancelSettingsListener cancelListener) {
        showFragment(Correction12DataFragment.newInstance(listener, cancelListener), true, false);
    }

    @Override
    public void showDrawerOperationScreen(DrawerOperationType drawerOperationType, DrawerOperationFragment.DrawerOperationDataListener listener, OnCancelSettingsListener cancelListener) {
        DrawerOperationFragment fragment = DrawerOperationFragment.newInstance(drawerOperationType);
        fragment.setDataListener(listener);
        fragment.setCancelListener(cancelListener);
        showFragment(fragment, true, false);
    }

    @Override
    public void showFiscalAccountFragment(FiscalAccountListener listener) {
        AppLogger.log("showFiscalAccountFragment");
        showFragment(FiscalAccountFragment.createInstance(listener), true, false);
    }

    @Override
    public void goToPrintingProcess(PrinterCommand printerCommand, Throwable throwable, ProcessFragment.OnPrinterResultListener listener) {
        // The back stack is cleaned first, as for the queue and the four result screens, while the
        // settings and correction screens are pushed without cleaning it.
        cleanBackStack();
        showFragment(ProcessFragment.newInstance(printerCommand, throwable, listener), true,false);
    }

    @Override
    public void goToPrintingQueue() {
        cleanBackStack();
        showFragment(PrintingQueueFragment.createInstance(), true,false);
    }

    @Override
    public void showSimpleBluetoothSearch(SimpleBluetoothSearchFragment.OnSimpleBluetoothDeviceListener listener, OnCancelSettingsListener cancelListener) {
        showFragment(SimpleBluetoothSearchFragment.newInstance(listener, cancelListener), true, false);
    }

    @Override
    public void showAtolSettingsScreen(String driverSettings, CustomSettingsFragment.OnAtolSettingsListener listener,
                                       OnCancelSettingsListener cancelListener) {
        showFragment(CustomSettingsFragment.newInstance(driverSettings, listener, cancelListener), true, false);
    }

    @Override
    public void onDestroy() {
        // The presenter is detached before the base class tears down the activity.
        printPresenter.detachView();
        super.onDestroy();
        // Clears the screen flags that screenOn set in onCreate.
        screenOff();
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStarted = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStarted = false;
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        super.onPermissionsGranted(requestCode);
        // Only the Bluetooth request code is forwarded to the presenter; any other code is handled
        // by the base class alone.
        if (requestCode == AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_BLUETOOTH) {
            printPresenter.onPermissionsGranted();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode) {
        super.onPermissionsDenied(requestCode);
        if (requestCode == AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_BLUETOOTH) {
            printPresenter.onPermissionsDenied();
        }
    }

    @Override
    public void paymentSuccess(Document document, OnSuccessClickListener listener) {
        cleanBackStack();
        // The four result screens pass true as the third showFragment argument, where the setup
        // and process screens pass false.
        showFragment(SuccessPaymentFragment.newInstance(document, listener), true, true);
    }

    @Override
    public void orderPaymentSuccess(Document document, Order order, OnSuccessClickListener listener) {
        cleanBackStack();
        showFragment(OrdersPaymentResultFragment.newInstance(document, order, listener), true, true);
    }

    @Override
    public void refundSuccess(Document document, OnSuccessClickListener listener) {
        cleanBackStack();
        showFragment(SuccessRefundFragment.newInstance(document, listener), true, true);
    }

    @Override
    public void orderRefundSuccess(Document document, Order order, OnSuccessClickListener listener) {
        cleanBackStack();
        // An order refund reuses the same OrdersPaymentResultFragment as an order payment.
        showFragment(OrdersPaymentResultFragment.newInstance(document, order, listener), true, true);
    }

    @Override
    public void finishCancel(PrinterCommand printerCommand) {
        // The printerCommand argument is ignored, and the result intent carries no extras.
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void finishWithResult(PrinterCommand printerCommand) {
        Intent intent = new Intent();
        // A null command still finishes with RESULT_OK, but with no extras, so the caller must
        // allow for both command keys being missing.
        if (printerCommand != null) {
            intent.putExtra("ARG_PRINT_COMMAND_PARAMS", printerCommand.getOperationParamsAsString());
            intent.putExtra("ARG_PRINT_COMMAND_TYPE", printerCommand.getPrintCommandType().getCode());
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    protected void screenOn() {
        try {
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e){
            // The failure is logged with the class name and swallowed, so onCreate continues.
            AppLogger.error(e + this.getClass().getCanonicalName());
        }
    }

    protected void screenOff() {
        // Any exception is ignored, so onDestroy always completes.
        try {
            Window window = getWindow();

            window.clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e){ }
    }

    /**
     * Reached when a SINGLE_TOP start finds this instance on top. The old presenter is detached
     * and a new one is built from the new intent. setIntent stores the new intent, so getIntent()
     * returns it from then on.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        PrinterCommand printerCommand = getPrinterCommandFromIntent(intent);
        Throwable throwable = getThrowableFromIntent(intent);
        AppLogger.log("printerCommand = " + printerCommand);
        // Unlike onCreate, this path also logs the throwable taken from the new intent.
        AppLogger.log("throwable = " + throwable);
        if (printPresenter != null) {
            printPresenter.detachView();
        }
        printPresenter = new CommonPrintPresenter(printerCommand, throwable);
        printPresenter.onFirstViewAttached(this);
    }
}
