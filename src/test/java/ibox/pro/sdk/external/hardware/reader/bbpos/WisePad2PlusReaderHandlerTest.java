/*
 * Robolectric test in which a WisePad2PlusReaderHandler is marked stopped inside onPrintDataEnd,
 * after the page has been handed over and before printText returns. printText runs on its own
 * thread, so a wait that never ended would fail the five-second get, not hang the test.
 */
package ibox.pro.sdk.external.hardware.reader.bbpos;

import static org.junit.Assert.assertEquals;

import android.text.Layout;

import ibox.pro.sdk.external.PaymentController;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WisePad2PlusReaderHandlerTest {

    @Test
    public void aReaderStoppedWhileItPrintsStillHandsThePrintItsResult() throws Exception {
        // The reader is stopped once its printer has taken the page, before the printer reports.
        WisePad2PlusReaderHandler reader = new WisePad2PlusReaderHandler(RuntimeEnvironment.getApplication(), "WP2P-0001", null) {
            @Override
            public void onPrintDataEnd() {
                super.onPrintDataEnd();
                // Setting the flag right after the base handling puts the stop between the end of
                // the data and the printer's report.
                isStopped = true;
            }
        };
        ExecutorService printing = Executors.newSingleThreadExecutor();
        try {
            // Runs on another thread so that the test can bound the wait.
            Future<PaymentController.PrintResult> result = printing.submit(() -> reader.printText("Thank you", Layout.Alignment.ALIGN_NORMAL));

            // The result must be SUCCESS even though the reader stopped during the print.
            assertEquals(PaymentController.PrintResult.SUCCESS, result.get(5, TimeUnit.SECONDS));
        } finally {
            // shutdownNow interrupts the print thread if it is still blocked after a failure.
            printing.shutdownNow();
        }
    }
}
