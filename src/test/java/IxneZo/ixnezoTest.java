/*
 * Runs the label program end to end and checks the ZPL text it produces. The helper binds a
 * listener on the printer port, calls Main, then accepts one connection and returns everything
 * sent on it. The first two tests compare that text with the nine-argument USD form and the
 * eight-argument form that has no currency. The last test calls ixnezo.print directly and checks
 * which bad inputs return false and which one throws.
 */
package IxneZo;

import static org.junit.Assert.*;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;

import syrifen.Main;

/**
 * Labels sent through Main to the CUPS queue "zebra" (started by stubs/cups.sh); the test listens on
 * 127.0.0.1:9100 as the printer and reads what CUPS delivers.
 */
public class ixnezoTest {

    @BeforeClass
    public static void pointAtThisMachine() {
        // Set before any test runs, so every call to Main in this class sees the same host.
        System.setProperty("cups.host", "127.0.0.1");
    }

    private static String printed(String... args) throws Exception {
        try (ServerSocket printer = new ServerSocket()) {
            // Lets each test bind port 9100 again right after the previous test closed it.
            printer.setReuseAddress(true);
            printer.bind(new InetSocketAddress("127.0.0.1", 9100));
            // A job that never arrives makes accept throw after 30 seconds instead of hanging the
            // build.
            printer.setSoTimeout(30000);
            Main.main(args);
            try (Socket job = printer.accept()) {
                job.setSoTimeout(30000);
                // readAllBytes returns only when the sender closes the connection, so the whole
                // job is captured.
                return new String(job.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            }
        }
    }

    @Test
    public void usdLabel() throws Exception {
        String label = printed("Tienda Uno", "zebra", "7591234567890", "SKU-001", "Harina PAN 1kg", "1234.5", "197.52", "1432.02", "USD");
        assertTrue(label, label.startsWith("^XA") && label.endsWith("^XZ"));
        assertTrue(label, label.contains("^FDTienda Uno^FS"));
        assertTrue(label, label.contains("^FDHarina PAN 1kg^FS"));
        // Traced example: "1234.5" is printed as "1,234.50", with grouping and two decimals.
        assertTrue(label, label.contains("S/IVA: 1,234.50   IVA:   USD.    197.52^FS"));
        assertTrue(label, label.contains("^FD# 1,432.02^FS"));
        assertTrue(label, label.contains("^BEN,60,N,N^FD7591234567890^FS"));
        assertTrue(label, label.contains("^FDSKU-001^FS"));
    }

    @Test
    public void vesLabelWhenNoCurrency() throws Exception {
        // With no ninth argument, the label uses Bs., leaves out the store name, and prints the
        // comma amounts exactly as given.
        String label = printed("Tienda Uno", "zebra", "7591234567890", "SKU-001", "Harina PAN 1kg", "850,00", "136,00", "986,00");
        assertFalse(label, label.contains("Tienda Uno"));
        assertTrue(label, label.contains("^FDHarina PAN 1kg^FS"));
        assertTrue(label, label.contains("S/IVA: 850,00   IVA:   Bs.    136,00^FS"));
        assertTrue(label, label.contains("^FDBs. 986,00^FS"));
        assertTrue(label, label.contains("^BEN,60,N,N^FD7591234567890^FS"));
        assertTrue(label, label.contains("^FDSKU-001^FS"));
    }

    @Test
    public void failuresAreNotReportedAsPrinted() throws Exception {
        // A null description is reported as a failure, not thrown.
        assertFalse(ixnezo.print("Tienda Uno", "zebra", "7591234567890", "SKU-001", null, "1", "1", "1", "USD"));
        try {
            // A non-numeric amount escapes print as an exception instead of a false result.
            ixnezo.print("Tienda Uno", "zebra", "7591234567890", "SKU-001", "Harina", "uno", "1", "1", "USD");
            fail("NumberFormatException esperado");
        } catch (NumberFormatException expected) {
        }
        // A queue other than "zebra" also makes print return false.
        assertFalse(ixnezo.print("Tienda Uno", "rechazo", "7591234567890", "SKU-001", "Harina", "1", "1", "1", "USD"));
    }
}
