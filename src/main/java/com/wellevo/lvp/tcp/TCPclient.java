package com.wellevo.lvp.tcp;

import android.os.Message;
import android.util.Log;

import com.wellevo.lvp.app.MyApplication;
import com.wellevo.lvp.entity.LVPData;
import com.wellevo.lvp.managers.MyDbManager;
import com.wellevo.lvp.utils.Byte2HexUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Tcp请求封装
 */
public class TCPclient implements Runnable {

    private Socket s = null;

    private Thread tcpThread = null;

    /**
     * Any failure in here is only printed, and the object is still created. If connect fails, s
     * stays a non-null but unconnected socket, and send then throws inside its own catch.
     */
    public TCPclient() {
        try {
            String IPServer = "192.168.7.1";//默认IP地址
            int PortServer = 25000;//默认端口号

            LVPData mLvpData = MyDbManager.query();

            int IP1 = mLvpData.getAddress1();
            int IP2 = mLvpData.getAddress2();
            int IP3 = mLvpData.getAddress3();
            int IP4 = mLvpData.getAddress4();
            int port = mLvpData.getPort();

            // The stored address is used once one has been stored: the first octet and the port are
            // non-zero. Other octets may be 0, as in 192.168.0.10.
            if (IP1 != 0 && port != 0) {
                IPServer = new StringBuilder().append(IP1).append(".").append(IP2).append(".").append(IP3).append(".")
                                        .append(IP4).toString();
                PortServer = port;
            }

            InetAddress serverAddr = InetAddress.getByName(IPServer);
            SocketAddress my_sockaddr = new InetSocketAddress(serverAddr, PortServer);
            this.s = new Socket();
            // The connection attempt gives up after 5 s without an answer.
            this.s.connect(my_sockaddr, 5000);
            // A read blocked for 30 min throws SocketTimeoutException, which run catches before
            // reading again.
            this.s.setSoTimeout(30 * 60 * 1000);//设置读取超时时间（30分钟）

            // Each buffer is requested at ten times its current size, and the platform may round
            // or cap that request.
            int nLen = s.getSendBufferSize();
            this.s.setSendBufferSize(nLen * 10);
            nLen = s.getReceiveBufferSize();
            this.s.setReceiveBufferSize(nLen * 10);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 停止Socket */
    public void stop() {
        try {
            if (this.s != null) {
                this.s.close();
            }
            Log.e("info", "socket关闭");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Clearing the shared reference makes TCPData.isConnect report false. A new TCPclient is
        // needed before anything can be sent again.
        MyApplication.getInstance().isConnect = false;
        MyApplication.tcpclient = null;
        tcpThread = null;
    }

    /**
     * TCP发送命令
     * @param tcpcommand
     */
    public void send(byte[] tcpcommand) {
        if (this.s != null) {
            try {
                OutputStream out = s.getOutputStream();
                out.write(tcpcommand);
                // The reader thread starts on the first successful write and then serves the rest
                // of the connection.
                if (tcpThread == null) {
                    tcpThread = new Thread(this);
                    tcpThread.start();
                }
                // The caller is blocked for 200 ms after every command, which spaces consecutive
                // writes.
                sleep(200);
            } catch (Exception e) {
                Log.e("info","发送TCP失败");
                e.printStackTrace();
            }
        }
    }


    @Override
    public void run() {
        InputStream in = null;
        int readSize;
        try {
            in = s.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A reply frame is exactly 13 bytes: 12 bytes followed by their XOR checksum.
        byte[] buffer = new byte[13];
        // 读取超时后继续读取，直到socket关闭、出错或流结束
        while (true) {
            try {
                // stop() closes the socket, which makes a blocked read throw. The catch below
                // then leaves through stop.
                while (!this.s.isClosed()) {
                    readSize = in.read(buffer);
                    // A frame may come in several segments: the rest of its 13 bytes is read on.
                    while (readSize > 0 && readSize < buffer.length) {
                        int more = in.read(buffer, readSize, buffer.length - readSize);
                        readSize = more == -1 ? -1 : readSize + more;
                    }
                    Log.i("info", "readSize:" + readSize);
                    if (readSize == -1) {//关闭
                        break;
                    }
                    if (readSize > 0) {
                        Log.i("info", "TCPInputStreamThread : " + Byte2HexUtil.byte2HexStr(buffer));
                        // checkSum校验
                        boolean isCheck = TCPData.isChkSumOk(buffer);
                        if (!isCheck) {
                            Log.e("info", "is ChkSum not ok");
                        } else {
                            //数据字节全为0xFF时视为失败
                            Message msg = Message.obtain();
                            boolean isDataOk = TCPData.isDataOk(buffer);
                            if (isDataOk) {
                                // what = 0 marks a valid reply and 1 marks a reply whose data
                                // bytes were all 0xFF. Frames failing the checksum produce no
                                // message at all.
                                msg.what = 0;
                                TCPData.isTimeOut = false;
                            } else {
                                msg.what = 1;
                            }
                            // A copy, as the next frame is read into buffer while this one waits.
                            msg.obj = buffer.clone();
                            MyApplication.getInstance().pushHandler.sendMessage(msg);
                        }
                        // Reading pauses 200 ms after each frame.
                        sleep(200);
                    }
                }
                this.stop();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                // Only a read timeout is read again. Any other failure, such as a reset by the
                // peer, throws again at once, so the connection ends.
                if (!(e instanceof SocketTimeoutException)) {
                    this.stop();
                    return;
                }
            }
        }
    }


    /**
     * 线程睡眠
     * @param millis
     */
    public void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
