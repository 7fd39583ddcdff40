/*
 * Keeps the device connection in static fields that RealViewLoop and RealView read and replace, so
 * one connection is shared by every instance. start() sets running and spawns the loop thread, and
 * the loop calls connectSocket() after a failed send and then installs the streams. stop() only
 * closes the socket, and the loop ends only when running is cleared.
 */
package service;

import controller.Command;

import interf.RealViewCallback;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * The connection to the camera device; its live-view loop is RealViewLoop.
 */
public class Vispect_SDK_SocketConnectService {
    /**
     * Volatile, so writes made on the caller's thread reach the loop thread.
     */
    public static volatile boolean running, cangetsensor, cantoreconnect;
    public static volatile int type;
    public static Socket socket;
    public static DataInputStream dataInputStream;
    public static DataOutputStream dataOut;
    public final RealViewCallback callback;
    Command command;
    int counti;
    private final String host;
    private final int port;

    public Vispect_SDK_SocketConnectService(String host, int port, RealViewCallback callback) {
        this.host = host;
        this.port = port;
        this.callback = callback;
    }

    // The loop connects at its first failed send while cantoreconnect is set.
    public void start() {
        running = true;
        new Thread(new RealViewLoop(this)).start();
    }

    /**
     * Closes the old socket first; on failure it reports -1, and the field keeps that closed
     * socket.
     */
    public boolean connectSocket() {
        stop();
        try {
            socket = new Socket(host, port);
            return true;
        } catch (IOException connectError) {
            callback.onErro(-1);
            return false;
        }
    }

    public static boolean send(byte[] data) {
        if(dataOut == null) {
            return false;
        }
        try {
            dataOut.write(data);
            dataOut.flush();
            return true;
        } catch (IOException sendError) {
            return false;
        }
    }

    public void stop() {
        try {
            if(socket != null) {
                socket.close();
            }
        } catch (IOException closeError) {
            closeError.printStackTrace();
        }
    }
}
