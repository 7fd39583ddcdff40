/*
 * Holds the pause between live-view passes and drains the device's answer frames. Each frame is a
 * 4-byte header, whose bytes 2 and 3 give the body length, followed by the body, and each is
 * handed to the service's callback according to its first byte.
 */
package app;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import service.Vispect_SDK_SocketConnectService;

/**
 * The live-view loop's pause, and the reading of the device's answers.
 */
public class RealView {
    public static long interval = 1000;

    public static long getInterval() {
        return interval;
    }

    public static void read(Vispect_SDK_SocketConnectService service) {
        DataInputStream in = Vispect_SDK_SocketConnectService.dataInputStream;
        try {
            // Reads only once a full header has arrived; the body read below then blocks until its
            // remaining bytes come in.
            while(in != null && in.available() >= 4) {
                byte[] frame = new byte[4];
                in.readFully(frame);
                // The length is big-endian and unsigned: a header 34 02 00 0C gives a 12-byte body
                // and a 16-byte frame.
                frame = Arrays.copyOf(frame, 4 + ((frame[2] & 255) << 8 | frame[3] & 255));
                in.readFully(frame, 4, frame.length - 4);
                switch(frame[0]) {
                    case 52:
                        ByteBuffer body = ByteBuffer.wrap(frame, 4, frame.length - 4);
                        service.callback.onGetSensorData(body.getFloat(), body.getFloat(), body.getFloat());
                        break;
                    case 39:
                        ArrayList<Integer> recinfos = new ArrayList<>();
                        for(int k = 4; k < frame.length; k++) {
                            recinfos.add(frame[k] & 255);
                        }
                        // A byte 1 of 13 marks an answer to the {39, 13} side request; any other
                        // value goes to the ADAS callback.
                        if(frame[1] == 13) {
                            service.callback.onGetSideRecInfo(recinfos);
                        } else {
                            service.callback.onGetADASRecInfo(recinfos);
                        }
                        break;
                    case 40:
                        service.callback.onGetSpeedData(new String(frame, 4, frame.length - 4));
                        break;
                    default:
                        // Every other first byte lands here with the whole frame, and the callback
                        // reads the body from offset 4.
                        service.callback.onGetPixData(frame, 4);
                }
            }
        } catch (IOException closed) {
            // The socket is closed while nobody watches: read again next pass.
        }
    }
}
