package com.pos.sdk.card;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.pos.sdk.servicemanager.IPosServiceManagerService;
import com.pos.sdk.servicemanager.PosServiceManagerStandIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
public class PosCardManagerTest {

    @Before
    public void startDeviceServices() {
        ShadowServiceManager.addBinderService(PosServiceManagerStandIn.SERVICE_NAME,
                IPosServiceManagerService.class, new PosServiceManagerStandIn());
        ShadowServiceManager.addBinderService(PosCardServiceStandIn.SERVICE_NAME,
                IPosCardService.class, new PosCardServiceStandIn("6222020200112233445=25121010000000000"));
    }

    @Test
    public void detectedMagneticCardReachesTheListener() {
        List<Integer> detected = new ArrayList<>();
        PosCardManager manager = PosCardManager.getDefault();
        manager.registerListener(new PosCardManager.EventListener() {
            @Override
            public void onInfo(PosCardManager m, int what, int extra) {
            }

            @Override
            public void onError(PosCardManager m, int what, int extra) {
            }

            @Override
            public void onCardDetected(PosCardManager m, int cardPool) {
                detected.add(cardPool);
            }
        });

        assertEquals(0, manager.open(PosCardManager.POSCARD_READER_CATEGORY_MAG, new Bundle()));
        assertEquals(0, manager.detectCard(new Bundle(), 1000));
        // idle runs the tasks queued on the main looper, where the detection callback is expected
        // to arrive before the list is checked.
        ShadowLooper.shadowMainLooper().idle();

        assertEquals(List.of(PosCardManager.POSCARD_READER_CATEGORY_MAG), detected);
        PosCardInfo info = new PosCardInfo();
        assertEquals(0, manager.getCardInfo(PosCardManager.POSCARD_READER_CATEGORY_MAG, info));
        assertEquals("6222020200112233445=25121010000000000", new String(info.mSerialNum));
    }

    @Test
    public void aListenerThatUnregistersOnDetectionDoesNotStopTheLooper() {
        List<Integer> detected = new ArrayList<>();
        PosCardManager manager = PosCardManager.getDefault();
        manager.registerListener(new PosCardManager.EventListener() {
            @Override
            public void onInfo(PosCardManager m, int what, int extra) {
            }

            @Override
            public void onError(PosCardManager m, int what, int extra) {
            }

            @Override
            public void onCardDetected(PosCardManager m, int cardPool) {
                detected.add(cardPool);
                // Unregisters while the callback is being delivered; the test passes if idle
                // returns and exactly one detection is recorded.
                m.unregisterListener(this);
            }
        });

        assertEquals(0, manager.open(PosCardManager.POSCARD_READER_CATEGORY_MAG, new Bundle()));
        assertEquals(0, manager.detectCard(new Bundle(), 1000));
        ShadowLooper.shadowMainLooper().idle();

        assertEquals(List.of(PosCardManager.POSCARD_READER_CATEGORY_MAG), detected);
    }
}
