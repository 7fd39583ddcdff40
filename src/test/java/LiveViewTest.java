/*
 * Runs the example caller against a separate device process that answers from stubs/replies.txt
 * and logs each command to target/device.log, then checks what the example prints. All tests share
 * the service's static fields and the one device process.
 */
import static org.junit.Assert.assertTrue;

import app.RealView;
import java.io.*;
import java.net.ServerSocket;
import java.net.Socket;
import org.junit.*;
import service.Vispect_SDK_SocketConnectService;

/**
 * The example caller against the device stand-in, whose answers prove the requests it got.
 */
public class LiveViewTest {
    private static Process device;
    private static int port;

    @BeforeClass
    public static void startDevice() throws Exception {
        port = freePort();
        device = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/Device.java", "" + port, "stubs/replies.txt")
                .redirectOutput(new File("target/device.log")).start();
        // At 50 ms a pass, the 4 seconds give roughly 80 passes, so the {40, x} command, sent once
        // every 11 passes, goes out several times.
        RealView.interval = 50;
    }

    @AfterClass
    public static void stopDevice() {
        device.destroy();
    }

    private static int freePort() throws Exception {
        // Port 0 makes the system pick a free port, which is freed again on return.
        try(ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    // What the example prints in 4 seconds.
    private static String watch(int devicePort, String type, String version) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        LiveViewExample.main(new String[]{"127.0.0.1", "" + devicePort, type, version, "4"});
        // Waits longer than one 50 ms pass so that the loop thread's last prints land before
        // System.out is restored.
        Thread.sleep(200);
        System.setOut(out);
        return printed.toString();
    }

    @Test
    public void adasTypeGetsSensorAdasAndSpeed() throws Exception {
        String printed = watch(port, "1", "0");
        assertTrue(printed, printed.contains("sensor: 1.5 2.5 -3.0") && printed.contains("adas: [1, 2, 3]") && printed.contains("speed: 60"));
    }

    @Test
    public void rightSideAtNewVersionGetsSideOtherSpeedAndPicture() throws Exception {
        assertTrue(watch(port, "6", "13000").contains("side: [12, 13]\nspeed: 72\npicture: 2 bytes"));
    }

    @Test
    public void dsmTypeKeepsConnectionAndGetsSensor() throws Exception {
        // Type 3 sends no request of its own, so more than 20 printed sensor lines show that the
        // connection held. The loop's own sensor log goes to standard error and is not counted.
        assertTrue(watch(port, "3", "0").split("sensor").length > 20);
    }

    @Test
    public void noDeviceReportsError() throws Exception {
        assertTrue(watch(freePort(), "3", "0").contains("error: -1"));
    }

    @Test
    public void notWatchedClosesConnection() throws Exception {
        try(ServerSocket peer = new ServerSocket(0)) {
            Vispect_SDK_SocketConnectService.socket = new Socket("127.0.0.1", peer.getLocalPort());
            Vispect_SDK_SocketConnectService.cantoreconnect = false;
            new Vispect_SDK_SocketConnectService("127.0.0.1", port, null).start();
            Thread.sleep(200);
            Vispect_SDK_SocketConnectService.running = false;
            Thread.sleep(200);
            // With cantoreconnect false, the loop calls stop() on each pass and never reconnects,
            // so the socket set above is the one it closes.
            assertTrue(Vispect_SDK_SocketConnectService.socket.isClosed());
        }
    }
}
