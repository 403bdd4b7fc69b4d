/*
 * Shows the stored public key and a shortened private key as two read-only fields, and opens the
 * activation dialog when the edit button is tapped. The constructor inflates the layout, binds the
 * views with ButterKnife, disables both fields and fills them from AccountStorage once; nothing in
 * this class refreshes them later. The listener from setActivationListener is read at click time,
 * so if it was never set the dialog factory receives null.
 */
package com.solrelor.register.ui.pages.settings.store;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.ui.dialogs.BaseDialogFragment;
import com.solrelor.register.ui.dialogs.DialogFabric;
import com.solrelor.register.ui.dialogs.activation.ActivationListener;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;

import org.greenrobot.eventbus.EventBus;

public class StoreActivationDataView extends FrameLayout {

    @BindView(R.id.public_key_input)
    TwoLineVerticalTextView mEdtPublicKey;

    @BindView(R.id.private_key_input)
    TwoLineVerticalTextView mEdtPrivateKey;
    private ActivationListener activationListener;

    public StoreActivationDataView(Context context) {
        this(context, null);
    }

    public StoreActivationDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoreActivationDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_setting_store_data, this);
        ButterKnife.bind(this, this);
        // Disabled so the keys are display-only here; the edit button is the only way this view
        // offers to change them.
        mEdtPublicKey.setEnabled(false);
        mEdtPrivateKey.setEnabled(false);
        updateView();
    }

    public void setActivationListener(ActivationListener activationListener) {
        this.activationListener = activationListener;
    }

    private void updateView() {
        mEdtPublicKey.setText(AccountStorage.getInstance().getPublicKey());
        mEdtPrivateKey.setText(AccountStorage.getInstance().getCutPrivateKey());

    }

    @OnClick(R.id.btn_edit_data)
    public void onViewClicked() {
        // The dialog is not shown directly but posted on the default EventBus inside a
        // DialogMessageEvent, and showing it is left to whichever subscriber handles that event.
        BaseDialogFragment dialog = DialogFabric.createStoreActivationDialog(activationListener);
        EventBus.getDefault().post(new DialogMessageEvent(dialog));
    }

}
