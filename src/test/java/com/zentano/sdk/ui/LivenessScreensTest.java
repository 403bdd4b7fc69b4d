/*
 * Runs the liveness check inside the identity stage against a local server with its livenessCheck
 * switch on. startCheck fills residence and phone, types the code from the server's newest outbox
 * entry, and goes through the intro to the check screen. actUntilClosed then plays the face by
 * setting zentano.face.* system properties each round: it either meets what the current drawing
 * asks or always looks down. tearDown clears those properties so a face set here does not reach
 * later tests.
 */
package com.zentano.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;


import com.solrelor.register.components.storages.AccountStorage;
import com.zentano.sdk.ui.stages.StageActivity;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.LivenessCheckActivity;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.intro.LivenessIntroActivity;
import com.zentano.server.VerificationServer;

import android.view.View;
import android.view.ViewGroup;

import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.FacePosition;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.animations.SmileFrameView;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.animations.TurnFrameView;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.failed.LivenessFailedActivity;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.frames.AnimatedFrameView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The liveness check of a dossier that asks for it, started as the register starts the flow. */
@RunWith(RobolectricTestRunner.class)
public class LivenessScreensTest {
    private VerificationServer server;
    private final Screens screens = new Screens();

    @After
    public void tearDown() {
        server.stop();
        for (String p : new String[]{"angleY", "angleZ", "smiling"}) System.clearProperty("zentano.face." + p);
    }

    private void startCheck() throws Exception {
        server = new VerificationServer(0);
        server.livenessCheck = true;
        screens.startVerification(server);
        screens.tap("idntCountryInput");
        screens.tap("United Kingdom");
        screens.tap("idntRegionInput");
        screens.tap("Scotland");
        screens.tap("idtnBtnNext");
        screens.type("idntPhoneNumberInput", "7700900123");
        screens.tap("idtnBtnNext");
        // The second element of the server's newest outbox entry is the code sent to that phone
        // number.
        screens.type("idntPhoneCodeInput", server.outbox.get(server.outbox.size() - 1)[1]);
        screens.settleUntil(LivenessIntroActivity.class, 2000);
        screens.tap("idntBtnLetsGo");
        screens.settleUntil(LivenessCheckActivity.class, 2000);
    }

    /** The face in front of the camera does what the check's drawing asks, or turns down instead, until the check closes. */
    private void actUntilClosed(boolean meet) throws Exception {
        View last = null;
        // There are at most 200 rounds of about 300 ms each. The loop stops as soon as the check
        // screen is no longer on top.
        for (int i = 0; i < 200 && screens.top() instanceof LivenessCheckActivity; i++) {
            View frame = frame(screens.top().getWindow().getDecorView());
            FacePosition turn = FacePosition.CENTER;
            if (frame instanceof TurnFrameView) {
                // The way to turn, as the frame's arrow shows it.
                Field arrow = TurnFrameView.class.getDeclaredField("position");
                arrow.setAccessible(true);
                // With meet false, every turn frame gets DOWN, which means angleZ -30, and every
                // other frame gets CENTER.
                turn = meet ? (FacePosition) arrow.get(frame) : FacePosition.DOWN;
            }
            // LEFT maps to angleY 30 and RIGHT to -30, while UP maps to angleZ 30 and DOWN to -30.
            // CENTER leaves both angles at 0.
            System.setProperty("zentano.face.angleY", turn == FacePosition.LEFT ? "30" : turn == FacePosition.RIGHT ? "-30" : "0");
            System.setProperty("zentano.face.angleZ", turn == FacePosition.UP ? "30" : turn == FacePosition.DOWN ? "-30" : "0");
            // A smile counts after a neutral face.
            System.setProperty("zentano.face.smiling", meet && frame instanceof SmileFrameView && frame == last ? "0.9" : "0");
            last = frame;
            screens.settle(300);
        }
    }

    /**
     * Depth-first search for the first AnimatedFrameView.Frame under v, or null. With null,
     * neither frame branch matches, and the face stays centred and unsmiling.
     */
    private static View frame(View v) {
        if (v instanceof AnimatedFrameView.Frame) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = frame(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void checkWithItsActionsMetIsSubmittedAndTheStageGoesOn() throws Exception {
        startCheck();
        actUntilClosed(true);
        screens.settleUntil(StageActivity.class, 2000);
        screens.settle(500);

        assertNotNull(screens.find("idntDocumentTypeInput"));
        // Exactly one file is stored for the account after a passing check.
        assertEquals(1, server.files(String.valueOf(AccountStorage.getInstance().getAccountId())).size());
    }

    @Test
    public void checkWatchesTheFaceThroughTheFrontCamera() throws Exception {
        startCheck();
        List<Boolean> front = new ArrayList<>();
        ((LivenessCheckActivity) screens.top()).showStatusMessage((data, width, height, rotation, isFront) -> front.add(isFront));
        screens.settle(600);

        // This fails if any recorded flag is false, and it also fails if no call came at all,
        // since that leaves an empty set.
        assertEquals(Collections.singleton(true), new HashSet<>(front));
    }

    @Test
    public void checkWithWrongTurnsOpensTheFailedScreen() throws Exception {
        startCheck();
        actUntilClosed(false);
        screens.settleUntil(LivenessFailedActivity.class, 2000);

        assertNotNull(screens.find("idntBtnTryAgain"));
    }
}
