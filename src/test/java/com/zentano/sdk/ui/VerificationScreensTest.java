/*
 * Robolectric tests that drive the verification SDK's own screens through a Screens helper and
 * check both what the app side gets back (screens.hostResult, the top activity) and what a local
 * VerificationServer recorded (sent codes, uploaded files, stage status). Each test gets a fresh
 * server in setUp, and the verification is started against it before the test body runs, so every
 * test begins on the first stage page. The helpers residence, residenceAndPhone and photographed
 * chain the flow's steps, each one starting from where the previous one left off. The OCR and face
 * system properties that some tests set are cleared in tearDown.
 */
package com.zentano.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.crypto.zentano.ZentanoHelper;
import com.zentano.sdk.R;
import com.zentano.sdk.VerificationClient;
import com.zentano.sdk.ui.custom.SmartEditText;
import com.zentano.sdk.ui.custom.SmartTextInputLayout;
import com.zentano.sdk.verification.InputRules;
import com.zentano.sdk.ui.stages.StageActivity;
import com.zentano.sdk.ui.stages.identity.identityDocument.scanDocument.preview.DocumentPreviewActivity;
import com.zentano.sdk.ui.stages.identity.identityDocument.scanDocument.scan.IdentityDocumentCameraActivity;
import com.zentano.server.VerificationServer;
import com.zentano.sdk.ui.verificationStatuses.success.VerificationSuccessActivity;

import com.zentano.sdk.dto.DocumentSession;
import com.zentano.sdk.dto.PersonalInfo;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.ui.stages.StageStep;
import com.zentano.sdk.ui.stages.StageType;
import com.zentano.sdk.ui.stages.identity.identityDocument.scanSelfie.intro.SelfieIntroActivity;
import com.zentano.sdk.ui.stages.identity.identityDocument.scanSelfie.preview.SelfiePreviewActivity;
import com.zentano.sdk.ui.stages.identity.identityDocument.scanSelfie.scan.IdentitySelfieCameraActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The verification's own screens, started as the register starts them (ZentanoHelper, request 100). */
@RunWith(RobolectricTestRunner.class)
public class VerificationScreensTest {
    /**
     * Recreated for every test and stopped after it, so outbox, uploaded files and stage status
     * only hold what the current test caused.
     */
    private VerificationServer server;
    private final Screens screens = new Screens();

    @Before
    public void setUp() throws Exception {
        server = new VerificationServer(0);
        // Must run after the server exists, since the verification is started against this
        // instance.
        screens.startVerification(server);
    }

    @After
    public void tearDown() {
        server.stop();
        // System properties are JVM-wide, so values set by the selfie tests would otherwise still
        // be set in whichever test runs next in the same JVM.
        for (String p : new String[]{"zentano.ocr.file", "zentano.ocr.side", "zentano.face.side", "zentano.face.eyes"}) System.clearProperty(p);
    }

    private String sentCode() {
        // Takes the second element of the most recent outbox entry as the code, so it is only
        // usable after the phone step has sent one; with an empty outbox the index would be -1.
        return server.outbox.get(server.outbox.size() - 1)[1];
    }

    /** Residence picked from the country and region lists. */
    private void residence() throws Exception {
        // tap is given a field id to open its list, then the entry's visible label to pick it;
        // both kinds of string go through the same call.
        screens.tap("idntCountryInput");
        screens.tap("United Kingdom");
        screens.tap("idntRegionInput");
        screens.tap("Scotland");
        screens.tap("idtnBtnNext");
    }

    private void residenceAndPhone() throws Exception {
        // Builds on residence, so the phone page is already showing when the number is typed.
        residence();
        screens.type("idntPhoneNumberInput", "7700900123");
        screens.tap("idtnBtnNext");
    }

    @Test
    public void interruptClosesTheFlowAndTheAppGetsCanceled() throws Exception {
        // The app side interrupts the flow, with no tap on any verification screen.
        VerificationClient.getInstance().interrupt(RuntimeEnvironment.getApplication());
        screens.settle(500);

        // Integer.valueOf is used because hostResult is boxed; RESULT_CANCELED is 0.
        assertEquals(Integer.valueOf(Activity.RESULT_CANCELED), screens.hostResult);
        // Every verification screen has closed, leaving the host activity on top.
        assertSame(screens.host, screens.top());
    }

