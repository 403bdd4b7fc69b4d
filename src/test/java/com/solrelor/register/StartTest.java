package com.solrelor.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrelor.register.components.storages.AccountStorage;
import com.squareup.picasso.PicassoProvider;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.dao.Staffs;
import com.solrelor.register.service.PrinterService;
import com.solrelor.register.sync.SyncSettingsHelper;
import com.solrelor.register.ui.activities.MainActivity;
import com.solrelor.register.ui.activities.WelcomeActivity;
import com.solrelor.register.ui.pages.login.NewLoginActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app started from its manifest: the launcher routes by activation, the launcher screen's tiles and version. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The stores outlive one test's Application (they are created once), so each test starts them empty. */
    @Before
    public void clearStores() {
        AccountStorage.getInstance().resetData();
    }

    /** Starts the manifest's launcher activity and returns the screen it opens after the splash. */
    private String screenAfterSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void deviceNotActivatedGoesToWelcome() throws Exception {
        assertEquals(WelcomeActivity.class.getName(), screenAfterSplash());
    }

    @Test
    public void activatedDeviceWithStoreGoesToStaffLogin() throws Exception {
        AccountStorage storage = AccountStorage.getInstance();
        storage.setPublicKey("public");
        storage.setPrivateKey("private");
        storage.setStoreId(3);
        assertEquals(NewLoginActivity.class.getName(), screenAfterSplash());
    }

    @Test
    public void launcherShowsTheAdminTiles() {
        Staff admin = new Staff(7L);
        admin.setSroles_id(Staffs.SROLES_ADMIN);
        Staffs.saveList(Collections.singletonList(admin));
        AccountStorage.getInstance().setStaffId(7L);
        // The first sync stores the currency list and the national currency id the payment document is built in.
        SyncSettingsHelper.saveCurrencyList(Collections.singletonList(new Currency(5L, "Euro", "EUR", "EUR", "fr", 1L, "0.2", null, "978")));
        AccountStorage.getInstance().setNationalCurrencyId(5L);

        // Android creates the manifest's providers at start; Robolectric only on first use, and the tiles' images need Picasso's.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.solrelor.register.com.squareup.picasso");
        // Android hands bindService the running service's binder; Robolectric a null one unless given it.
        Application app = RuntimeEnvironment.getApplication();
        PrinterService printer = Robolectric.buildService(PrinterService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PrinterService.class), printer.onBind(new Intent(app, PrinterService.class)));
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        List<String> tiles = new ArrayList<>();
        texts(main.findViewById(R.id.rv_fr_launcher_dashboard), tiles);
        assertTrue(tiles.toString(), tiles.contains(app.getString(R.string.common_nomenclature)));
        assertTrue(tiles.toString(), tiles.contains(app.getString(R.string.history)));
        assertTrue(tiles.toString(), tiles.contains(app.getString(R.string.settings)));
        assertEquals("Version 1.0", ((TextView) main.findViewById(R.id.cftv_act_launcher_version)).getText().toString());
    }

    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
