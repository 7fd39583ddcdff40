/*
 * A plain stand-in for the camera device, not the device: it only lets the library run.
 * java stubs/Device.java PORT REPLIES_FILE serves one connection at a time and answers each
 * command frame with the bytes that REPLIES_FILE gives for it, nothing when it has no line.
 */
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;

public class Device {
    public static void main(String[] args) throws IOException {
        Map<String, String> replies = new HashMap<>();
        for(String line : Files.readAllLines(Paths.get(args[1]))) {
            replies.put(line.split(" ")[0], line.split(" ")[1]);
        }
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]));
        while(true) {
            try(Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while(true) {
                    byte[] frame = new byte[4];
                    in.readFully(frame);
                    frame = Arrays.copyOf(frame, 4 + ((frame[2] & 255) << 8 | frame[3] & 255));
                    in.readFully(frame, 4, frame.length - 4);
                    String command = HexFormat.of().formatHex(frame), answer = replies.getOrDefault(command, "");
                    System.out.println(command + " -> " + answer);
                    socket.getOutputStream().write(HexFormat.of().parseHex(answer));
                }
            } catch (IOException ended) {
                // The connection ended: wait for the next.
            }
        }
    }
}
