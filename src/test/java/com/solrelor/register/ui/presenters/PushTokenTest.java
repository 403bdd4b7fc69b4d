/*
 * Activates the device against a local BackendServer, then asks PushTokenPresenter to find and
 * save the current push token. The test polls until a token is stored. It then expects Pushy as
 * the recorded provider, with the stored token equal to what Pushy.register returns for the same
 * context.
 */
package com.solrelor.register.ui.presenters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.solrelor.register.components.enums.PushProvider;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.network.NetworkManager;
import com.solrelor.register.network.requests.account.SettingsRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import me.pushy.sdk.Pushy;

/** Job 74: the push token, FCM first, then Pushy, saved on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {
    private BackendServer server;
    private Context context;

    @Before
    public void activate() throws Exception {
        server = BackendServer.start();
        context = RuntimeEnvironment.getApplication();
        AccountStorage.createInstance(context);
        SettingProvider.createInstance(context);
        SettingProvider.setServerCustomPrefix(server.url());
        NetworkManager.reInitInstance();
        new SettingsRequest(AccountStorage.getInstance()).createObservableForCheckAuth("BC7731260401").blockingLast();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void withoutFirebaseTheTokenComesFromPushyAndIsKeptOnceTheServerHasIt() throws Exception {
        // The presenter finishes asynchronously, so the loop waits up to 250 rounds of looper idle
        // plus 20 ms of sleep, about 5 s, for a non-empty token.
        new PushTokenPresenter().extractAndSaveCurrentToken(context);
        for (int i = 0; i < 250 && SettingProvider.getPushToken().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(PushProvider.PUSHY.getProviderName(), SettingProvider.getPushProvider());
        // Pushy.register is called again for the comparison, so the stored token must equal the
        // one Pushy gives this context.
        assertEquals(Pushy.register(context), SettingProvider.getPushToken());
    }
}
