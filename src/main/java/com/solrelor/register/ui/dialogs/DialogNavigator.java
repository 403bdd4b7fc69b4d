/*
 * Static helpers that build alert, scanner, store and login dialogs and hand them off for display
 * without needing an Activity or FragmentManager. Each method creates a fragment through its
 * factory or constructor, attaches the caller's listener where there is one and, for several,
 * disables cancelling. It then wraps the fragment in a DialogMessageEvent and posts it to the
 * default EventBus, and whichever subscriber receives that event is responsible for showing it.
 * All but one use a plain post, which reaches only subscribers registered at that moment;
 * showErrorSyncDialog posts a sticky event instead.
 */
package com.solrelor.register.ui.dialogs;

import android.os.Bundle;

import com.solrelor.register.R;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.dao.Store;
import com.solrelor.register.ui.dialogs.catalog.StoreDialog;
import com.solrelor.register.ui.dialogs.login.CheckCodeDialog;
import com.solrelor.register.ui.dialogs.login.CheckEmailDialog;
import com.solrelor.register.ui.dialogs.login.RestorePasswordDialog;
import com.solrelor.register.ui.dialogs.login.SetupAccessCodeDialog;
import com.solrelor.register.ui.dialogs.login.SuccessfulPasswordUpdateDialog;
import com.privevex.common.ui.adapters.BaseListAdapter;
import com.privevex.common.util.Util;

import org.greenrobot.eventbus.EventBus;

public class DialogNavigator {
    /**
     * Asks the user about a discount that failed validation. The first button label is the cancel
     * text and the second leads to changing the discount, and the listener receives both taps.
     */
    public static void showWrongDiscountDialog(TwoButtonDialogFragment.AlertDialogClickListener listener) {
        TwoButtonDialogFragment dialog = TwoButtonDialogFragment.createInstance(
                R.string.error,
                R.string.discount_error_hint,
                R.string.cancel_cap,
                R.string.discount_change_button);
        // The listener is set on the instance rather than packed into the arguments, so it has to
        // be attached before the event is posted and the fragment handed on.
        dialog.setListener(listener);

        EventBus.getDefault().post(new DialogMessageEvent(dialog));
    }

    public static void showExternalScanDialog(HardwareScannerDialogFragment.ExternalScannerListener listener) {
        // The scanner dialog reports either a scanned code or a skip through this listener, and it
        // makes itself non-cancellable when its view is created.
        HardwareScannerDialogFragment externalScannerDialog = HardwareScannerDialogFragment.createInstance();
        externalScannerDialog.setListener(listener);
        EventBus.getDefault().post(new DialogMessageEvent(externalScannerDialog));
    }

    public static void showStoreDialog(BaseListAdapter.OnSelectListener<Store> listener) {
        // StoreDialog receives the selection listener through its own factory instead of through a
        // setter.
        EventBus.getDefault().post(new DialogMessageEvent(StoreDialog.createInstance(listener)));
    }

    public static void showDeviceDeactivatedDialog(ThreeButtonDialogFragment.AlertDialogClickListener listener) {
        // Offers three ways out for a deactivated device, in this button order: quit, reactivate
        // or clear data.
        ThreeButtonDialogFragment deactivationDialog = ThreeButtonDialogFragment.createInstance(
                R.string.title_device_deactivated,
                R.string.message_device_deactivated,
                R.string.deactivated_quit_button,
                R.string.deactivated_reactivate_button,
                R.string.deactivated_clear_data_button);
        deactivationDialog.setListener(listener);
        // With cancelling disabled, back presses and outside taps do not close the dialog, so the
        // user has to pick a button and the listener decides what happens next.
        deactivationDialog.setCancelable(false);
        EventBus.getDefault().post(new DialogMessageEvent(deactivationDialog));
    }

    public static void showDeliveryDeviceDeactivatedDialog(OneButtonDialogFragment.AlertDialogClickListener listener) {
        // Variant for delivery devices: the same title with a different message and a single
        // acknowledgement button, also non-cancellable.
        OneButtonDialogFragment deactivationDialog = OneButtonDialogFragment.createInstance(
                R.string.title_device_deactivated,
                R.string.message_device_deactivated_delivery,
                R.string.deactivated_ok_button);
        deactivationDialog.setListener(listener);
        deactivationDialog.setCancelable(false);
        EventBus.getDefault().post(new DialogMessageEvent(deactivationDialog));
    }

    public static void showConfirmDeleteAllDataDialog(TwoButtonDialogFragment.AlertDialogClickListener listener) {
        // Confirmation for deleting all data, made non-cancellable so the choice is made
        // explicitly with the cancel or the confirm button.
        TwoButtonDialogFragment confirmDeleteAllDataDialog = TwoButtonDialogFragment.createInstance(
                R.string.deactivated_clear_data_title,
                R.string.deactivated_clear_data_description,
                R.string.deactivated_clear_data_cancel_button,
                R.string.deactivated_clear_data_confirm_button);
        confirmDeleteAllDataDialog.setListener(listener);
        confirmDeleteAllDataDialog.setCancelable(false);
        EventBus.getDefault().post(new DialogMessageEvent(confirmDeleteAllDataDialog));
    }

