/*
 * Hosts the first login and registration flow as one activity that swaps fragments and dialogs in
 * response to EventBus messages. On creation it shows either the registration-profile dialog, when
 * the account is registered on this device, or the multi-login fragment. Later steps post message
 * codes that onMessageEvent maps to screens; tablets get dialogs and phones get fragments. Leaving
 * through back or home always asks first. A confirmed exit outside registration mode also wipes
 * stored account data and the database before opening the welcome screen.
 */
package com.solrelor.register.ui.pages.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.AppDatabase;
import com.solrelor.register.ui.activities.BaseAppActivity;
import com.solrelor.register.ui.activities.WelcomeActivity;
import com.solrelor.register.ui.dialogs.BaseDialogFragment;
import com.solrelor.register.ui.dialogs.DialogFabric;
import com.solrelor.register.ui.dialogs.DialogNavigator;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.solrelor.register.ui.pages.acquiring.AcquiringRequestDialogFragment;
import com.solrelor.register.ui.pages.login.restorepass.CheckCodeFragment;
import com.solrelor.register.ui.pages.login.restorepass.CheckEmailFragment;
import com.solrelor.register.ui.pages.login.restorepass.RestorePasswordFragment;
import com.solrelor.register.ui.pages.login.restorepass.SuccessfulPasswordUpdateFragment;
import com.solrelor.register.ui.pages.registration.RegistrationListener;
import com.privevex.common.util.Util;

import org.greenrobot.eventbus.EventBus;

public class FirstLoginActivity extends BaseAppActivity {

