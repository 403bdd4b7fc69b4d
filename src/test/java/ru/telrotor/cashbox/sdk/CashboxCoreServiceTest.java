package ru.telrotor.cashbox.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.telrotor.cashbox.sdk.domain.CheckData;
import ru.telrotor.cashbox.sdk.exception.CommandExecutionException;

@RunWith(RobolectricTestRunner.class)
public class CashboxCoreServiceTest {

    @Test
    public void commandWithoutTheCashboxCoreFailsLocallyWithItsMessage() throws Exception {
        // no cashbox core answers the bind on this host, so the remote interface stays unset
        CashboxCoreService service = Robolectric.buildService(CashboxCoreService.class).create().get();
        try {
            service.processPrintCheck(new CheckData(), Collections.emptyList());
            fail();
        } catch (CommandExecutionException e) {
            assertEquals(-1, e.getErrorCode());
            assertEquals("Cashbox service is not connected", e.getMessage());
        }
    }
}
