/*
 * Entry screen that offers sign-up, login and an about dialog. Sign-up and login first check the
 * permissions for their request code. If they are missing, a description dialog is shown, and
 * onPermissionsGranted later resumes the same flow by that code. Both flows save a device
 * identifier in AccountStorage and then post a sticky DialogMessageEvent over EventBus that
 * carries a registration or store-activation dialog. On success, sign-up posts a sticky
 * GO_TO_START event and activation opens FirstLoginActivity, and both finish this screen. An
 * ACTIVATION_SUCCESSFUL message event takes the same exit as activation success.
 */
package com.solrelor.register.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.network.NetworkManager;
import com.solrelor.register.ui.dialogs.BaseDialogFragment;
import com.solrelor.register.ui.dialogs.DialogFabric;
import com.solrelor.register.ui.dialogs.activation.ActivationListener;
import com.solrelor.register.ui.pages.about.AboutAppDialogFragment;
import com.solrelor.register.ui.pages.login.FirstLoginActivity;
import com.solrelor.register.ui.pages.registration.RegistrationListener;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.utils.permission.AppPermissionHelper;
import com.privevex.common.ui.views.customfont.CustomFontTextInputEditText;
import com.privevex.common.util.AppLogger;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class WelcomeActivity extends BaseAppActivity {

    @BindView(R.id.about_app_button)
    View aboutAppButton;

    @BindView(R.id.endpoint_input)
    CustomFontTextInputEditText endpointInput;

    @BindView(R.id.log_in_button)
    CustomButton loginButton;

    @BindView(R.id.sign_up_button)
    CustomButton signUpButton;

    /**
     * Starts this screen with a plain Intent that has no extras or flags.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The buttons are used right after this call, so view binding must already have happened
        // inside super.onCreate, which gets the layout from getContentViewId.
        super.onCreate(savedInstanceState);

        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each flow checks its own permission set by request code; if the check fails, the
                // same code comes back through onPermissionsGranted once the user grants it.
                if (isPermissionGranted(AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_SIGN_UP)) {
                    signUp();
                } else {
                    showPermissionDescriptionDialog(AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_SIGN_UP);
                }
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPermissionGranted(AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_LOGIN)) {
                    logIn();
                } else {
                    showPermissionDescriptionDialog(AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_LOGIN);
                }
            }
        });
        aboutAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AboutAppDialogFragment fragment = AboutAppDialogFragment.newInstance();
                // The about dialog uses post, not postSticky, so only subscribers registered at
                // this moment receive it.
                EventBus.getDefault().post(new DialogMessageEvent(fragment));
            }
        });

        initEndpointInput();
    }

    /**
     * On the IME Done action, stores the typed text as the server prefix and rebuilds the
     * NetworkManager instance so later requests use it. Returning false leaves the action
     * unconsumed, so the editor's default Done handling still runs.
     */
    private static boolean handleEndpointEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            SettingProvider.setServerCustomPrefix(view.getText().toString());
            NetworkManager.reInitInstance();
        }
        return false;
    }

    /**
     * The custom endpoint field stays hidden on this screen.
     */
    private void initEndpointInput() {
        endpointInput.setVisibility(View.GONE);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // Only the login and sign-up codes resume a flow here; any other code is handled by the
        // base class alone.
        super.onPermissionsGranted(requestCode);
        if (requestCode == AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_LOGIN) {
            logIn();
        } else if (requestCode == AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_SIGN_UP) {
            signUp();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.root_layout;
    }

    // Falls back to the Android ID, or to a random UUID if neither can be read
    public String getIMEI() {
        String android_id;
        try {
            // Any exception in this block, for example a SecurityException when phone-state access
            // is not granted, drops to the catch branch.
            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (tm.getDeviceId() != null)
                android_id = tm.getDeviceId();
            else {

                android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception ex) {
            AppLogger.error("ex = " + ex);
            // The Android ID is used when the device id can't be read. A fresh UUID is made only
            // if that is missing too.
            android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            if (android_id == null)
                android_id = UUID.randomUUID().toString();
        }
        return android_id;
    }

    private void signUp() {
        String android_id = getIMEI();
        // The id is read and saved again on every tap, before the dialog is posted; when the UUID
        // fallback is taken, each tap stores a new random value.
        AccountStorage.getInstance().saveDeviceId(android_id);

        BaseDialogFragment fragment = DialogFabric.createRegistrationDialog(new RegistrationListener() {
            @Override
            public void success() {
                // GO_TO_START is posted sticky so that a subscriber registering after this
                // activity finishes still receives it.
                EventBus.getDefault().postSticky(new MessageEvent(MessageEventCode.GO_TO_START));
                finish();
            }

            // Cancelling leaves the user on this screen, and the saved device id stays stored.
            @Override
            public void cancel() {
            }
        });

        DialogMessageEvent event = new DialogMessageEvent(fragment);
        // The event is both flagged sticky and posted sticky, so a subscriber that registers after
        // the post still gets the dialog.
        event.setSticky(true);
        EventBus.getDefault().postSticky(event);
    }

    private void logIn() {
        String android_id = getIMEI();
        AccountStorage.getInstance().saveDeviceId(android_id);
        // Same steps as signUp but with the store-activation dialog; on success it opens the
        // first-login screen directly instead of posting an event.
        BaseDialogFragment fragment = DialogFabric.createStoreActivationDialog(new ActivationListener() {
            @Override
            public void success() {
                FirstLoginActivity.show(WelcomeActivity.this);
                finish();
            }

            @Override
            public void cancel() {

            }
        });

        DialogMessageEvent event = new DialogMessageEvent(fragment);
        event.setSticky(true);
        EventBus.getDefault().postSticky(event);
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        // Covers activation success that arrives as an event instead of through the listener. The
        // sticky copy is then removed so that EventBus does not deliver it again to later
        // subscribers.
        super.onMessageEvent(event);
        if (event.getMessageCode() == MessageEventCode.ACTIVATION_SUCCESSFUL) {
            FirstLoginActivity.show(this);
            finish();
            if (event.isSticky()) {
                EventBus.getDefault().removeStickyEvent(event);
            }
        }
    }
}
