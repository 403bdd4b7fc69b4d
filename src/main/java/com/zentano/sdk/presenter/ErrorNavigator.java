/*
 * Turns error outcomes into UI on a BaseActivity; BaseFragment2 creates one per presenter and
 * passes it to ErrorHandler. Five document errors each build a cancelable MessageDialogFragment
 * with fixed title and message resources, an OK button and the error style, then show it through
 * the activity. Unsupported card country, country and state each open their own screen, and the
 * updates-required case resets state before opening its screen with the activity's request source.
 * Free-text errors come in through showErrorDialog and showRetryErrorDialog; the retry variant
 * wires Retry and Cancel buttons to actions the caller supplies.
 */
package com.zentano.sdk.presenter;

import android.content.Intent;

import com.zentano.sdk.R;
import com.zentano.sdk.dialog.MessageDialogFragment;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.ui.verificationErrors.unsupportedField.UnsupportedCardCountryActivity;
import com.zentano.sdk.ui.verificationErrors.unsupportedField.UnsupportedCountryActivity;
import com.zentano.sdk.ui.verificationErrors.unsupportedField.UnsupportedStateActivity;
import com.zentano.sdk.ui.verificationStatuses.updatesRequired.UpdatesRequiredActivity;

@SuppressWarnings("WeakerAccess")
public class ErrorNavigator implements ErrorNavigation {

    /**
     * The host that both shows the dialogs and starts the screens for this navigator.
     */
    private BaseActivity activity;

    public ErrorNavigator(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showDocumentTooBigError() {
        MessageDialogFragment dialog = new MessageDialogFragment();
        dialog.setCancelable(true);
        dialog.setTitle(R.string.zn__error_title_document_too_big);
        dialog.setMessage(R.string.zn__error_message_document_too_big);
        // OK gets a null listener, so no extra action runs when it is pressed.
        dialog.setPositiveButton(R.string.zn__dialog_button_ok, null);
        dialog.setErrorType();
        activity.showDialog(dialog);
    }

    @Override
    public void showDocumentTooSmallError() {
        MessageDialogFragment dialog = new MessageDialogFragment();
        dialog.setCancelable(true);
        dialog.setTitle(R.string.zn__error_title_document_too_small);
        dialog.setMessage(R.string.zn__error_message_document_too_small);
        dialog.setPositiveButton(R.string.zn__dialog_button_ok, null);
        dialog.setErrorType();
        activity.showDialog(dialog);
    }

    @Override
    public void showPdfCorruptedError() {
        MessageDialogFragment dialog = new MessageDialogFragment();
        dialog.setCancelable(true);
        dialog.setTitle(R.string.zn__error_pdf_file_corrupted);
        // The PDF case has its own title but reuses the corrupted-document message.
        dialog.setMessage(R.string.zn__error_message_document_corrupted);
        dialog.setPositiveButton(R.string.zn__dialog_button_ok, null);
        dialog.setErrorType();
        activity.showDialog(dialog);
    }

    @Override
    public void showDocumentTypeError() {
        MessageDialogFragment dialog = new MessageDialogFragment();
        dialog.setCancelable(true);
        dialog.setTitle(R.string.zn__error_title_document_type_not_supported);
        dialog.setMessage(R.string.zn__error_message_document_type_not_supported);
        dialog.setPositiveButton(R.string.zn__dialog_button_ok, null);
        dialog.setErrorType();
        activity.showDialog(dialog);
    }

    @Override
    public void showDocumentCorruptedError() {
        MessageDialogFragment dialog = new MessageDialogFragment();
        dialog.setCancelable(true);
        dialog.setTitle(R.string.zn__error_title_document_corrupted);
        dialog.setMessage(R.string.zn__error_message_document_corrupted);
        dialog.setPositiveButton(R.string.zn__dialog_button_ok, null);
        dialog.setErrorType();
        activity.showDialog(dialog);
    }

    @Override
    public void showUnsupportedCardCountry() {
        activity.startActivity(UnsupportedCardCountryActivity.newIntent(activity));
    }

    @Override
    public void showUnsupportedCountry() {
        activity.startActivity(UnsupportedCountryActivity.newIntent(activity));
    }

    @Override
    public void showUnsupportedState() {
        activity.startActivity(UnsupportedStateActivity.newIntent(activity));
    }

    @Override
    public void showUpdatesRequired() {
        // State is reset first, and the intent built next carries the activity's current request
        // source.
        ViewUtils.resetState(activity, null);
        Intent intent = UpdatesRequiredActivity.newIntent(activity, activity.getRequestSource());
        activity.startActivity(intent);
    }

    @Override
    public void showErrorDialog(Throwable throwable, CharSequence title, CharSequence message) {
        MessageDialogFragment dialog = new MessageDialogFragment();
        // Title and message arrive as text, not resource ids; setCancelable is not called here, so
        // the dialog keeps its default cancel behaviour.
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setErrorType();
        // The OK action is an empty lambda, so tapping OK triggers no extra work.
        dialog.setPositiveButton(R.string.zn__dialog_button_ok, (dialog1, which) -> {});
        activity.showDialog(dialog);
    }

    @Override
    public void showRetryErrorDialog(
            Throwable error,
            CharSequence title,
            CharSequence message,
            ErrorAction retry,
            ErrorAction cancel) {

        MessageDialogFragment dialog = new MessageDialogFragment();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setErrorType();
        // Either action may be null; the null checks let a caller offer a button that does nothing
        // beyond the dialog's own handling.
        dialog.setPositiveButton(R.string.zn__dialog_button_retry, (dlg, which) -> {
            if (retry != null) {
                retry.perform();
            }
        });
        dialog.setNegativeButton(R.string.zn__dialog_button_cancel, (dlg, which) -> {
            if (cancel != null) {
                cancel.perform();
            }
        });
        activity.showDialog(dialog);
    }
}