    public static void show(Context context) {
        Intent intent = new Intent(context, FirstLoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_profile;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.content;
    }

    /**
     * Back never leaves directly; it always goes through the same confirmation as home.
     */
    @Override
    public void onBackPressed() {
        showCloseConfirmationDialog();
    }

    @Override
    public void onHome() {
        Util.hideSoftKeyboard(this);
        showCloseConfirmationDialog();
    }

    private void showCloseConfirmationDialog() {
        // The mode is read once when the dialog is built, and the yes-handler uses that captured
        // value, not a fresh read.
        boolean isRegistrationMode = AccountStorage.getInstance().isRegisteredHere();
        TwoButtonDialogFragment dialog = TwoButtonDialogFragment.createInstance(
                R.string.attention,
                isRegistrationMode ? R.string.cancel_edit_registration_data : R.string.cancel_edit_data,
                R.string.yes,
                R.string.no
        );
        dialog.setListener(new TwoButtonDialogFragment.AlertDialogClickListener() {
            @Override
            public void onLeftButtonClick() {
                clearAndReturnToWelcome(isRegistrationMode);
            }
        });
        // The dialog is posted as an event instead of being shown directly, and is shown by
        // whoever receives it.
        EventBus.getDefault().post(new DialogMessageEvent(dialog));
    }

    /**
     * Confirming first pops one fragment if the back stack has one; only at the root does the
     * activity finish. In registration mode it stops there. Otherwise account storage and every
     * table are wiped, and the welcome screen is opened.
     */
    private void clearAndReturnToWelcome(boolean isRegistrationMode) {
        if (goToPrevFragmentIfExist()) {
            return;
        }
        finish();
        if (isRegistrationMode) {
            return;
        }
        removeAccountStorageData();
        clearDatabase();
        WelcomeActivity.show(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isEditMode = AccountStorage.getInstance().isRegisteredHere();
        // Edit mode shows the profile dialog on every creation, including recreation, while the
        // login fragment below is added only on a fresh start, when savedInstanceState is null.
        if (isEditMode) {
            BaseDialogFragment fragment = DialogFabric.createRegistrationProfileDialog(false, new RegistrationListener() {
                @Override
                public void success() {
                    // A successful registration comes back into this activity as a
                    // REGISTRATION_SUCCESS message, handled in onMessageEvent.
                    EventBus.getDefault().post(new MessageEvent(MessageEventCode.REGISTRATION_SUCCESS));
                }

                @Override
                public void cancel() {
                }
            });
            showDialogFragment(fragment);
        } else if (savedInstanceState == null) {
            showFragment(FirstMultiLoginFragment.createInstance());
        }
    }

    private void removeAccountStorageData() {
        AccountStorage.getInstance().resetData();
    }

    private void clearDatabase() {
        // Opens its own database instance, empties all tables, then releases that instance.
        AppDatabase database = new AppDatabase(true);
        database.clearAllTables();
        database.release();
    }

    /**
     * Called when the success-registration dialog finishes. It shows the acquiring request as a
     * sticky dialog event when settings allow it; otherwise it goes straight to the main screen.
     */
    private void onSuccessRegistrationFragment() {
        if (SettingProvider.isAcquiringRequestAvailable()) {
            AcquiringRequestDialogFragment fragment = AcquiringRequestDialogFragment.createInstance(true);
            DialogMessageEvent dialogMessageEvent = new DialogMessageEvent(fragment);
            dialogMessageEvent.setSticky(true);
            EventBus.getDefault().postSticky(dialogMessageEvent);
        } else {
            goToMainScreen();
        }
    }

    @Override
    public void onMessageEvent(MessageEvent message) {
        // The base class handles the message first; codes not listed below are left to it alone.
        super.onMessageEvent(message);
        switch (message.getMessageCode()) {
            case REGISTRATION_SUCCESS:
                // Steps that begin a new stage clear the back stack first, so back cannot return
                // to finished login or registration screens.
                cleanBackStack();
                showDialogFragment(DialogFabric.createSuccessRegistrationDialog(this::onSuccessRegistrationFragment));
                break;
            case LOGIN_SUCCESS:
                cleanBackStack();
                showFragment(StoreProfileFragment.createInstance());
                break;
            case SETUP_ACCESS_CODE: {
                cleanBackStack();
                // The message argument must be a Bundle, or the cast throws; the same holds for
                // the recovery cases below.
                if (Util.isTablet()) {
                    DialogNavigator.showSetupAccessCode((Bundle) message.getObjectArg());
                } else {
                    showFragment(SetupAccessCodeFragment.createInstance((Bundle) message.getObjectArg()));
                }
                break;
            }
            case GO_TO_MAIN_SCREEN:
                goToMainScreen();
                break;
            case RECOVERY_CHECK_EMAIL:
                if (Util.isTablet()) {
                    DialogNavigator.showCheckEmailDialog();
                } else {
                    showFragment(CheckEmailFragment.newInstance());
                }
                break;
            case RECOVERY_CHECK_CODE: {
                Bundle bundle = (Bundle) message.getObjectArg();
                if (Util.isTablet()) {
                    DialogNavigator.showCheckCodeDialog(bundle);
                } else {
                    showFragment(CheckCodeFragment.newInstance(bundle));
                }
                break;
            }
            case RESTORE_PASSWORD: {
                Bundle bundle = (Bundle) message.getObjectArg();
                if (Util.isTablet()) {
                    DialogNavigator.showRestorePasswordDialog(bundle);
                } else {
                    showFragment(RestorePasswordFragment.newInstance(bundle));
                }
                break;
            }
            case RECOVERY_SUCCESS_PASSWORD: {
                Bundle bundle = (Bundle) message.getObjectArg();
                if (Util.isTablet()) {
                    // On tablets the earlier recovery dialogs stay stacked, so they are removed by
                    // tag before the success dialog opens; phones just push one more fragment.
                    deleteDialogsFromBackStack("RestorePasswordDialog", "CheckCodeDialog", "CheckEmailDialog");
                    DialogNavigator.showSuccessfulPasswordUpdateDialog(bundle);
                } else {
                    showFragment(SuccessfulPasswordUpdateFragment.newInstance(bundle));
                }
                break;
            }
            case FINISH_RESTORE_PASSWORD: {
                // Ends recovery by clearing the back stack and starting over with a new login
                // fragment.
                cleanBackStack();
                showFragment(FirstMultiLoginFragment.createInstance());
                break;
            }
        }
    }

    /**
     * Sticky posting keeps the event available, so a subscriber that registers after the post
     * still receives the dialog.
     */
    private void showDialogFragment(BaseDialogFragment dialogFragment) {
        DialogMessageEvent dialogMessageEvent = new DialogMessageEvent(dialogFragment);
        dialogMessageEvent.setSticky(true);
        EventBus.getDefault().postSticky(dialogMessageEvent);
    }
}
