/*
 * Polls a device over the connection that Vispect_SDK_SocketConnectService keeps in static fields,
 * for as long as running is set. Each pass may send a sensor request, then a request picked by
 * type, and also a {40, x} command every eleventh pass. A failed send reconnects the socket when
 * cantoreconnect is set. Otherwise the service is stopped. RealView.read then handles the service
 * and the thread sleeps for RealView's interval. Every request is built into the service's command
 * field before it is sent, and the pass count is kept in its counti field.
 */
package service;

import app.Vispect_SDK_AppContext;
import app.RealView;

import controller.Command;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_XuLog;

class RealViewLoop implements Runnable {
    /**
     * The service whose command and counti fields are rewritten and advanced on each pass.
     */
    final Vispect_SDK_SocketConnectService service;

    RealViewLoop(Vispect_SDK_SocketConnectService connectService) {
        this.service = connectService;
    }

    public void run() {
        // Only clearing running ends the loop; interrupts are caught below and do not.
        while(Vispect_SDK_SocketConnectService.running) {
            // The sensor request {52, 2} goes out before the type request on each pass while
            // cangetsensor is set.
            if(Vispect_SDK_SocketConnectService.cangetsensor) {
                Vispect_SDK_XuLog.e("SocketConnectService", "请求sensor数据中");
                this.service.command = Command.of(new int[]{52, 2});
                // A failed send reconnects only when cantoreconnect is set; otherwise the failure
                // is dropped and the pass goes on.
                if(!Vispect_SDK_SocketConnectService.send(this.service.command.toBytes()) && Vispect_SDK_SocketConnectService.cantoreconnect) {
                    Vispect_SDK_XuLog.e("发现发送失败且正在看实时路况，重连Socket");

                    try {
                        // The buffers and streams are rebuilt only when connectSocket returns
                        // true; on false this block leaves the static socket and streams
                        // untouched.
                        if(this.service.connectSocket()) {
                            // Both buffers are set to 262144 bytes before the input and output
                            // streams are wrapped around the socket.
                            Vispect_SDK_SocketConnectService.socket.setReceiveBufferSize(262144);
                            Vispect_SDK_SocketConnectService.socket.setSendBufferSize(262144);
                            Vispect_SDK_SocketConnectService.dataInputStream = new DataInputStream(Vispect_SDK_SocketConnectService.socket.getInputStream());
                            Vispect_SDK_SocketConnectService.dataOut = new DataOutputStream(Vispect_SDK_SocketConnectService.socket.getOutputStream());
                        }
                    } catch (IOException sensorReconnectError) {
                        // A reconnect IOException is only printed, and the loop carries on with
                        // whatever streams are then in place.
                        sensorReconnectError.printStackTrace();
                    }
                }
            }

            // This holds the result of the last send in the pass, so a successful periodic command
            // below can overwrite a failed type request and skip the reconnect.
            boolean sent = true;
            // A type of 1 sends {39, 0}. Types 4 and 5 send {39, 13} with intToStr(0, 2), and
            // types 6 and 7 send it with intToStr(1, 2). A type of 3 only logs.
            switch(Vispect_SDK_SocketConnectService.type) {
                case 1:
                    this.service.command = Command.of(new int[]{39, 0});
                    sent = Vispect_SDK_SocketConnectService.send(this.service.command.toBytes());
                    Vispect_SDK_XuLog.e("SocketConnectService", "请求ADAS信息中");
                    break;
                case 3:
                    Vispect_SDK_XuLog.e("SocketConnectService", "请求DSM报警信息");
                    break;
                case 4:
                case 5:
                    this.service.command = Command.of(Vispect_SDK_CodeUtil.intToStr(0, 2), new int[]{39, 13});
                    sent = Vispect_SDK_SocketConnectService.send(this.service.command.toBytes());
                    Vispect_SDK_XuLog.e("SocketConnectService", "请求侧边报警信息");
                    break;
                case 6:
                case 7:
                    this.service.command = Command.of(Vispect_SDK_CodeUtil.intToStr(1, 2), new int[]{39, 13});
                    sent = Vispect_SDK_SocketConnectService.send(this.service.command.toBytes());
                    Vispect_SDK_XuLog.e("SocketConnectService", "请求侧边报警信息");
                    break;
                default:
                    break;
            }

            // Resets to 0 and is then incremented to 1, so this fires once every 11 passes. It
            // picks {40, 2} at a device version of 13000 or more, else {40, 1}.
            if(this.service.counti >= 11) {
                this.service.counti = 0;
                if(Vispect_SDK_AppContext.getInstance().getDeviceVersion() >= 13000L) {
                    this.service.command = Command.of(new int[]{40, 2});
                    sent = Vispect_SDK_SocketConnectService.send(this.service.command.toBytes());
                } else {
                    this.service.command = Command.of(new int[]{40, 1});
                    sent = Vispect_SDK_SocketConnectService.send(this.service.command.toBytes());
                }
            }

            ++this.service.counti;
            // For type 3 or an unmatched type, nothing is sent above, so sent stays true unless
            // the periodic command fails.
            if(!sent && Vispect_SDK_SocketConnectService.cantoreconnect) {
                Vispect_SDK_XuLog.e("发现发送失败且正在看实时路况，重连Socket");

                try {
                    // These are the same reconnect steps as in the sensor branch, run after the
                    // type and periodic requests.
                    if(this.service.connectSocket()) {
                        Vispect_SDK_SocketConnectService.socket.setReceiveBufferSize(262144);
                        Vispect_SDK_SocketConnectService.socket.setSendBufferSize(262144);
                        Vispect_SDK_SocketConnectService.dataInputStream = new DataInputStream(Vispect_SDK_SocketConnectService.socket.getInputStream());
                        Vispect_SDK_SocketConnectService.dataOut = new DataOutputStream(Vispect_SDK_SocketConnectService.socket.getOutputStream());
                    }
                } catch (IOException reconnectError) {
                    reconnectError.printStackTrace();
                }
            }

            // The loop keeps running after stop() while running is set.
            if(!Vispect_SDK_SocketConnectService.cantoreconnect) {
                // stop() is called again on every pass while cantoreconnect stays false.
                this.service.stop();
            }

            try {
                // The read runs after the requests of the pass, and the sleep sets the time
                // between passes.
                RealView.read(this.service);
                Thread.sleep(RealView.getInterval());
            } catch (InterruptedException interrupted) {
                // An interrupt cuts the sleep short and the loop goes on straight to its next
                // pass.
                interrupted.printStackTrace();
            }
        }

    }
}
