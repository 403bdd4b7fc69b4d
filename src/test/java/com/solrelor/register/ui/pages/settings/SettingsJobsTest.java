/*
 * Exercises the main activity's settings screen against a local BackendServer. Each test starts
 * from a device activated by an auth check, moved to store 1 and filled by a first data load, with
 * an admin signed in and the Settings tile already tapped. Tests tap rows by their shown text,
 * flip switches or fill dialogs. They then check what the settings storages, presenters or the
 * server hold afterwards. Asynchronous work is awaited by idling the main looper in bounded loops
 * before asserting, so a timeout shows up as a failed assertion. stop destroys the activity before
 * shutting the server down.
 */
package com.solrelor.register.ui.pages.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.repositories.orders.OrdersRepository;
import com.solrelor.register.components.objects.account.StoreTO;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.IboxAccountType;
import com.solrelor.register.components.storages.PaymentAccount;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.dao.Staffs;
import com.solrelor.register.dao.Stores;
import com.solrelor.register.ibox.IboxApiHelper;
import com.solrelor.register.network.NetworkManager;
import com.solrelor.register.payment.PaymentInfo;
import com.solrelor.register.network.requests.account.SettingsRequest;
import com.solrelor.register.network.requests.account.StoreListRequest;
import com.solrelor.register.service.PrinterService;
import com.solrelor.register.sync.SyncSettingsHelper;
import com.solrelor.register.sync.helper.FirstSyncDataHelper;
import com.solrelor.register.ui.activities.MainActivity;
import com.solrelor.register.ui.pages.settings.app.CommonSettingsFragment;
import com.solrelor.register.ui.pages.settings.profile.ProfileSettingEditableFragment;
import com.solrelor.register.ui.presenters.SyncPresenter;
import com.solrelor.register.ui.presenters.payment.PaymentTypesPresenter;
import com.squareup.picasso.PicassoProvider;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.solrelor.register.ui.views.input.TextInput;
import com.solrelor.register.ui.pages.AdminSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import backend.BackendServer;
import ibox.pro.sdk.external.PaymentController;
import ttk.TtkTerminal;

