/*
 * Calls PrintingMessageReceiver.onReceive directly with a hand-built printing-notification intent,
 * then reads the next activity start that Robolectric recorded. One test sets the main-screen flag
 * and a device model and expects CommonPrintActivity, with the command type and the error copied
 * into its intent. The other clears the flag and expects that no activity is started. tearDown
 * resets the static flag after every test.
 */
package com.solrelor.register.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.drivers.PrinterCommandType;
import com.solrelor.register.ui.activities.MainActivity;
import com.solrelor.register.ui.pages.print.CommonPrintActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Job 60: a failed print's notification broadcast reaches CommonPrintActivity with the command
 * and the error, only while the main screen runs.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintingMessageReceiverTest {

    @After
    public void tearDown() {
        // MainActivity.isStarted is static, so a value left here would carry into later tests in
        // the same process.
        MainActivity.isStarted = false;
    }

    /**
     * Builds the broadcast with the action, the throwable, empty command params and the X-report
     * command type.
     */
    private Intent errorBroadcast(Throwable error) {
        // The extras NotificationsUtil2.createErrorPrintNotification puts on the broadcast.
        Intent intent = new Intent("com.solrelor.register.INTENT_PRINTING_NOTIFICATION");
        intent.putExtra("com.solrelor.register.INTENT_PRINTING_NOTIFICATION_ARG_THROWABLE", error);
        intent.putExtra("ARG_PRINT_COMMAND_PARAMS", "");
        intent.putExtra("ARG_PRINT_COMMAND_TYPE", PrinterCommandType.REPORT_X.getCode());
        return intent;
    }

    @Test
    public void printErrorOpensThePrintScreenWithCommandAndError() {
        Application app = RuntimeEnvironment.getApplication();
        PrinterStorage.getInstance().saveModel(DeviceModel.ATOL);
        MainActivity.isStarted = true;
        RuntimeException error = new RuntimeException("paper out");

        new PrintingMessageReceiver().onReceive(app, errorBroadcast(error));

        // The activity is not actually run; the shadow only records the intent passed when it was
        // started.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonPrintActivity.class.getName(), started.getComponent().getClassName());
        // The default of -1 makes a missing extra fail this check.
        assertEquals(PrinterCommandType.REPORT_X.getCode(), started.getIntExtra("ARG_PRINT_COMMAND_TYPE", -1));
        // The throwable travels as a serializable extra and keeps its message.
        assertEquals("paper out", ((Throwable) started.getSerializableExtra(CommonPrintActivity.EXTRA_THROWABLE)).getMessage());
    }

    @Test
    public void nothingOpensWhileTheMainScreenIsStopped() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity.isStarted = false;
        new PrintingMessageReceiver().onReceive(app, errorBroadcast(new RuntimeException("x")));
        // Null means no activity start was recorded at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
