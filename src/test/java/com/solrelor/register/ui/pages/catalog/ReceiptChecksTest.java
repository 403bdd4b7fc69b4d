package com.solrelor.register.ui.pages.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.Transactions;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.drivers.MarkingValidationDataCache;
import com.solrelor.register.drivers.enums.FiscalDataFormatVersion;
import com.solrelor.register.ui.pages.AdminSession;
import com.solrelor.register.ui.views.SpinnerWithHintView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * Marking codes, the receipt settings and the checks before payment, from the main screen of the
 * seed's admin (Milk 1 l is marked as a milk product; Coffee beans 1 kg has 25 in stock).
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiptChecksTest {

    private AdminSession session;

    /** The session with the ATOL fiscal printer set up, as its settings screen saves it. */
    private AdminSession withAtol() throws Exception {
        session = new AdminSession(BackendServer.SEED, () -> PrinterStorage.getInstance()
                .saveDeviceSettings(DeviceModel.ATOL, "00:11:22:33:44:55", "ATOL 30F", "00106700000010", "9999078900001234"));
        return session;
    }

    @After
    public void stop() {
        if (session != null) session.stop();
    }

    /**
     * Job 18: a marking code typed into the scanner dialog of a marked product is decoded (its tail
     * cut) and kept on its receipt line; under FFD 1.2 (the equipment settings' choice) the pay
     * button first has the fiscal printer validate it, and the line then reads that the code is checked.
     */
    @Test
    public void aTypedMarkingCodeIsKeptOnItsPosition() throws Exception {
        withAtol();
        PrinterStorage.getInstance().setFiscalDataFormatVersion(FiscalDataFormatVersion.V_1_2);
        session.tap("Goods sales");
        // The Dairy tab (a tab takes its tap itself, with no click listener).
        ((View) session.view("Dairy").getParent()).performClick();
        AdminSession.settle(1000);
        session.tap("Milk 1 l (marked)");
        session.type("marking_input_view", "010460123456789321ABC12393dGVz");
        AdminSession.settle(1000);
        List<Transaction> marked = Transactions.getMarkingsByCurrentDocumentHash();
        assertEquals(1, marked.size());
        assertEquals("010460123456789321ABC123", marked.get(0).getMarking_tag());
        session.tap("peak_button");
        session.tap("btnPay");
        AdminSession.settle(2000);
        assertTrue(MarkingValidationDataCache.INSTANCE.hasValidatedMarking("010460123456789321ABC123"));
        assertTrue(session.screen(), session.screen().contains("|Marking code checked|"));
    }

    /** Job 24: the payment property chosen in the receipt settings (Prepayment) is the one the current receipt then shows. */
    @Test
    public void thePaymentPropertyChosenInTheSettingsIsTheReceipts() throws Exception {
        withAtol();
        session.tap("Goods sales");
        session.tap("Coffee beans 1 kg");
        session.tap("save_button");
        session.tap("peak_button");
        session.tap("fl_fr_receipt_exit");
        ((SpinnerWithHintView) session.view("swhv_fr_receipt_settings_payment_type")).getSpinner().setSelection(2);
        AdminSession.settle(1000);
        assertEquals("Prepayment", ((TextView) session.main.findViewById(R.id.cftv_fr_finalize_receipt_payment_property)).getText().toString());
    }

    /** Job 25: paying for 30 coffee beans with 25 in stock (selling below zero is off on the backend) is stopped with the stock message. */
    @Test
    public void aSaleBelowTheStockIsStopped() throws Exception {
        session = new AdminSession();
        session.tap("Goods sales");
        session.tap("Coffee beans 1 kg");
        session.type("counter_view", "30");
        session.tap("save_button");
        session.tap("peak_button");
        session.tap("btnPay");
        AdminSession.settle(2000);
        assertEquals("Some items are not in stock, so the receipt cannot be paid", ShadowToast.getTextOfLatestToast());
    }
}