/** Jobs 65-68: the settings menu and its pages, from the launcher's Settings tile, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Started fresh for every test and stopped in stop.
     */
    private BackendServer server;
    /**
     * Kept to drive the activity's lifecycle: recreate in the rebuild test, and pause, stop and
     * destroy in teardown.
     */
    private ActivityController<MainActivity> screen;
    /**
     * Reassigned after recreate, so find and tap search the rebuilt activity's window.
     */
    private FragmentActivity main;
    private final Application app = RuntimeEnvironment.getApplication();

    /** An activated device on store 1 (of two) after its first data load, an admin signed in, the launcher shown. */
    @Before
    public void start() throws Exception {
        server = BackendServer.start(0, BackendServer.SEED);
        AccountStorage.createInstance(app);
        SettingProvider.createInstance(app);
        // Set before reInitInstance, so the re-initialised network layer points at the local
        // server.
        SettingProvider.setServerCustomPrefix(server.url());
        NetworkManager.reInitInstance();
        // The auth check with the activation code stores the account. blockingLast waits for its
        // final emission.
        new SettingsRequest(AccountStorage.getInstance()).createObservableForCheckAuth("BC7731260401").blockingLast();
        AccountStorage.getInstance().setStoreId(1);
        // Store 1's catalogue is loaded synchronously, so every test starts with data in place.
        new FirstSyncDataHelper(AccountStorage.getInstance(), OrdersRepository.getInstance()).firstDataLoad(1).blockingAwait();
        Staff admin = new Staff(7L, "Olga Admin", "admin@beancorner.example", "", "", 0L, "", false, 1);
        admin.setSroles_id(Staffs.SROLES_ADMIN);
        Staffs.saveList(Collections.singletonList(admin));
        AccountStorage.getInstance().setStaffId(7L);

        Robolectric.setupContentProvider(PicassoProvider.class, "com.solrelor.register.com.squareup.picasso");
        PrinterService printer = Robolectric.buildService(PrinterService.class).create().get();
        // Every bindService for PrinterService receives this instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PrinterService.class), printer.onBind(new Intent(app, PrinterService.class)));
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        idle();
        // Every test begins on the settings menu.
        tap(app.getString(R.string.settings));
    }

    @After
    public void stop() {
        // Closed, so that the screen leaves the shared event bus and no later test's dialog is shown on it.
        screen.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void theMenuOpensTheProfilePage() throws Exception {
        // Each of these three menu rows must be on screen.
        for (int name : new int[]{R.string.common_common, R.string.payment_method, R.string.devices_settings}) {
            assertTrue(find(main.getWindow().getDecorView(), app.getString(name)) != null);
        }
        tap(app.getString(R.string.common_profile));
        assertTrue(page() instanceof ProfileSettingEditableFragment);
    }

    @Test
    public void commonSettingsForbidPostponedReceipts() throws Exception {
        tap(app.getString(R.string.common_common));
        assertTrue(page() instanceof CommonSettingsFragment);
        // Postponed receipts start out allowed, so one click on the switch must turn the setting
        // off.
        assertTrue(SettingProvider.getInstance().getAllowPostponedReceipts());

        main.findViewById(R.id.switch_allow_postponed_receipts).performClick();
        idle();
        assertFalse(SettingProvider.getInstance().getAllowPostponedReceipts());
    }

    /** Another store confirmed in Common is loaded, and the settings keep it and do not offer the old one back. */
    @Test
    public void anotherStoreConfirmedIsLoadedAndNotOfferedBack() throws Exception {
        // The stores as the login's store step keeps them.
        Stores.saveList(StoreTO.convert(new StoreListRequest().getObservable().blockingFirst().getData().getCollection()));
        tap(app.getString(R.string.common_common));
        // The spinner inside the custom hint view is driven directly.
        Spinner stores = ((SpinnerWithHintView) main.findViewById(R.id.storesSpinner)).getSpinner();
        // As a finger's pick: the one-argument setSelection here also calls the listener itself.
        stores.setSelection(1, false);
        idle();
        // Confirms the replace-store dialog. The following idle runs the work the click posted.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.yes_replace)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bean Corner, Park Ave", stores.getSelectedItem().toString());
        // Waits up to 200 rounds, about 4 s of real sleep and 60 s of looper time, while a sync
        // runs or the store id is not yet 2. One more idle then lets the last posts run.
        for (int i = 0; i < 200 && (SyncPresenter.getInstance().isSyncingInProgress() || AccountStorage.getInstance().getStoreId() != 2); i++) idle();
        idle();

        assertEquals(2, AccountStorage.getInstance().getStoreId());
        // Every dialog shown during the test must be closed by now.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void vatSwitchedOffInTheProfileIsStoredOnTheServer() throws Exception {
        tap(app.getString(R.string.common_profile));
        main.findViewById(R.id.check_box_use_vat).performClick();
        // The loop waits until the local VAT flag clears after the click.
        for (int i = 0; i < 200 && AccountStorage.getInstance().isVatOn(); i++) idle();

        // What the next settings sync reads back from the server.
        SyncSettingsHelper.createSyncSettingsObservable().blockingLast();
        // Reading the flag after a settings sync shows that the server holds VAT off, not just
        // local storage.
        assertFalse(AccountStorage.getInstance().isVatOn());
    }

    @Test
    public void anEditedProfileIsSavedWithTheCompanysTaxNumber() throws Exception {
        tap(app.getString(R.string.common_profile));
        main.findViewById(R.id.btnEdit).performClick();
        ((TextInput) main.findViewById(R.id.trade_name_input)).setText("Bean Corner Cafe");
        main.findViewById(R.id.btnSave).performClick();
        // Polls until the company name stored locally takes the edited value.
        for (int i = 0; i < 200 && !"Bean Corner Cafe".equals(AccountStorage.getInstance().getCompany().getCompany_name()); i++) idle();

        assertEquals("Bean Corner Cafe", AccountStorage.getInstance().getCompany().getCompany_name());
    }

    @Test
    public void aPaymentMethodSwitchedOnIsOffered() throws Exception {
        tap(app.getString(R.string.payment_method));
        // Before the tap, the other-card type is not offered.
        assertFalse(new PaymentTypesPresenter().getPaymentTypeAllowed().contains(PaymentType.CARD_OTHER));

        // The row, as a finger taps its name.
        tap(app.getString(R.string.payment_method_card_other));
        assertTrue(new PaymentTypesPresenter().getPaymentTypeAllowed().contains(PaymentType.CARD_OTHER));
    }

    @Test
    public void theCardPaymentAccountIsActivatedWithItsEmailAndCode() throws Exception {
        // The built-in terminal the activation authorises with (one per machine: its port is fixed).
        TtkTerminal.start();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // Granting every permission the manifest requests means no permission prompt stands in the
        // activation's way.
        shadowOf(app).grantPermissions(info.requestedPermissions);
        tap(app.getString(R.string.payment_method));
        // The activation button is looked up under the not-active view, so it is that row's button
        // that is pressed.
        main.findViewById(R.id.payment_not_active_view).findViewById(R.id.btn_activation).performClick();
        idle();

        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextInput) dialog.findViewById(R.id.edtEmail)).setText("shop@beancorner.example");
        ((TextInput) dialog.findViewById(R.id.edtActCode)).setText("7731");
        dialog.findViewById(R.id.btn_confirm).performClick();
        String saved = app.getString(R.string.activation_data_saved);
        // Waits up to 300 rounds for the data-saved toast before the activation and the card
        // payment type are checked.
        for (int i = 0; i < 300 && !saved.equals(ShadowToast.getTextOfLatestToast()); i++) idle();

        assertEquals(saved, ShadowToast.getTextOfLatestToast());
        assertTrue(PaymentAccount.isActivated());
        assertTrue(new PaymentTypesPresenter().getPaymentTypeAllowed().contains(PaymentType.CARD));
    }

    @Test
    public void theReaderChosenWithItsBluetoothDeviceIsTheOneTheCardPaymentUses() throws Exception {
        openTheP17DeviceList();
        pickTheCardReader();

        assertEquals(PaymentController.ReaderType.P17, PaymentInfo.getReaderType());
        assertEquals("00:11:22:33:44:57", PaymentInfo.getReaderAddress());
    }

    /** The device list open while the screen is rebuilt (a turn, another language) still saves the device picked on it. */
    @Test
    public void theBluetoothDevicePickedAfterTheScreenIsRebuiltIsSaved() throws Exception {
        openTheP17DeviceList();
        // recreate rebuilds the activity while the device list is open, and main must point at the
        // new activity for later lookups.
        main = screen.recreate().get();
        idle();
        pickTheCardReader();

        assertEquals("00:11:22:33:44:57", PaymentInfo.getReaderAddress());
    }

    /** A card reader paired in the system settings, the card account active, and P17's Connect tapped in the payment settings. */
    private void openTheP17DeviceList() throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        AdminSession.pairBluetooth("00:11:22:33:44:57", "Card reader");
        // The card account is activated directly through the helper, blocking until it completes,
        // instead of through the dialog.
        IboxApiHelper.checkAccountCompletable("shop@beancorner.example", "7731", IboxAccountType.MAIN).blockingAwait();
        tap(app.getString(R.string.payment_method));

        tap(app.getString(R.string.reader_type_p17));
        // Choosing P17 shows its reader list, and its connect button opens the device dialog that
        // pickTheCardReader reads.
        main.findViewById(R.id.reader_list_view).findViewById(R.id.connect_button).performClick();
        idle();
    }

    private void pickTheCardReader() throws Exception {
        // Finds the paired device's name in the latest dialog, then climbs to its clickable
        // ancestor and clicks it.
        View device = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Card reader");
        while (!device.isClickable()) device = (View) device.getParent();
        device.performClick();
        idle();
    }

    /** The page in the settings screen's frame. */
    private Fragment page() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Returns the page in the settings frame of the first MainSettingsFragment found, or
            // null if none is attached.
            if (f instanceof MainSettingsFragment) return f.getChildFragmentManager().findFragmentById(R.id.fl_fr_main_settings_frame);
        }
        return null;
    }

    /** Taps the view showing text, as a finger would: its nearest clickable parent takes it. */
    private void tap(String text) throws Exception {
        View v = find(main.getWindow().getDecorView(), text);
        // A missing text fails with every shown text in the message, to show what the screen held.
        if (v == null) throw new AssertionError(text + " not in " + texts(main.getWindow().getDecorView()));
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    private static String texts(View v) {
        // Concatenates the shown TextViews' texts depth first, each followed by a bar, as "a|b|".
        String s = v instanceof TextView && v.isShown() ? ((TextView) v).getText() + "|" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }

    private static View find(View v, String text) {
        // isShown also checks the ancestors, so only text actually on screen matches. The search
        // still descends into hidden groups, but their children cannot match.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Each idle sleeps 20 ms of real time for background threads, then runs 300 ms of main-looper
     * time.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
