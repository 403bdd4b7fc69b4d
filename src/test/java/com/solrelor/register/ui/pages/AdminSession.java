package com.solrelor.register.ui.pages;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solrelor.register.components.repositories.orders.OrdersRepository;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.Staffs;
import com.solrelor.register.network.NetworkManager;
import com.solrelor.register.network.requests.account.SettingsRequest;
import com.solrelor.register.network.requests.account.StaffListRequest;
import com.solrelor.register.service.PrinterService;
import com.solrelor.register.sync.helper.FirstSyncDataHelper;
import com.solrelor.register.ui.activities.MainActivity;
import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/**
 * The register as the seed's admin has it after activation, login and the first sync against the
 * backend stand-in: MainActivity on its launcher screen.
 */
public class AdminSession {
    public final BackendServer server;
    public final MainActivity main;
    private final ActivityController<MainActivity> controller;

    public AdminSession() throws Exception {
        this(BackendServer.SEED, () -> { });
    }

    /** The session on the company of that seed, with setup run before MainActivity starts. */
    public AdminSession(java.nio.file.Path seed, Runnable setup) throws Exception {
        server = BackendServer.start(0, seed);
        Application app = RuntimeEnvironment.getApplication();
        AccountStorage.getInstance().resetData();
        SettingProvider.setServerCustomPrefix(server.url());
        NetworkManager.reInitInstance();
        // The default event bus outlives a test's activities, which stay subscribed unless destroyed: each test gets a new one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // The orders repository keeps the network manager it was made with for the JVM's life: each test's server needs a new one.
        Field orders = OrdersRepository.class.getDeclaredField("repository");
        orders.setAccessible(true);
        orders.set(null, null);
        // Activation (job 2), the staff list and login (job 7), the store (job 6), the first sync (job 72).
        new SettingsRequest(AccountStorage.getInstance()).createObservableForCheckAuth("BC7731260401").blockingLast();
        Staffs.saveList(Staffs.updateStaffList(new StaffListRequest().getObservable().blockingFirst().getData().getCollection()));
        AccountStorage.getInstance().setStaffId(1);
        AccountStorage.getInstance().setStoreId(1);
        new FirstSyncDataHelper(AccountStorage.getInstance(), null).firstDataLoad(1).blockingAwait(60, java.util.concurrent.TimeUnit.SECONDS);

        setup.run();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.solrelor.register.com.squareup.picasso");
        PrinterService printer = Robolectric.buildService(PrinterService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PrinterService.class), printer.onBind(new Intent(app, PrinterService.class)));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // MainActivity syncs on start behind a progress dialog.
        until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    /** Runs the main looper for ms while the app's background requests answer. */
    public static void settle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) settle(50);
    }

    /** Bluetooth on, with this one device paired in the system settings. */
    public static void pairBluetooth(String address, String name) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice paired = adapter.getRemoteDevice(address);
        shadowOf(paired).setName(name);
        shadowOf(paired).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(paired));
        shadowOf(adapter).setEnabled(true);
    }

    /** The texts a view shows, depth first. */
    public static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    /** The texts of the window and of the dialogs open over it. */
    public String screen() {
        StringBuilder out = new StringBuilder(texts(main.getWindow().getDecorView()));
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) out.append(" || ").append(texts(d.getWindow().getDecorView()));
        return out.toString();
    }

    /** The view showing text (or with that id name), on the top dialog first. */
    public View view(String text) {
        View v = null;
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; v == null && i >= 0; i--) {
            if (dialogs.get(i).isShowing()) v = find(dialogs.get(i).getWindow().getDecorView(), text);
        }
        if (v == null) v = find(main.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no view " + text + " in " + screen());
        return v;
    }

    /** Taps the view showing text (or with that id name) as a finger would, then lets the app answer. */
    public void tap(String text) {
        View v = view(text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        settle(1000);
    }

    /** Types into the field with that id name (or the field inside it). */
    public void type(String id, String text) {
        View v = view(id);
        ((EditText) (v instanceof EditText ? v : edit((ViewGroup) v))).setText(text);
    }

    private static View edit(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (c instanceof EditText) return c;
            if (c instanceof ViewGroup && edit((ViewGroup) c) != null) return edit((ViewGroup) c);
        }
        return null;
    }

    private static View find(View v, String key) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() != View.NO_ID && (v.getId() >>> 24) == 0x7f && key.equals(v.getResources().getResourceEntryName(v.getId()))) return v;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(key)) return v;
        if (v instanceof ViewGroup) {
            // The last match: fragments shown later stand over the ones before them.
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) v).getChildAt(i), key);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Closes the screen (the event bus outlives it) and the server. */
    public void stop() {
        controller.pause().stop().destroy();
        server.stop();
    }
}