    public static void showMarkingRequiresFiscalConfiguredDialog(OneButtonDialogFragment.AlertDialogClickListener listener) {
        // Shown when marking needs a configured fiscal device. This dialog and the next one stay
        // cancellable, so back or an outside tap can close them.
        OneButtonDialogFragment dialog = OneButtonDialogFragment.createInstance(
                R.string.error,
                R.string.marking_requires_fiscal_configured_error_hint,
                R.string.ok);
        dialog.setListener(listener);
        EventBus.getDefault().post(new DialogMessageEvent(dialog));
    }

    public static void showMarkingValidationConnectionFailed(OneButtonDialogFragment.AlertDialogClickListener listener) {
        OneButtonDialogFragment dialog = OneButtonDialogFragment.createInstance(
                R.string.error,
                R.string.fiscal_marking_validation_falied_no_connection,
                R.string.ok);
        dialog.setListener(listener);
        EventBus.getDefault().post(new DialogMessageEvent(dialog));
    }

    public static void showWrongMarkingPriceDialog(TwoButtonDialogFragment.AlertDialogClickListener listener) {
        // Warns that the price does not fit the marking's min/max range, and the listener decides
        // between cancel and add.
        TwoButtonDialogFragment dialog = TwoButtonDialogFragment.createInstance(
                R.string.error,
                R.string.price_not_fitting_minmax_marking,
                R.string.cancel,
                R.string.add);
        dialog.setListener(listener);
        dialog.setCancelable(false);
        EventBus.getDefault().post(new DialogMessageEvent(dialog));
    }

    public static void showErrorSyncDialog(String message, TwoButtonDialogFragment.AlertDialogClickListener listener) {
        // Uses the String overload because the message is only known at runtime, so the title and
        // button texts are resolved from resources with Util.getString first.
        TwoButtonDialogFragment iboxErrorDialog = TwoButtonDialogFragment.createInstance(
                Util.getString(R.string.ibox_transaction_sync_update_error),
                message,
                Util.getString(R.string.common_skip),
                Util.getString(R.string.ibox_transaction_sync_button_text));
        iboxErrorDialog.setListener(listener);
        iboxErrorDialog.setCancelable(false);
        // Posted as a sticky event: EventBus keeps the latest one and also delivers it to
        // subscribers that register after this call.
        EventBus.getDefault().postSticky(new DialogMessageEvent(iboxErrorDialog));
    }

    public static void showFiscalDeviceTimeDesyncDialog() {
        // Informational dialog with no listener attached from here, and it cannot be cancelled.
        OneButtonDialogFragment dialog = OneButtonDialogFragment.createInstance(R.string.fiscal_time_desync_title,
                R.string.fiscal_time_desync_message,
                R.string.fiscal_time_desync_confirm);

        dialog.setCancelable(false);

        EventBus.getDefault().post(new DialogMessageEvent(dialog));
    }

    public static void showCheckEmailDialog() {
        // Created with the plain constructor, so it starts without arguments, unlike the following
        // login dialogs, which receive the caller's Bundle.
        CheckEmailDialog checkEmailDialog = new CheckEmailDialog();
        checkEmailDialog.setCancelable(false);
        EventBus.getDefault().post(new DialogMessageEvent(checkEmailDialog));
    }

    public static void showCheckCodeDialog(Bundle argument) {
        // The caller's Bundle is passed straight to the dialog's factory; its contents are defined
        // by the caller and that dialog.
        CheckCodeDialog checkCodeDialog = CheckCodeDialog.newInstance(argument);
        checkCodeDialog.setCancelable(false);
        EventBus.getDefault().post(new DialogMessageEvent(checkCodeDialog));
    }

    public static void showRestorePasswordDialog(Bundle argument) {
        RestorePasswordDialog restorePasswordDialog = RestorePasswordDialog.newInstance(argument);
        restorePasswordDialog.setCancelable(false);
        EventBus.getDefault().post(new DialogMessageEvent(restorePasswordDialog));
    }

    public static void showSuccessfulPasswordUpdateDialog(Bundle argument) {
        SuccessfulPasswordUpdateDialog successfulPasswordUpdateDialog = SuccessfulPasswordUpdateDialog.newInstance(argument);
        successfulPasswordUpdateDialog.setCancelable(false);
        EventBus.getDefault().post(new DialogMessageEvent(successfulPasswordUpdateDialog));
    }

    public static void showSetupAccessCode(Bundle argument) {
        SetupAccessCodeDialog setupAccessCodeDialog = SetupAccessCodeDialog.newInstance(argument);
        setupAccessCodeDialog.setCancelable(false);
        EventBus.getDefault().post(new DialogMessageEvent(setupAccessCodeDialog));
    }
}
