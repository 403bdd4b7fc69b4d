/*
 * Base for the SDK's dialog fragments: a subclass supplies an AlertDialog.Builder through
 * createBuilder, and onCreateDialog turns it into the dialog, optionally marking its window not
 * focusable. show adds the fragment without a tag and sets a showing flag that onDismiss clears,
 * so isShowing reflects show and dismiss calls rather than the window's state. Once resumed, a key
 * listener sends the back key to cancel only when the fragment is cancelable.
 */
package com.zentano.sdk.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public abstract class BaseDialogFragment2 extends DialogFragment {

    private CharSequence title;
    private boolean showing = false;
    /**
     * Read only in onCreateDialog, so setNotFocusable must be called before the dialog is created
     * to have any effect.
     */
    private boolean notFocusable = false;

    protected abstract AlertDialog.Builder createBuilder();

    public void removeFromManager(FragmentManager fragmentManager){
        // Allowing state loss lets the removal go ahead after the host has saved its state, at the
        // cost that the removal may not be kept if that state is restored.
        fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
    }

    public boolean isShowing() {
        return showing;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = createBuilder().setTitle(title).create();

        if (this.notFocusable)
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        showing=false;
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();

        // back key: consume the release, cancel on press only when cancelable
        getDialog().setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN)
                    return true;
                else if (isCancelable()) {
                    dialogInterface.cancel();
                    return true;
                }
            }

            // Other keys, and a back press on a non-cancelable dialog, return false so the
            // dialog's own key handling still runs.
            return false;
        });
    }

    @Override
    public void show(FragmentManager manager, String ignoredTag) {
        this.showing = true;
        // The tag argument is ignored and an empty tag is used, so looking this dialog up by the
        // caller's tag will not find it.
        manager.beginTransaction().add(this, "").commitAllowingStateLoss();
    }

    public void setNotFocusable(boolean notFocusable) {
        this.notFocusable = notFocusable;
    }
}
