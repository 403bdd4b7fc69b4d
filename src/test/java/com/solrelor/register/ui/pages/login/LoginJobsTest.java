/*
 * Drives the register's login-side screens under Robolectric against a local BackendServer,
 * started fresh for each test, by clicking views and typing into fields as a user would. Setup
 * empties the account storage and the database, points the network layer at the server and grants
 * the manifest's permissions. Teardown lets pending work finish, closes every activity that open
 * recorded, clears sticky bus events and stops the server. Asynchronous results are awaited with
 * until, which alternates main-looper time with real sleeps while requests run on other threads.
 * Screens are found through current, view and dialogView over the fragment manager, and several
 * tests build on activate, firstLogin or another test before their own steps.
 */
package com.solrelor.register.ui.pages.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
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
import com.solrelor.register.dao.AppDatabase;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.dao.Staffs;
import com.solrelor.register.network.NetworkManager;
import com.solrelor.register.network.requests.account.SettingsRequest;
import com.solrelor.register.service.PrinterService;
import com.solrelor.register.sync.SyncSettingsHelper;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.ui.activities.DeliveryLoginActivity;
import com.solrelor.register.ui.dialogs.OneButtonDialogFragment;
import com.solrelor.register.ui.dialogs.ProgressDialogFragment;
import com.solrelor.register.ui.pages.acquiring.AcquiringRequestDialogFragment;
import com.solrelor.register.ui.activities.MainActivity;
import com.solrelor.register.ui.pages.AdminSession;
import com.solrelor.register.ui.pages.nomenclature.NomenclatureDialog;
import com.solrelor.register.ui.activities.WelcomeActivity;
import com.solrelor.register.ui.pages.login.delivery.DeliveryLoginFragment;
import com.solrelor.register.ui.pages.login.restorepass.CheckCodeFragment;
import com.solrelor.register.ui.pages.recovery.DeliveryRecoveryCodeFragment;
import com.solrelor.register.ui.pages.recovery.DeliveryRecoveryEmailFragment;
import com.solrelor.register.ui.pages.recovery.DeliveryRecoveryPasswordFragment;
import com.solrelor.register.ui.pages.recovery.DeliveryRecoverySuccessFragment;
import com.solrelor.register.ui.pages.registration.SuccessRegistrationFragment;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.squareup.picasso.PicassoProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Jobs 2-14: activation, sign-up, staff logins, access code, recoveries, logout, acquiring request and About, through their screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Activation code that activate and the activation dialog send; the activation test expects
     * the store to be activated after sending it.
     */
    private static final String CODE = "BC7731260401";
    /**
     * Login that chooseAdmin looks for in the staff spinner and that the recovery and delivery
     * forms type in; logging in with it and its password is expected to give staff id 1.
     */
    private static final String ADMIN = "admin@beancorner.example";

    /**
     * A new server per test, started in startBackend and stopped in stopBackend, so no test sees
     * another's server-side changes.
     */
    private BackendServer server;
    private Application app;
    /**
     * Every activity controller opened in the current test, in opening order; stopBackend tears
     * them all down, and one test reads the last entry to reach its main screen.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Account state is a process-wide singleton, so it is reset before each test; otherwise
        // staff, store and activation flags from the previous test would leak in.
        AccountStorage.getInstance().resetData();
        // The database stays open while an earlier test's requests still run: each test starts it empty.
        AppDatabase db = new AppDatabase(true);
        db.clearAllTables();
        db.release();
        // The server is started before its URL is read on the next line, and that URL becomes the
        // prefix every request uses.
        server = BackendServer.start();
        SettingProvider.setServerCustomPrefix(server.url());
        // The network manager is rebuilt after the prefix changes, so that requests made in this
        // test go to this test's server.
        NetworkManager.reInitInstance();
        // GET_PERMISSIONS fills requestedPermissions with the manifest's list, and all of them are
        // granted, so screens that check runtime permissions find them held.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
    }

    @After
    public void stopBackend() throws InterruptedException {
        // Requests still running finish before the screens close (the database outlives the test), and
        // ButterKnife takes the next click once the main looper has run what the last click posted.
        for (int i = 0; i < 20; i++) {
            // Twenty rounds give two seconds of looper time and about one second of real time for
            // late responses to land.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Each screen goes through pause, stop and destroy, so its subscriptions and fragments are
        // released before the next test opens its own.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        // Sticky events stay on the default bus after their subscribers are gone; removing them
        // keeps one test's dialogs from reappearing in the next test's screens.
        EventBus.getDefault().removeAllStickyEvents();
        server.stop();
    }

    /** Starts an activity; it is closed after the test, so that it leaves the shared event bus. */
    private <T extends FragmentActivity> T open(Class<T> activity) {
        // setup() takes the activity through create, start and resume, so its views and first
        // fragment exist when this returns.
        ActivityController<T> screen = Robolectric.buildActivity(activity).setup();
        screens.add(screen);
        return screen.get();
    }

    @Test
    public void activationByCodeLandsOnTheFirstStaffLogin() throws Exception {
        WelcomeActivity welcome = open(WelcomeActivity.class);
        // Log in on the welcome screen opens the activation dialog that dialogView waits for.
        welcome.findViewById(R.id.log_in_button).performClick();
        View dialog = dialogView(welcome);
        ((TextInput) dialog.findViewById(R.id.activation_code_input)).setText(CODE);
        dialog.findViewById(R.id.activation_button).performClick();
        // Robolectric records the launch instead of running it, so success is read from the queue
        // of started intents.
        until(() -> started(FirstLoginActivity.class));
        assertTrue(AccountStorage.getInstance().isStoreActivated());
    }

    @Test
    public void signUpMakesTheCompanyAndGoesToItsProfile() throws Exception {
        // An empty password is sent first; the form answers with the empty-password toast and
        // stays open for the second try.
        View dialog = signUp("");
        assertEquals(app.getString(R.string.error_password_is_empty), ShadowToast.getTextOfLatestToast());
        ((TextInput) dialog.findViewById(R.id.text_input_password)).setText("tea12345");
        // The same dialog is reused: only the password changes before Continue is clicked again.
        dialog.findViewById(R.id.continue_button).performClick();
        until(() -> started(FirstLoginActivity.class));
        assertTrue(AccountStorage.getInstance().isRegisteredHere());
    }

    /** Sign-up offers the country's time zone by its id and offset. */
    @Test
    public void signUpOffersTheCountrysTimeZone() throws Exception {
        WelcomeActivity welcome = open(WelcomeActivity.class);
        welcome.findViewById(R.id.sign_up_button).performClick();
        View dialog = dialogView(welcome);
        // shows searches the spinner's child text views, so this passes once the time-zone entry
        // is displayed in the spinner.
        until(() -> shows(dialog.findViewById(R.id.spinner_time_zone), "(GMT +3:00) Europe/Moscow"));
    }

    @Test
    public void theCompanyProfileAfterSignUpLeadsToTheAcquiringRequest() throws Exception {
        signUp("tea12345");
        // The activity is only recorded as started, so the next line opens it by hand to continue
        // on that screen.
        until(() -> started(FirstLoginActivity.class));
        FragmentActivity login = open(FirstLoginActivity.class);
        // The company profile is the dialog shown on the first login screen after sign-up.
        View profile = dialogView(login);
        // ProgressDialogFragment's shared flag is still up from the sign-up, so this load shows no progress: wait for its staff list.
        until(() -> loaded(login) && !Staffs.getList().isEmpty());
        ((TextInput) profile.findViewById(R.id.text_input_legal_name)).setText("Tea Room LLC");
        ((TextInput) profile.findViewById(R.id.text_input_trade_name)).setText("Tea Room");
        ((TextInput) profile.findViewById(R.id.text_input_legal_address)).setText("2 Quay St");
        // Continue sends the filled profile; the registration-success dialog follows once the
        // server answers.
        profile.findViewById(R.id.continue_button).performClick();
        until(() -> dialogView(login, SuccessRegistrationFragment.class) != null);
        // The success dialog's button is what opens the acquiring request, which the last wait
        // checks.
        dialogView(login, SuccessRegistrationFragment.class).findViewById(R.id.success_registration_button).performClick();
        until(() -> dialogView(login, AcquiringRequestDialogFragment.class) != null);
    }

    /** The new company's first product, added from its empty catalog's button in no category, is saved. */
    @Test
    public void theNewCompanysFirstProductIsSavedFromItsEmptyCatalog() throws Exception {
        // Runs the whole previous test as setup, so its screens stay in the screens list and are
        // closed only in teardown.
        theCompanyProfileAfterSignUpLeadsToTheAcquiringRequest();
        // The main screen's receipt is made out to the signed-in staff, whose list the profile's load has saved.
        until(() -> Staffs.getStaff(AccountStorage.getInstance().getStaffId()) != null);
        MainActivity main = openMain();
        // The goods-sales tile opens the catalog, which is empty for a new company.
        main.findViewById(R.id.cv_launcher_goods_sales).performClick();
        // The button exists only after the catalog page has been inflated, so the test waits for
        // it instead of clicking at once.
        until(() -> main.findViewById(R.id.add_nomenclature_fab) != null);
        main.findViewById(R.id.add_nomenclature_fab).performClick();
        until(() -> dialogView(main, NomenclatureDialog.class) != null);
        View dialog = dialogView(main, NomenclatureDialog.class);
        ((TextInput) dialog.findViewById(R.id.nomenclature_detail_edit_name).findViewById(R.id.value_input)).setText("Green tea");
        dialog.findViewById(R.id.button_save).performClick();
        // The success toast marks the save; the catalog's list is checked separately below because
        // it refreshes later.
        until(() -> app.getString(R.string.nomenclature_message_add_success).equals(ShadowToast.getTextOfLatestToast()));
        // The catalog then shows it.
        until(() -> AdminSession.texts(main.getWindow().getDecorView()).contains("Green tea"));
    }

    /** The first product closes the empty catalog's page, so Back from the catalog does not show it again. */
    @Test
    public void backFromTheFirstProductsCatalogDoesNotShowTheEmptyCatalog() throws Exception {
        theNewCompanysFirstProductIsSavedFromItsEmptyCatalog();
        // The last screen opened in the test chain is the main screen from openMain, so the last
        // controller holds it.
        MainActivity main = (MainActivity) screens.get(screens.size() - 1).get();
        main.onBackPressed();
        // Running the looper lets the back press and any fragment transaction it posts finish
        // before the texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        String texts = AdminSession.texts(main.getWindow().getDecorView());
        // The collected texts are the failure message, so a failing run shows what the screen
        // displayed.
        assertFalse(texts, texts.contains(app.getString(R.string.catalog_is_empty_title)));
    }

    /** Sign-up from the welcome screen with the first country offered, the given password and the other fields filled. */
    private View signUp(String password) throws Exception {
        WelcomeActivity welcome = open(WelcomeActivity.class);
        welcome.findViewById(R.id.sign_up_button).performClick();
        View dialog = dialogView(welcome);
        // Continue is enabled from the start: the form is ready once the chosen country's time zones and the currencies have come.
        until(() -> ((SpinnerWithHintView) dialog.findViewById(R.id.spinner_time_zone)).getSpinner().getAdapter() != null
                && ((SpinnerWithHintView) dialog.findViewById(R.id.spinner_currency)).getSpinner().getAdapter() != null);
        ((TextInput) dialog.findViewById(R.id.text_input_username)).setText("Tea Room");
        ((TextInput) dialog.findViewById(R.id.text_input_phone)).setText("79001234567");
        ((TextInput) dialog.findViewById(R.id.text_input_email)).setText("owner@tearoom.example");
        ((TextInput) dialog.findViewById(R.id.text_input_password)).setText(password);
        dialog.findViewById(R.id.continue_button).performClick();
        // Idling lets the click's validation run, so a toast for an empty password is there when
        // the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void firstStaffLoginChecksThePasswordThenOffersAnAccessCode() throws Exception {
        FragmentActivity login = firstLogin();
        // The second staff's password is typed while the admin is chosen, so the login must reject
        // it.
        form(login, R.id.ti_password, "cashier123", R.id.but_confirm);
        // A second of looper time lets the rejected check report its toast before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(app.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
        // Staff id 0 means no staff has been signed in.
        assertEquals(0, AccountStorage.getInstance().getStaffId());
        form(login, R.id.ti_password, "admin123", R.id.but_confirm);
        // With the right password the flow moves on to setting an access code, since the
        // access-code box is left as the screen shows it.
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
        // The stored value is the hash of the code rather than the digits, so it is compared with
        // Cryptography.getHash of the same code.
        assertEquals(Cryptography.getHash("4321"), Staffs.getStaff(1L).getHash());
    }

    @Test
    public void aRepeatThatDiffersEmptiesTheAccessCodesUnderlines() throws Exception {
        FragmentActivity login = firstLogin();
        form(login, R.id.ti_password, "admin123", R.id.but_confirm);
        until(() -> current(login) instanceof SetupAccessCodeFragment);
        PinEditView pin = (PinEditView) view(login, R.id.pin_input);
        pin.setText("4321");
        ((PinEditView) view(login, R.id.pin_repeat_input)).setText("1234");
        until(() -> dialogView(login, OneButtonDialogFragment.class) != null);
        // Confirming that dialog is what clears the entered code checked below.
        dialogView(login, OneButtonDialogFragment.class).findViewById(R.id.but_confirm).performClick();
        // The underlines' level is the count of entered symbols plus one: none is filled now.
        assertEquals("", pin.getText().toString());
        assertEquals(1, pin.getBackground().getLevel());
    }

    @Test
    public void theChosenStoreIsLoadedThenTheMainScreenOpens() throws Exception {
        FragmentActivity login = firstLogin();
        ((android.widget.CheckBox) view(login, R.id.cb_setup_pin_code)).setChecked(false);
        form(login, R.id.ti_password, "admin123", R.id.but_confirm);
        // Three conditions: the store page is on top, Continue is enabled and no progress dialog
        // remains, so the click below acts on loaded data.
        until(() -> current(login) instanceof StoreProfileFragment && view(login, R.id.continue_button).isEnabled() && loaded(login));
        view(login, R.id.continue_button).performClick();
        until(() -> current(login) instanceof SuccessLoginFragment);
        // The chosen store, id 1, is stored before the success page.
        assertEquals(1, AccountStorage.getInstance().getStoreId());
        view(login, R.id.btn_success).performClick();
        until(() -> started(MainActivity.class));
    }

    @Test
    public void deliveryLoginTakesTheStaffPasswordAndOpensTheMainScreen() throws Exception {
        FragmentActivity login = open(DeliveryLoginActivity.class);
        ((android.widget.EditText) login.findViewById(R.id.ti_email)).setText(ADMIN);
        ((android.widget.EditText) login.findViewById(R.id.ti_password)).setText("wrong");
        login.findViewById(R.id.login_button).performClick();
        // The wrong password is turned down with the login-or-password error toast.
        until(() -> app.getString(R.string.auth_password_or_login_error).equals(ShadowToast.getTextOfLatestToast()));
        Thread.sleep(600); // the button takes one click per half second of real time
        ((android.widget.EditText) login.findViewById(R.id.ti_password)).setText("admin123");
        login.findViewById(R.id.login_button).performClick();
        until(() -> started(MainActivity.class));
        // The admin's id, 1, is stored once the main screen is launched.
        assertEquals(1, AccountStorage.getInstance().getStaffId());
    }

    @Test
    public void aWrongAccessCodeIsTurnedDown() throws Exception {
        activate();
        // Store 1 and a single admin whose stored access-code hash is that of "1111" are set
        // locally, so "9999" below cannot match.
        AccountStorage.getInstance().setStoreId(1);
        Staff admin = new Staff(1L);
        admin.setHash(Cryptography.getHash("1111"));
        admin.setColor_id(1L);
        Staffs.saveList(Collections.singletonList(admin));

        FragmentActivity login = open(NewLoginActivity.class);
        PinEditView pin = login.findViewById(R.id.pin_input);
        // The field is shown from the start; the code is taken once the staff list has come and the admin asks for it.
        until(() -> shows(login.findViewById(R.id.textGray), app.getString(R.string.enter_access_code)));
        pin.setText("9999");
        until(() -> app.getString(R.string.access_code_wrong).equals(ShadowToast.getTextOfLatestToast()));
        // The rejected code leaves no staff signed in.
        assertEquals(0, AccountStorage.getInstance().getStaffId());
    }

    /** Job 7: the staff list offers the seed's cashier; picked there, his password logs him in. */
    @Test
    public void theCashierPickedFromTheStaffListLogsInWithHisPassword() throws Exception {
        activate();
        AccountStorage.getInstance().setStoreId(1);
        FragmentActivity login = open(NewLoginActivity.class);
        android.view.ViewGroup staff = login.findViewById(R.id.rv_staffs);
        // Two rows are expected in the staff list once the server's list has come.
        until(() -> staff.getChildCount() == 2);
        for (int i = 0; i < staff.getChildCount(); i++) {
            // Only the row whose text views show that name is clicked; shows searches each row's
            // children.
            if (shows(staff.getChildAt(i), "Ivan Cashier")) staff.getChildAt(i).performClick();
        }
        android.widget.EditText password = login.findViewById(R.id.ti_password);
        password.setText("cashier123");
        // The Done editor action submits the password as the keyboard's Done key would.
        password.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        until(() -> AccountStorage.getInstance().getStaffId() == 2);
    }

    /** Job 7: when the refreshed staff list no longer holds the stored staff, the form takes its first staff. */
    @Test
    public void aStaffTheRefreshDropsGivesWayToTheListsFirst() throws Exception {
        activate();
        AccountStorage.getInstance().setStoreId(1);
        // Staff 9 is the only saved staff and the stored current staff, so the refreshed server
        // list, which holds two other staff, no longer contains it.
        Staff gone = new Staff(9L);
        gone.setUsername("Old Clerk");
        gone.setColor_id(1L);
        gone.setIsPinCodeChecked(true);
        // deleteAll runs before saveList so only staff 9 is in the local list when the screen
        // opens.
        Staffs.deleteAll();
        Staffs.saveList(Collections.singletonList(gone));
        AccountStorage.getInstance().setStaffId(9L);
        FragmentActivity login = open(NewLoginActivity.class);
        android.view.ViewGroup staff = login.findViewById(R.id.rv_staffs);
        until(() -> staff.getChildCount() == 2);
        // The login view shows the first staff of the refreshed list, in place of staff 9.
        assertTrue(shows(login.findViewById(R.id.loginView).findViewById(R.id.userNameView), "Olga Admin"));
    }

    @Test
    public void recoveryWithTheMailedCodeSetsThePasswordTheNextLoginTakes() throws Exception {
        FragmentActivity login = firstLogin();
        // The steps that send the email run inside mailedCode, so the server's output is captured
        // while the code is mailed.
        String code = mailedCode(() -> {
            view(login, R.id.but_restore_pass).performClick();
            until(() -> current(login) instanceof CheckEmailFragment);
            form(login, R.id.ti_first, ADMIN, R.id.button);
        });
        until(() -> current(login) instanceof CheckCodeFragment);
        // The captured code is typed into the code page, which moves on to the new-password page
        // when it is accepted.
        form(login, R.id.ti_first, code, R.id.button);
        until(() -> current(login) instanceof RestorePasswordFragment);
        ((TextInput) view(login, R.id.ti_second)).setText("fresh123");
        form(login, R.id.ti_first, "fresh123", R.id.button);
        until(() -> current(login) instanceof SuccessfulPasswordUpdateFragment);
        view(login, R.id.button).performClick();

        // After the success page the first login form returns; the spinner must be filled again
        // before the admin can be chosen.
        until(() -> current(login) instanceof FirstMultiLoginFragment && spinner(login) != null && spinner(login).getSpinner().getCount() > 0);
        chooseAdmin(login);
        // The new password, not the seed's, now logs the admin in as staff 1.
        form(login, R.id.ti_password, "fresh123", R.id.but_confirm);
        until(() -> AccountStorage.getInstance().getStaffId() == 1);
    }

    @Test
    public void theAcquiringRequestIsMailedWithTheCompanyData() throws Exception {
        FragmentActivity login = firstLogin();
        // A signed-in staff is set before the dialog opens, as the request is sent on behalf of
        // staff 1.
        AccountStorage.getInstance().setStaffId(1);
        // The dialog is posted on the event bus, and the open login activity shows it; dialogView
        // waits for it to appear.
        EventBus.getDefault().post(new DialogMessageEvent(AcquiringRequestDialogFragment.createInstance(false)));
        View dialog = dialogView(login);
        ((TextInput) dialog.findViewById(R.id.text_input_inn)).setText("7707083893");
        // Only the tax number is filled; the success toast shows the request was mailed with the
        // company data.
        dialog.findViewById(R.id.send_button).performClick();
        until(() -> app.getString(R.string.message_email_send_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aboutUploadsTheLogsAfterFiveTapsOnTheLogId() throws Exception {
        activate();
        WelcomeActivity welcome = open(WelcomeActivity.class);
        welcome.findViewById(R.id.about_app_button).performClick();
        View dialog = dialogView(welcome);
        // The company name from the server shows that the About data has loaded before the taps
        // start.
        until(() -> shows(dialog.findViewById(R.id.tlvtv_about_app_company_name), "Bean Corner LLC"));
        // Five taps, each followed by idle so each tap's posted work runs, reveal the upload
        // button.
        for (int i = 0; i < 5; i++) {
            dialog.findViewById(R.id.tlvtv_about_app_log_id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        View upload = dialog.findViewById(R.id.about_app_upload_log_button);
        assertEquals(View.VISIBLE, upload.getVisibility());
        upload.performClick();
        // Upload success is known only from its toast, so the test waits for it.
        until(() -> app.getString(R.string.about_company_upload_database_successful_message).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** About before activation (the server turns the device down, no company is saved yet) shows what the device keeps: no warehouse. */
    @Test
    public void aboutBeforeActivationShowsWhatTheDeviceKeeps() throws Exception {
        WelcomeActivity welcome = open(WelcomeActivity.class);
        welcome.findViewById(R.id.about_app_button).performClick();
        View dialog = dialogView(welcome);
        // The warehouse row is hidden when the device has no saved company.
        until(() -> dialog.findViewById(R.id.tlvtv_about_app_warehouse_id).getVisibility() == View.GONE);
    }

    @Test
    public void deliveryRecoveryWithTheMailedCodeSetsThePasswordTheLoginTakes() throws Exception {
        FragmentActivity login = open(DeliveryLoginActivity.class);
        String code = mailedCode(() -> {
            // The forgot-password link opens the email page of the delivery recovery flow.
            login.findViewById(R.id.btn_forgot_password).performClick();
            until(() -> current(login) instanceof DeliveryRecoveryEmailFragment);
            form(login, R.id.input_email, ADMIN, R.id.btn_send_code);
        });
        until(() -> current(login) instanceof DeliveryRecoveryCodeFragment);
        // The mailed code moves the flow to the new-password page when accepted.
        form(login, R.id.input_code, code, R.id.btn_recovery_password);
        until(() -> current(login) instanceof DeliveryRecoveryPasswordFragment);
        ((TextInput) view(login, R.id.input_password_repeat)).setText("route456");
        form(login, R.id.input_password, "route456", R.id.btn_update_password);
        until(() -> current(login) instanceof DeliveryRecoverySuccessFragment);
        // OK on the success page returns to the delivery login form, where the new password is
        // then used.
        view(login, R.id.button_ok).performClick();
        until(() -> current(login) instanceof DeliveryLoginFragment);
        ((android.widget.EditText) view(login, R.id.ti_email)).setText(ADMIN);
        form(login, R.id.ti_password, "route456", R.id.login_button);
        // The new password leads to the main screen, as the wrong password in the other delivery
        // test did not.
        until(() -> started(MainActivity.class));
    }

    @Test
    public void theStaffNameOnTheLauncherLogsOutToTheStaffLogin() throws Exception {
        activate();
        Staff admin = new Staff(1L);
        // The saved staff has the admin role, as the launcher is opened for staff 1.
        admin.setSroles_id(Staffs.SROLES_ADMIN);
        Staffs.saveList(Collections.singletonList(admin));
        AccountStorage.getInstance().setStaffId(1L);
        // A saved currency list with id 5 is set as the national currency on the next line, so the
        // id refers to an entry in the saved list.
        SyncSettingsHelper.saveCurrencyList(Collections.singletonList(new Currency(5L, "Euro", "EUR", "EUR", "fr", 1L, "0.2", null, "978")));
        AccountStorage.getInstance().setNationalCurrencyId(5L);
        MainActivity main = openMain();
        until(() -> main.findViewById(R.id.cftv_act_launcher_username) != null);
        // Tapping the staff name on the launcher is the logout.
        main.findViewById(R.id.cftv_act_launcher_username).performClick();
        until(() -> started(NewLoginActivity.class));
        // The main screen finishes as the staff login is started, so it is not left under the
        // login.
        assertTrue(main.isFinishing());
    }

    /** The main screen, as StartTest opens it: the manifest's Picasso provider and the printer service's binder, which Robolectric gives only when asked. */
    private MainActivity openMain() throws Exception {
        // The provider is registered under the authority the manifest gives it, since Robolectric
        // does not set up content providers by itself.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.solrelor.register.com.squareup.picasso");
        // The service is created and its binder registered for bindService, so binding to the
        // printer service from the main screen returns this binder.
        PrinterService printer = Robolectric.buildService(PrinterService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PrinterService.class), printer.onBind(new Intent(app, PrinterService.class)));
        return open(MainActivity.class);
    }

    /** Runs send, which makes the stand-in mail a recovery code, and returns the code. */
    private static String mailedCode(Step send) throws Exception {
        // Standard output is redirected to a buffer while send runs and restored in finally, even
        // when the wait fails.
        PrintStream console = System.out;
        ByteArrayOutputStream mails = new ByteArrayOutputStream();
        // Auto-flush makes each println visible in the buffer at once, so the polling below sees
        // it.
        System.setOut(new PrintStream(mails, true));
        // One matcher, made on an empty string, is reset to the buffer's latest text on every
        // poll; find searches from the start each time.
        Matcher code = Pattern.compile("recovery code (\\d+)").matcher("");
        try {
            send.run();
            until(() -> code.reset(mails.toString()).find());
        } finally {
            System.setOut(console);
        }
        // group(1) is the digits alone; a captured line "recovery code 482913" gives "482913".
        return code.group(1);
    }

    /**
     * Like Runnable but allowed to throw checked exceptions, so the steps can call until and form
     * directly.
     */
    private interface Step {
        void run() throws Exception;
    }

    /** The first login screen of a device activated by the stand-in's code, with the admin chosen. */
    private FragmentActivity firstLogin() throws Exception {
        activate();
        FragmentActivity login = open(FirstLoginActivity.class);
        // The staff spinner is filled from the server after the screen opens, so the admin is
        // chosen only once it has items.
        until(() -> spinner(login) != null && spinner(login).getSpinner().getCount() > 0);
        chooseAdmin(login);
        return login;
    }

    /** The device activated by the stand-in's code, as the activation dialog's presenter does it. */
    private void activate() {
        // blockingLast runs the activation request on the calling thread and waits until the
        // observable completes; it throws if the observable ends with no item.
        new SettingsRequest(AccountStorage.getInstance()).createObservableForCheckAuth(CODE).blockingLast();
    }

    /** A view of the screen on top: the activity stacks its fragments, so earlier ones keep their views. */
    private static View view(FragmentActivity activity, int id) {
        // Throws a NullPointerException when no fragment is in the content container.
        return current(activity).getView().findViewById(id);
    }

    private static void form(FragmentActivity activity, int field, String text, int button) {
        View input = view(activity, field);
        // A field is either a TextInput or a plain EditText; any other view fails the cast.
        if (input instanceof TextInput) ((TextInput) input).setText(text);
        else ((android.widget.EditText) input).setText(text);
        // The button is looked up in the fragment on top after typing, so field and button must
        // belong to the same page.
        view(activity, button).performClick();
    }

    private static void chooseAdmin(FragmentActivity login) {
        // The spinner is looked up on every use; the item whose login matches ADMIN is selected,
        // and with no match the selection stays as it was.
        for (int i = 0; i < spinner(login).getSpinner().getCount(); i++) {
            Object item = spinner(login).getSpinner().getItemAtPosition(i);
            if (item instanceof Staff && ADMIN.equals(((Staff) item).getLogin())) spinner(login).getSpinner().setSelection(i);
        }
    }

    private static SpinnerWithHintView spinner(FragmentActivity activity) {
        // Returns null while no fragment is on top, so callers can wait for the screen without
        // view throwing.
        return current(activity) == null ? null : (SpinnerWithHintView) view(activity, R.id.spinner_login);
    }

    private static boolean shows(View v, String text) {
        // A TextView matches only on exactly equal text; any other non-group view never matches.
        if (v instanceof android.widget.TextView) return text.contentEquals(((android.widget.TextView) v).getText());
        // Groups are searched depth first, so text anywhere below v counts.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static Fragment current(FragmentActivity activity) {
        // The fragment in the activity's content container is the one on top, as the activity
        // stacks its pages there.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** No progress dialog is up: the screen's data has come. */
    private static boolean loaded(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Any progress dialog still in the fragment manager means a load is running.
            if (f instanceof ProgressDialogFragment) return false;
        }
        return true;
    }

    /** The view of the shown dialog of that class, or null. */
    private static View dialogView(FragmentActivity activity, Class<? extends DialogFragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first dialog of that class whose view exists, or null at once; it does
            // not wait.
            if (type.isInstance(f) && f.getView() != null) return f.getView();
        }
        return null;
    }

    private static View dialogView(FragmentActivity activity) throws InterruptedException {
        // A one-element array lets the lambda set the result; if several dialogs have views, the
        // last one in the fragment manager's list wins.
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
        // Each call takes started intents off the queue until one matches, so intents taken before
        // the match are gone, and a later call cannot find the same launch again.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(activity.getName())) return true;
        }
        return false;
    }

    /** Runs the main looper until done holds; the requests run on Rx's io threads meanwhile. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        boolean held = false;
        // At most 1000 rounds of 50 ms of looper time and 20 ms of real sleep: about 50 seconds of
        // looper time and 20 seconds of real time before the assertion fails.
        for (int i = 0; i < 1000 && !(held = done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // The last value of done decides, so a condition that never held fails the test here.
        assertTrue(held);
    }
}
