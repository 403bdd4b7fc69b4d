/*
 * Dialog that asks whether to upload or download store data, reports the choice to a SyncListener
 * and then dismisses itself. newInstance stores the listener in a plain field, so a fragment
 * recreated by the system would have it null, which is why each callback checks it first.
 */
package com.solrelor.register.ui.pages.settings.store;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.solrelor.register.ui.dialogs.BaseDialogFragment;

public class StoreSyncDialog extends BaseDialogFragment {

    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    private SyncListener listener;

    public static StoreSyncDialog newInstance(SyncListener listener) {
        StoreSyncDialog storeSyncDialog = new StoreSyncDialog();
        storeSyncDialog.listener = listener;
        return storeSyncDialog;
    }

    @Override
    protected void onCreateView(View view) {

    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.dialog_store_sync;
    }

    private void close() {
        if (listener != null) {
            listener.cancel();
        }
        // dismissAllowingStateLoss lets the dialog close even after the host has saved its state,
        // where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    private void action() {
        // Any checked button other than btnUpload, including none checked (-1), falls through to
        // download.
        if (listener != null && mRadioGroup.getCheckedRadioButtonId() == R.id.btnUpload) {
            listener.upload();
        } else if (listener != null) {
            listener.download();
        }
        dismissAllowingStateLoss();
    }

    @OnClick({R.id.continue_button, R.id.cancel_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.continue_button:
                action();
                break;
            case R.id.cancel_button:
                close();
                break;
        }
    }
}