    @Test
    public void leavingTheOnlyStageUnsubmittedClosesTheOverview() throws Exception {
        screens.top().onBackPressed();
        screens.settle(500);

        assertEquals(Integer.valueOf(Activity.RESULT_CANCELED), screens.hostResult);
        assertSame(screens.host, screens.top());
        // Leaving without submitting keeps the identity stage in the "draft" state on the server.
        assertEquals("draft", server.stageStatus(String.valueOf(AccountStorage.getInstance().getAccountId()), "identity"));
    }

    /** Back goes one step back: from the phone to the residence. */
    @Test
    public void backOnThePhoneStepGoesBackToTheResidence() throws Exception {
        residence();
        screens.top().onBackPressed();
        screens.settle(300);
        // The region field being found shows that the residence page is back.
        assertNotNull(screens.find("idntRegionInput"));
    }

    /** The step after the phone code is out of the back stack: Back there shows the phone page alone. */
    @Test
    public void backOnTheDocumentStepShowsThePhonePageAlone() throws Exception {
        residenceAndPhone();
        // The correct code moves the flow on to the document step, as the wrong-code test shows,
        // so this Back press happens there.
        screens.type("idntPhoneCodeInput", sentCode());
        screens.top().onBackPressed();
        screens.settle(300);
        assertNotNull(screens.find("idntPhoneNumberInput"));
        // The dump is passed as the message, so a failure prints the whole view tree.
        assertFalse(screens.dump(), screens.dump().contains("idntDocumentTypeInput"));
    }

    /** The region list names the region the server locates (England) first, and once. */
    @Test
    public void theRegionListNamesTheLocatedRegionOnce() throws Exception {
        screens.tap("idntCountryInput");
        screens.tap("United Kingdom");
        screens.tap("idntRegionInput");
        // A limit of -1 keeps trailing empty parts, so the part count minus one is the number of
        // quoted matches: a single "England" gives 2 parts, hence 1. The quotes only match the
        // exact label.
        assertEquals(1, screens.dump().split("\"England\"", -1).length - 1);
    }

    @Test
    public void stageFlowTurnsDownAWrongPhoneCodeAndGoesOnWithTheSentOne() throws Exception {
        residenceAndPhone();
        // Whichever six-digit code was sent, this one always differs from it.
        String wrong = sentCode().equals("000000") ? "111111" : "000000";
        // The colour is read before the wrong code is typed, so the later comparison shows that
        // the wrong code changed it.
        int plain = ((TextView) screens.find("idntPhoneCodeInput")).getCurrentTextColor();
        screens.type("idntPhoneCodeInput", wrong);
        // The field's SmartTextInputLayout shows the error: the code turns the error colour.
        assertNotEquals(plain, ((TextView) screens.find("idntPhoneCodeInput")).getCurrentTextColor());

        // The same field then accepts the right code, and the flow moves on without a tap.
        screens.type("idntPhoneCodeInput", sentCode());
        assertNotNull(screens.find("idntDocumentTypeInput"));
    }

    @Test
    public void documentPhotoConfirmedInThePreviewIsUploadedAndTheStageGoesOn() throws Exception {
        photographed("Passport", 1);

        // A one-sided passport leads to exactly one uploaded file for the account.
        assertEquals(1, server.files(String.valueOf(AccountStorage.getInstance().getAccountId())).size());
        assertNotNull(screens.find("idntFirstNameInput"));
    }

    /** Once the document's photo is uploaded, no descriptor of this process is left open on its picture file. */
    @Test
    public void anUploadedDocumentPhotoLeavesItsPictureFileClosed() throws Exception {
        photographed("Passport", 1);

        List<String> open = new ArrayList<>();
        // On Linux, each entry under /proc/self/fd is a symbolic link to whatever that descriptor
        // of this process has open.
        try (DirectoryStream<Path> descriptors = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
            for (Path descriptor : descriptors) {
                try {
                    String target = Files.readSymbolicLink(descriptor).toString();
                    // Only picture files are collected; the names of other open files are ignored.
                    if (target.contains("zn_picture_")) open.add(target);
                } catch (IOException closedMeanwhile) {
                    // the listing's own descriptor, gone once read
                }
            }
        }
        // Checked as well so that the empty list below cannot come from no photo having been
        // written at all.
        assertEquals(1, server.files(String.valueOf(AccountStorage.getInstance().getAccountId())).size());
        // An empty list is compared, not a boolean, so a failure lists the paths still open.
        assertEquals(new ArrayList<String>(), open);
    }

