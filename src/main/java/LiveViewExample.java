/*
 * Runs the live view from the command line. It builds the connection service with a callback that
 * prints one line per kind of answer, and sets the shared static flags before starting the loop
 * thread so that its first pass sees them. It then waits the given number of seconds, clears
 * running and closes the socket.
 */
import app.Vispect_SDK_AppContext;

import interf.RealViewCallback;

import java.util.ArrayList;

import service.Vispect_SDK_SocketConnectService;

/**
 * Example caller: java -cp target/classes LiveViewExample HOST PORT TYPE DEVICE_VERSION SECONDS
 * watches the live view for SECONDS and prints each answer of the camera device.
 */
public class LiveViewExample {
    public static void main(String[] args) throws InterruptedException {
        Vispect_SDK_SocketConnectService service = new Vispect_SDK_SocketConnectService(args[0], Integer.parseInt(args[1]), new RealViewCallback() {
            public void onGetPixData(byte[] data, int offset) {
                // Prints the body length: the frame arrives whole, with its 4 header bytes before
                // offset.
                System.out.println("picture: " + (data.length - offset) + " bytes");
            }

            public void onGetADASRecInfo(ArrayList recinfos) {
                System.out.println("adas: " + recinfos);
            }

            public void onGetSideRecInfo(ArrayList recinfos) {
                System.out.println("side: " + recinfos);
            }

            public void onGetSensorData(float aa, float bb, float cc) {
                System.out.println("sensor: " + aa + " " + bb + " " + cc);
            }

            public void onGetSpeedData(String speed) {
                System.out.println("speed: " + speed);
            }

            public void onErro(int code) {
                System.out.println("error: " + code);
            }
        });
        Vispect_SDK_SocketConnectService.type = Integer.parseInt(args[2]);
        Vispect_SDK_AppContext.getInstance().setDeviceVersion(Long.parseLong(args[3]));
        Vispect_SDK_SocketConnectService.cangetsensor = true;
        // start() opens no socket, so the first send fails for lack of a stream; this flag makes
        // the loop connect at that point.
        Vispect_SDK_SocketConnectService.cantoreconnect = true;
        service.start();
        Thread.sleep(Long.parseLong(args[4]) * 1000);
        Vispect_SDK_SocketConnectService.running = false;
        service.stop();
    }
}
