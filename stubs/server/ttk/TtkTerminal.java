package ttk;

import com.payneteasy.tlv.BerTag;
import com.payneteasy.tlv.BerTlv;
import com.payneteasy.tlv.BerTlvBuilder;
import com.payneteasy.tlv.BerTlvParser;
import com.payneteasy.tlv.BerTlvs;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the built-in payment terminal's core (TTK), a device the app's azur driver reaches
 * over a local socket (port 43888 of this machine). A request is a frame of a two-byte length and
 * BER-TLVs; the card is presented and its PIN entered at once, and every purchase, refund, void
 * and service request is approved with a fresh RRN and authorisation code. Started by the tests
 * and the start command that need it: {@code TtkTerminal.start()}.
 */
public final class TtkTerminal {

    public static final int PORT = 43888;
    private static final BerTag MESSAGE_ID = new BerTag(0x01);
    private static final BerTag ECR = new BerTag(0x02);
    private static final BerTag ERN = new BerTag(0x03);
    private static final BerTag AMOUNT = new BerTag(0x04);
    private static final BerTag CURRENCY = new BerTag(0x1B);
    private static ServerSocket server;
    /** Held while this JVM serves the port: a lock no field holds is dropped when it is collected. */
    private static FileLock portLock;
    private static final AtomicLong counter = new AtomicLong(System.currentTimeMillis() % 1000000);

    private TtkTerminal() {
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        // Test classes run in JVMs side by side and the port is fixed: one JVM at a time holds it, till it ends.
        portLock = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "ttk-terminal.lock"),
                StandardOpenOption.CREATE, StandardOpenOption.WRITE).lock();
        server = new ServerSocket(PORT, 5, InetAddress.getLocalHost());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread t = new Thread(() -> serve(socket), "ttk-peer");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "ttk-accept");
        accept.setDaemon(true);
        accept.start();
    }

    private static void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            while (true) {
                byte[] request = new byte[in.readUnsignedShort()];
                in.readFully(request);
                byte[] answer = answer(new BerTlvParser().parse(request));
                out.writeShort(answer.length);
                out.write(answer);
                out.flush();
            }
        } catch (IOException ignored) {
            // the driver closed the connection
        }
    }

    private static String text(BerTlvs tlvs, BerTag tag, String fallback) {
        BerTlv tlv = tlvs.find(tag);
        return tlv == null ? fallback : new String(tlv.getBytesValue(), StandardCharsets.US_ASCII);
    }

    static byte[] answer(BerTlvs request) {
        long n = counter.incrementAndGet();
        Date now = new Date();
        return new BerTlvBuilder()
                .addText(new BerTag(0x81), text(request, MESSAGE_ID, "PUR"))
                .addText(new BerTag(0x82), text(request, ECR, "1"))
                .addText(new BerTag(0x83), text(request, ERN, "0"))
                .addText(new BerTag(0x84), text(request, AMOUNT, "0"))
                .addText(new BerTag(0xC1), text(request, CURRENCY, "643"))
                .addText(new BerTag(0xC2), "2")
                .addText(new BerTag(0x89), "427600******1234")
                .addText(new BerTag(0x8B), String.format("%06d", n % 1000000))
                .addText(new BerTag(0x8C), String.format("%06d", (n * 7919) % 1000000))
                .addText(new BerTag(0x8D), new SimpleDateFormat("yyMMdd").format(now))
                .addText(new BerTag(0x8E), new SimpleDateFormat("HHmmss").format(now))
                .addText(new BerTag(0x98), String.format("%012d", n))
                .addText(new BerTag(0x9D), "TTK00001")
                .addText(new BerTag(0x50), "VISA")
                .addText(new BerTag(0x9B), "3030")
                .addText(new BerTag(0xA1), "Y")
                .addText(new BerTag(0xA0), "APPROVED")
                .buildArray();
    }
}