    /** The identity card's back is taken by a camera started with another request code than the front's. */
    @Test
    public void identityCardsFrontAndBackLeadOnToThePersonalPage() throws Exception {
        // Two sides means the camera and preview loop in photographed runs twice.
        photographed("Identity card", 2);

        assertNotNull(screens.find("idntFirstNameInput"));
    }

    /** The document of that type chosen after the phone code, each of its sides photographed and confirmed in the preview. */
    private void photographed(String type, int sides) throws Exception {
        // Leads to the document type choice by the same path as the earlier tests.
        residenceAndPhone();
        screens.type("idntPhoneCodeInput", sentCode());
        screens.tap("idntDocumentTypeInput");
        screens.tap(type);
        screens.tap("idtnBtnNext");
        for (int side = 0; side < sides; side++) {
            // Waits for the camera of the current side to open before tapping.
            screens.settleUntil(IdentityDocumentCameraActivity.class, 2000);
            // An extra pause once the camera is up, before the shutter is tapped.
            screens.settle(500);
            screens.tap("idntBtnTakePhoto");
            // Each photo goes through its own preview before the next side or the stage.
            screens.settleUntil(DocumentPreviewActivity.class, 2000);
            screens.tap("idntBtnConfirm");
        }
        // After the last side, the flow returns to the stage activity, where the personal page is
        // expected.
        screens.settleUntil(StageActivity.class, 3000);
        screens.settle(500);
    }

    /** The device's back key on the date picker cancels it, so the date field opens the picker again. */
    @Test
    public void dateFieldOpensThePickerAgainAfterTheBackKeyOnIt() throws Exception {
        photographed("Passport", 1);
        screens.tap("idntDateOfBirthInput");
        // The latest dialog is the picker that the tap just opened.
        Dialog picker = ShadowDialog.getLatestDialog();
        // A down and an up together make one full key press; a dialog acts on the back key when it
        // is released.
        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        screens.settle(300);
        screens.tap("idntDateOfBirthInput");
        // A new dialog instance means the field opened the picker again after the cancel, rather
        // than reusing the old one or doing nothing.
        assertNotSame(picker, ShadowDialog.getLatestDialog());
    }

    @Test
    public void typedStageGoesOnWhenTheKeyboardClosesAndReachesSuccessWithResult2() throws Exception {
        // Calling the other test directly runs its steps and its assertions, and leaves the flow
        // on the personal page.
        documentPhotoConfirmedInThePreviewIsUploadedAndTheStageGoesOn();
        screens.type("idntFirstNameInput", "Ann");
        screens.type("idntLastNameInput", "Smith");
        View next = screens.top().findViewById(R.id.idtnBtnNext);
        // While typing, with the keyboard assumed open, the Next button is hidden.
        assertEquals(View.GONE, next.getVisibility());
        // The local broadcast stands for the keyboard closing, and the stage listens for it.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("KeyboardWillHide"));
        screens.settle(300);
        assertEquals(View.VISIBLE, next.getVisibility());

        screens.tap("idntDateOfBirthInput");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        screens.tap("idntGenderInput");
        screens.tap("Female");
        screens.tap("idtnBtnNext");
        // Gives the next step time to open before its fields are used.
        screens.settle(2000);
        screens.type("idntSerialNumberInput", "123456789");
        // Toggles the switch that says whether the document has an expiry date.
        screens.find("idntHasExpireDateSwitch").performClick();
        screens.tap("idtnBtnNext");
        // The OCR text contains the name typed above (Ann Smith), so the document seen during the
        // selfie matches the personal data.
        File ocr = File.createTempFile("document", ".txt");
        Files.write(ocr.toPath(), "PASSPORT ANN SMITH".getBytes());
        System.setProperty("zentano.ocr.file", ocr.getPath());
        System.setProperty("zentano.ocr.side", "right");
        System.setProperty("zentano.face.side", "left");
        screens.settleUntil(SelfieIntroActivity.class, 2000);
        screens.tap("idntBtnStart");
        screens.settle(3000);
        // The eyes value falls to 0.2 and then returns to 1, the change the next test's name calls
        // a blink.
        System.setProperty("zentano.face.eyes", "0.2");
        screens.settle(1500);
        System.setProperty("zentano.face.eyes", "1");
        screens.settleUntil(SelfiePreviewActivity.class, 3000);
        screens.tap("idntBtnConfirm");
        screens.settleUntil(VerificationSuccessActivity.class, 3000);
        screens.tap("idntBtnContinue");
        screens.settle(1000);

        // A finished run leaves the identity stage "accepted" on the server, and the host receives
        // result code 2.
        assertEquals("accepted", server.stageStatus(String.valueOf(AccountStorage.getInstance().getAccountId()), "identity"));
        assertEquals(Integer.valueOf(2), screens.hostResult);
    }

