package com.solrelor.register.ui.pages.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.dao.Staffs;
import com.solrelor.register.network.NetworkManager;
import com.solrelor.register.network.requests.account.SettingsRequest;
import com.solrelor.register.ui.activities.WelcomeActivity;
import com.solrelor.register.ui.pages.login.restorepass.CheckCodeFragment;
import com.solrelor.register.ui.pages.login.restorepass.CheckEmailFragment;
import com.solrelor.register.ui.pages.login.restorepass.RestorePasswordFragment;
import com.solrelor.register.ui.pages.login.restorepass.SuccessfulPasswordUpdateFragment;
import com.solrelor.register.ui.views.PinEditView;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.solrelor.register.ui.views.input.TextInput;
import com.privevex.common.util.Cryptography;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Activation, staff login and password recovery through their screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private static final String CODE = "BC7731260401";
    private static final String ADMIN = "admin@beancorner.example";

    private BackendServer server;
    private Application app;

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AccountStorage.getInstance().resetData();
        server = BackendServer.start();
        SettingProvider.setServerCustomPrefix(server.url());
        NetworkManager.reInitInstance();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void activationByCodeLandsOnTheFirstStaffLogin() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.log_in_button).performClick();
        View dialog = dialogView(welcome);
        ((TextInput) dialog.findViewById(R.id.activation_code_input)).setText(CODE);
        dialog.findViewById(R.id.activation_button).performClick();
        until(() -> started(FirstLoginActivity.class));
        assertTrue(AccountStorage.getInstance().isStoreActivated());
    }

    @Test
    public void firstStaffLoginChecksThePasswordThenOffersAnAccessCode() throws Exception {
        FragmentActivity login = firstLogin();
        form(login, R.id.ti_password, "cashier123", R.id.but_confirm);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(app.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
        assertEquals(0, AccountStorage.getInstance().getStaffId());
        form(login, R.id.ti_password, "admin123", R.id.but_confirm);
        until(() -> current(login) instanceof SetupAccessCodeFragment);
        assertEquals(1, AccountStorage.getInstance().getStaffId());
    }

    @Test
    public void theAccessCodeSetAfterLoginIsStoredThenTheStoresFollow() throws Exception {
        FragmentActivity login = firstLogin();
        form(login, R.id.ti_password, "admin123", R.id.but_confirm);
        until(() -> current(login) instanceof SetupAccessCodeFragment);
        ((PinEditView) view(login, R.id.pin_input)).setText("4321");
        ((PinEditView) view(login, R.id.pin_repeat_input)).setText("4321");
        view(login, R.id.but_confirm).performClick();
        until(() -> current(login) instanceof StoreProfileFragment);
        assertEquals(Cryptography.getHash("4321"), Staffs.getStaff(1L).getHash());
    }

    @Test
    public void aWrongAccessCodeIsTurnedDown() throws Exception {
        activate();
        AccountStorage.getInstance().setStoreId(1);
        Staff admin = new Staff(1L);
        admin.setHash(Cryptography.getHash("1111"));
        admin.setColor_id(1L);
        Staffs.saveList(Collections.singletonList(admin));

        FragmentActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        PinEditView pin = login.findViewById(R.id.pin_input);
        until(() -> pin.getVisibility() == View.VISIBLE);
        pin.setText("9999");
        until(() -> app.getString(R.string.access_code_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, AccountStorage.getInstance().getStaffId());
    }

    @Test
    public void recoveryWithTheMailedCodeSetsThePasswordTheNextLoginTakes() throws Exception {
        FragmentActivity login = firstLogin();
        PrintStream console = System.out;
        ByteArrayOutputStream mails = new ByteArrayOutputStream();
        System.setOut(new PrintStream(mails, true));
        Matcher code = Pattern.compile("recovery code (\\d+)").matcher("");
        try {
            view(login, R.id.but_restore_pass).performClick();
            until(() -> current(login) instanceof CheckEmailFragment);
            form(login, R.id.ti_first, ADMIN, R.id.button);
            until(() -> code.reset(mails.toString()).find());
        } finally {
            System.setOut(console);
        }
        until(() -> current(login) instanceof CheckCodeFragment);
        form(login, R.id.ti_first, code.group(1), R.id.button);
        until(() -> current(login) instanceof RestorePasswordFragment);
        ((TextInput) view(login, R.id.ti_second)).setText("fresh123");
        form(login, R.id.ti_first, "fresh123", R.id.button);
        until(() -> current(login) instanceof SuccessfulPasswordUpdateFragment);
        view(login, R.id.button).performClick();

        until(() -> current(login) instanceof FirstMultiLoginFragment && spinner(login) != null && spinner(login).getSpinner().getCount() > 0);
        chooseAdmin(login);
        form(login, R.id.ti_password, "fresh123", R.id.but_confirm);
        until(() -> AccountStorage.getInstance().getStaffId() == 1);
    }

    /** The first login screen of a device activated by the stand-in's code, with the admin chosen. */
    private FragmentActivity firstLogin() throws Exception {
        activate();
        FragmentActivity login = Robolectric.buildActivity(FirstLoginActivity.class).setup().get();
        until(() -> spinner(login) != null && spinner(login).getSpinner().getCount() > 0);
        chooseAdmin(login);
        return login;
    }

    /** The device activated by the stand-in's code, as the activation dialog's presenter does it. */
    private void activate() {
        new SettingsRequest(AccountStorage.getInstance()).createObservableForCheckAuth(CODE).blockingLast();
    }

    /** A view of the screen on top: the activity stacks its fragments, so earlier ones keep their views. */
    private static View view(FragmentActivity activity, int id) {
        return current(activity).getView().findViewById(id);
    }

    private static void form(FragmentActivity activity, int field, String text, int button) {
        View input = view(activity, field);
        if (input instanceof TextInput) ((TextInput) input).setText(text);
        else ((android.widget.EditText) input).setText(text);
        view(activity, button).performClick();
    }

    private static void chooseAdmin(FragmentActivity login) {
        for (int i = 0; i < spinner(login).getSpinner().getCount(); i++) {
            Object item = spinner(login).getSpinner().getItemAtPosition(i);
            if (item instanceof Staff && ADMIN.equals(((Staff) item).getLogin())) spinner(login).getSpinner().setSelection(i);
        }
    }

    private static SpinnerWithHintView spinner(FragmentActivity activity) {
        return current(activity) == null ? null : (SpinnerWithHintView) view(activity, R.id.spinner_login);
    }

    private static Fragment current(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private static View dialogView(FragmentActivity activity) throws InterruptedException {
        DialogFragment[] shown = new DialogFragment[1];
        until(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && f.getView() != null) shown[0] = (DialogFragment) f;
            }
            return shown[0] != null;
        });
        return shown[0].getView();
    }

    private boolean started(Class<?> activity) {
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(activity.getName())) return true;
        }
        return false;
    }

    /** Runs the main looper until done holds; the requests run on Rx's io threads meanwhile. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        boolean held = false;
        for (int i = 0; i < 200 && !(held = done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(held);
    }
}
