/*
 * Login activity that hosts the staff login screen and switches between login, access-code setup
 * and password-recovery screens as events arrive. Fragments and dialogs post MessageEvent codes,
 * and onMessageEvent maps each code to a fragment on phones or a dialog on tablets. Opening the
 * activity with an action and a document hash lets a successful login pass them on to the main
 * screen instead of taking the default route. A product sync service is started every time the
 * activity is created.
 */
package com.solrelor.register.ui.pages.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solrelor.register.R;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.service.SyncProductService;
import com.solrelor.register.ui.activities.BaseAppActivity;
import com.solrelor.register.ui.activities.MainActivity;
import com.solrelor.register.ui.dialogs.DialogNavigator;
import com.solrelor.register.ui.pages.login.restorepass.CheckCodeFragment;
import com.solrelor.register.ui.pages.login.restorepass.CheckEmailFragment;
import com.solrelor.register.ui.pages.login.restorepass.RestorePasswordFragment;
import com.solrelor.register.ui.pages.login.restorepass.SuccessfulPasswordUpdateFragment;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

public class NewLoginActivity extends BaseAppActivity {

    public static void show(Context context) {
        Intent i = new Intent(context, NewLoginActivity.class);
        // CLEAR_TOP removes activities above an existing instance of this activity in the task, so
        // this variant returns to the login screen with nothing stacked on it.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    public static void show(Context context, String operation, long docHash) {
        AppLogger.log("show with action");
        Intent i = new Intent(context, NewLoginActivity.class);
        i.setAction(operation);
        // The action and hash travel on the intent and are read back in goToMainScreen after login
        // succeeds.
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("EXTRA_DOCUMENT_HASH", docHash);
        context.startActivity(i);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_profile;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(getApplicationContext(), SyncProductService.class));
        // On recreation the fragment manager restores the current fragment, so the login fragment
        // is added only on a first start.
        if (savedInstanceState == null) {
            showFragment(MultiLoginFragment.createInstance(), true, false);
        }
    }

    @Override
    protected void checkIntentExtra(Bundle extras) {
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        switch (event.getMessageCode()) {
            case LOGIN_SUCCESS:
                AppLogger.log("intent = " + getIntent());
                goToMainScreen();
                break;
            case SETUP_ACCESS_CODE:
                if (Util.isTablet()) {
                    DialogNavigator.showSetupAccessCode((Bundle) event.getObjectArg());
                } else {
                    showFragment(SetupAccessCodeFragment.createInstance((Bundle) event.getObjectArg()));
                }
                break;
            case RECOVERY_CHECK_EMAIL:
                if (Util.isTablet()) {
                    DialogNavigator.showCheckEmailDialog();
                } else {
                    showFragment(CheckEmailFragment.newInstance());
                }
                break;
            case RECOVERY_CHECK_CODE: {
                Bundle arguments = (Bundle) event.getObjectArg();
                if (Util.isTablet()) {
                    DialogNavigator.showCheckCodeDialog(arguments);
                } else {
                    showFragment(CheckCodeFragment.newInstance(arguments));
                }
                break;
            }
            case RESTORE_PASSWORD: {
                Bundle arguments = (Bundle) event.getObjectArg();
                if (Util.isTablet()) {
                    DialogNavigator.showRestorePasswordDialog(arguments);
                } else {
                    showFragment(RestorePasswordFragment.newInstance(arguments));
                }
                break;
            }
            case RECOVERY_SUCCESS_PASSWORD:
                Bundle arguments = (Bundle) event.getObjectArg();
                if (Util.isTablet()) {
                    // On tablets the three earlier recovery dialogs are removed from the back
                    // stack first, so going back from the success dialog does not return into the
                    // recovery steps.
                    deleteDialogsFromBackStack("RestorePasswordDialog", "CheckCodeDialog", "CheckEmailDialog");
                    DialogNavigator.showSuccessfulPasswordUpdateDialog(arguments);
                } else {
                    showFragment(SuccessfulPasswordUpdateFragment.newInstance(arguments));
                }
                break;
            case FINISH_RESTORE_PASSWORD:
                // Clearing the back stack before showing a new login fragment drops the recovery
                // or setup screens stacked above it.
                cleanBackStack();
                showFragment(MultiLoginFragment.createInstance(), true, false);
                break;
        }
    }

    @Override
    protected void goToMainScreen() {
        Intent intent = getIntent();
        if (intent == null) {
            super.goToMainScreen();
            return;
        }
        String operation = intent.getAction();
        long docHash = intent.getLongExtra("EXTRA_DOCUMENT_HASH", 0);
        // Only the payment-notification action with a non-zero hash takes the special route, and 0
        // is the default when the extra is absent; for example, an intent from show(context) has
        // no action, so login falls through to the base behaviour.
        boolean isFromNotification = intent.getAction() != null && intent.getAction().equals("com.solrelor.register.INTENT_PAYMENT_NOTIFICATION");
        if (isFromNotification && docHash != 0) {
            MainActivity.show(this, operation, docHash);
            // Finishing removes the login screen from the task, so going back from the main screen
            // does not land on it.
            finish();
        } else {
            super.goToMainScreen();
        }
    }
}