    @Test
    public void selfieIsTakenOnceTheNamedDocumentIsSeenAndTheFaceBlinks() throws Exception {
        File ocr = File.createTempFile("document", ".txt");
        Files.write(ocr.toPath(), "PASSPORT ANN SMITH".getBytes());
        System.setProperty("zentano.ocr.file", ocr.getPath());
        // The front camera's picture is mirrored: the face on the screen's right is on the picture's left.
        System.setProperty("zentano.ocr.side", "right");
        System.setProperty("zentano.face.side", "left");
        // Stage data is built by hand with the same names as the OCR text, so the selfie step can
        // start with no earlier steps.
        StageData data = new StageData();
        data.identityDocument = new DocumentSession(false);
        data.identityDocument.personalInfo = new PersonalInfo();
        data.identityDocument.personalInfo.firstName = "Ann";
        data.identityDocument.personalInfo.lastName = "Smith";
        data.identityDocument.personalInfo.middleName = "";
        Activity stage = screens.top();
        // Starts the selfie intro from the stage activity with the stage's request source.
        stage.startActivityForResult(SelfieIntroActivity.createIntent(stage, ((StageActivity) stage).getRequestSource(), null,
                new StageStep(StageType.IDENTITY_SELFIE), data, false, false, null), 34352);
        screens.settleUntil(SelfieIntroActivity.class, 1000);
        screens.tap("idntBtnStart");
        screens.settleUntil(IdentitySelfieCameraActivity.class, 1000);
        screens.settle(1500);
        System.setProperty("zentano.face.eyes", "0.2");
        screens.settle(1500);
        System.setProperty("zentano.face.eyes", "1");
        screens.settleUntil(SelfiePreviewActivity.class, 3000);
    }

    @Test
    public void phoneCodeListSetsTheCountryCode() throws Exception {
        residence();
        screens.tap("idntPhoneCodeInput");
        screens.tap("Germany +49");
        // Choosing the labelled entry "Germany +49" leaves only the digits in the field.
        assertEquals("49", ((TextView) screens.find("idntPhoneCodeInput")).getText().toString());
    }

    /** Rules with an empty mask list are plain text rules: the field takes them and keeps its text as typed. */
    @Test
    public void fieldTakesRulesWithAnEmptyMaskList() throws Exception {
        // Built directly with the top activity as context, not inflated from a layout.
        SmartEditText field = new SmartEditText(screens.top());
        field.setRules(new InputRules() {
            @Override
            public List<String> getMasks() {
                // An empty list, not null, is the case this test covers.
                return new ArrayList<>();
            }
        });
        field.setText("Ann Lee");
        assertEquals("Ann Lee", field.getText().toString());
    }

    /** A tap on the info icon of a field with no hint opens the help message, untitled. */
    @Test
    public void infoIconOfAFieldWithoutAHintOpensTheHelp() throws Exception {
        // The attribute set defines help but no hint.
        SmartTextInputLayout layout = new SmartTextInputLayout(screens.top(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.help, "Your tax number").build());
        // The info icon is found by its "hint" tag.
        View hint = layout.findViewWithTag("hint");
        // A down and then an up event form one tap on the icon.
        hint.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        hint.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        screens.settle(300);
        // The help text appears in the dialog's message view.
        assertEquals("Your tax number", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.idntDialogMessage)).getText().toString());
    }
}
