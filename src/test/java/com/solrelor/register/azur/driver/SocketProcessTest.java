/*
 * Checks that the azur driver's SocketProcess reads a terminal reply whole when it reaches the
 * socket in two pieces. A loopback server socket plays the terminal. The test writes a two-byte
 * length, then the BER-TLV reply split by a pause, and the listener passes the parsed data back
 * through a latch.
 */
package com.solrelor.register.azur.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.payneteasy.tlv.BerTag;
import com.payneteasy.tlv.BerTlvBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The built-in terminal's reply read from its socket by the azur driver. */
@RunWith(RobolectricTestRunner.class)
public class SocketProcessTest {

    @Test
    public void aReplyArrivingInTwoPartsIsReadWhole() throws Exception {
        byte[] reply = new BerTlvBuilder()
                .addText(new BerTag(0x81), "PUR")
                .addText(new BerTag(0xA1), "Y")
                .addText(new BerTag(0x9B), "3030")
                .buildArray();
        // Port 0 lets the system pick a free port. The client connects before accept is called,
        // and the connection waits in the backlog of one until accept takes it.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket socket = new Socket(server.getInetAddress(), server.getLocalPort());
             Socket terminal = server.accept()) {
            // This is a one-element array because the anonymous listener can only capture
            // effectively final locals.
            final AzurInputData[] read = {null};
            CountDownLatch done = new CountDownLatch(1);
            new SocketProcess(socket).readSocketData(new SocketProcess.AzurInputDataListener() {
                @Override public void onSuccess(AzurInputData data) { read[0] = data; done.countDown(); }
                // A failure also opens the latch, so the wait ends at once and does not run to the
                // timeout.
                @Override public void onFail(Throwable t) { done.countDown(); }
            });
            // The terminal sends the length and the first bytes, then the rest of the reply a moment later.
            DataOutputStream out = new DataOutputStream(terminal.getOutputStream());
            // writeShort sends the length as two big-endian bytes. The three tags make 14 bytes
            // here, so the test sends 00 0E, then 4 bytes, then the other 10.
            out.writeShort(reply.length);
            out.write(Arrays.copyOf(reply, 4));
            out.flush();
            // The pause makes the first read see only the 4 early bytes, so the reply is only
            // whole if reading goes on until the announced length has arrived.
            Thread.sleep(500);
            out.write(Arrays.copyOfRange(reply, 4, reply.length));
            out.flush();

            // await returns false if no callback fires within five seconds.
            assertTrue(done.await(5, TimeUnit.SECONDS));
            assertEquals(TtkInputDataStatus.SUCCESS, read[0].getTtkInputDataStatus());
        }
    }
}
