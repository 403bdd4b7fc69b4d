/*
 * Robolectric tests showing that CashboxCoreService fails its commands locally, with error code
 * -1, when no core is bound or when the bound core's init throws. The second test registers a fake
 * core in the shadow package manager. It starts a thread that blocks in init before the service is
 * created, then calls create to trigger the connection, and checks that the waiter is woken with
 * false instead of staying blocked.
 */
package ru.telrotor.cashbox.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import ru.telrotor.cashbox.core.fiscal.aidl.service.CashboxCoreDevice;
import ru.telrotor.cashbox.sdk.domain.CheckData;
import ru.telrotor.cashbox.sdk.exception.CommandExecutionException;

@RunWith(RobolectricTestRunner.class)
public class CashboxCoreServiceTest {

    @Test
    public void commandWithoutTheCashboxCoreFailsLocallyWithItsMessage() throws Exception {
        // no cashbox core answers the bind on this host, so the remote interface stays unset
        CashboxCoreService service = Robolectric.buildService(CashboxCoreService.class).create().get();
        try {
            // Any check data works here; the failure comes from the missing connection, not from
            // the data.
            service.processPrintCheck(new CheckData(), Collections.emptyList());
            fail();
        } catch (CommandExecutionException e) {
            // -1 and the message both come from the service itself, since no remote call took
            // place.
            assertEquals(-1, e.getErrorCode());
            assertEquals("Cashbox service is not connected", e.getMessage());
        }
    }

    @Test
    public void coreWhoseInitFailsWakesTheWaiterAndCommandsFailLocally() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers a service that answers ACTION_AIDL, and makes a bind to it return a device
        // whose init always throws.
        ComponentName device = new ComponentName("ru.telrotor.cashbox.core", "ru.telrotor.cashbox.core.fiscal.CashboxService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(device);
        shadowOf(app.getPackageManager()).addIntentFilterForService(device, new IntentFilter(CashboxCoreService.ACTION_AIDL));
        shadowOf(app).setComponentNameAndServiceForBindService(device, new CashboxCoreDevice() {
            @Override public void init() { throw new IllegalStateException("fiscal storage not found"); }
        });
        ServiceController<CashboxCoreService> controller = Robolectric.buildService(CashboxCoreService.class);
        // get() without create(), so no bind has happened yet.
        CashboxCoreService service = controller.get();
        // a caller already waits in init() when the core connects
        FutureTask<Boolean> waiting = new FutureTask<>(service::init);
        Thread waiter = new Thread(waiting);
        // A daemon thread cannot keep the JVM alive if init never returns.
        waiter.setDaemon(true);
        waiter.start();
        // Polls until the waiter is parked in init, so the connection definitely arrives while a
        // caller is waiting.
        while (waiter.getState() != Thread.State.WAITING) {
            Thread.sleep(10);
        }
        // Creating the service binds it to the fake core, whose init then throws.
        controller.create();
        // The waiter must get false within five seconds instead of blocking forever.
        assertFalse(waiting.get(5, TimeUnit.SECONDS));
        try {
            service.processPrintCheck(new CheckData(), new ArrayList<>());
            fail();
        } catch (CommandExecutionException e) {
            assertEquals(-1, e.getErrorCode());
        }
    }
}
