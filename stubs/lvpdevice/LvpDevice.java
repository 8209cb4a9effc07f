/*
 * Stand-in for the LVP video processor, the hardware that the app drives and that can't be had
 * here. It is not the device: it is a plain TCP server that reads the app's 13-byte command frames,
 * keeps the device state that those commands set, and answers each status request (code 0xFE, the
 * status number in byte 3) with one 13-byte frame in the layout that the app's TCPData decodes,
 * byte 12 being the XOR of bytes 0 to 11. It answers no other command, and prints each frame it
 * receives and sends in hex.
 *
 * Run: java stubs/lvpdevice/LvpDevice.java PORT [ADDRESS]   (ADDRESS defaults to 127.1.1.1)
 */
package lvpdevice;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class LvpDevice implements Runnable {

    private final ServerSocket server;
    private final List<byte[]> received = new ArrayList<>();

    // The state that the commands set. Inputs are numbered as the app numbers them: 0 V1, 1 V2,
    // 2 VGA1, 3 VGA2, 4 HDMI, 5 DVI, 6 DP, 7 EXT, 8 YPbPr.
    private int signal = 4;
    /** The second input: the take input, the PIP/PBP sub input or the text input. */
    private int source2 = 0;
    private boolean takeChosen;
    private int switchTime, switchMode, bypass, freeze, mosaic, syncMosaic, v2Ypbpr;
    private int pipSwitch, pipMode, textSwitch, textMode, textR, textG, textB;
    private int resolution = 13;
    private int brightness = 64, bias = 50, sharpness, audio1 = 0, audio2 = 1, vSwitch, hSwitch, vgaSwitch;
    /** Colour of V1, V2, HDMI, DVI, DP, EXT, YPbPr (0 to 100), in the order of status 0x10. */
    private final int[] colors = {50, 50, 50, 50, 50, 50, 50};
    // Windows as the frames carry them: four two-byte values, high byte first.
    private byte[] outWindow = window(0, 1920, 0, 1080);
    private byte[] inWindow = window(0, 1920, 0, 1080);
    /** Main and sub window of PIP/PBP modes M1 to M3: status 7 to 12. */
    private final byte[][] pipWindows = {
            window(0, 1920, 0, 1080), window(1280, 640, 720, 360),
            window(0, 960, 270, 540), window(960, 960, 270, 540),
            window(0, 1280, 0, 1080), window(1280, 640, 0, 540)};
    private byte[] customResolution = {0x07, (byte) 0x80, 0x04, 0x38, 60};

    public LvpDevice(int port, String address) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName(address));
    }

    public static void main(String[] args) throws IOException {
        LvpDevice device = new LvpDevice(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "127.1.1.1");
        System.out.println("LVP stand-in listening on " + device.server.getInetAddress().getHostAddress()
                + ":" + device.getPort());
        device.run();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Accepts connections until closed, each served on its own thread. */
    @Override
    public void run() {
        while (!server.isClosed()) {
            try {
                final Socket socket = server.accept();
                Thread thread = new Thread(() -> serve(socket));
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    /** Starts serving on a background thread. */
    public LvpDevice start() {
        Thread thread = new Thread(this);
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public void close() throws IOException {
        server.close();
    }

    /** Every frame received so far, in order. */
    public synchronized List<byte[]> received() {
        return new ArrayList<>(received);
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            byte[] frame = new byte[13];
            while (true) {
                in.readFully(frame);
                System.out.println("recv " + hex(frame));
                byte[] reply = handle(frame.clone());
                if (reply != null) {
                    out.write(reply);
                    out.flush();
                    System.out.println("send " + hex(reply));
                }
            }
        } catch (IOException e) {
            // the app closed the connection
        }
    }

    /** Applies one command; returns the reply to a status request, or null. */
    public synchronized byte[] handle(byte[] f) {
        received.add(f);
        int b3 = f[3] & 0xFF;
        switch (f[2] & 0xFF) {
            case 0x00: switchTime = b3; signal = f[4] & 0xFF; break;
            case 0x01: pipSwitch = b3; if (pipSwitch == 0) takeChosen = false; break;
            case 0x02: case 0x04: source2 = b3; break;
            case 0x03: textSwitch = b3; break;
            case 0x09: switchMode = b3; takeChosen = false; break;
            case 0x0A: case 0x0B: source2 = b3; takeChosen = true; break;
            case 0x0C: switchTime = b3; int main = signal; signal = source2; source2 = main; break;
            case 0x0D: resolution = b3; break;
            case 0x0E: outWindow = slice(f, 4, 8); break;
            case 0x0F: customResolution = slice(f, 4, 5); break;
            case 0x13: vSwitch = b3; hSwitch = f[4] & 0xFF; vgaSwitch = f[5] & 0xFF; break;
            case 0x15: textMode = b3; textR = f[4] & 0xFF; textG = f[5] & 0xFF; textB = f[6] & 0xFF; break;
            case 0x16: brightness = b3; break;
            case 0x17: sharpness = b3; break;
            case 0x18: setColor(f[4] & 0xFF, b3); break;
            case 0x19: audio1 = b3; audio2 = f[4] & 0xFF; break;
            case 0x1A: v2Ypbpr = b3; break;
            case 0x21: mosaic = b3; break;
            case 0x22: syncMosaic = b3; break;
            case 0x23: inWindow = slice(f, 4, 8); break;
            case 0x24: pipMode = b3; break;
            case 0x26: bypass = b3; break;
            case 0x29: freeze = b3; break;
            case 0x2A: case 0x2B: case 0x2C: pipWindows[2 * ((f[2] & 0xFF) - 0x2A) + (b3 & 1)] = slice(f, 4, 8); break;
            case 0x2D: bias = b3; break;
            case 0xFE: return status(b3);
            default: break;
        }
        return null;
    }

    private void setColor(int input, int value) {
        int[] slots = {0, 1, -1, -1, 2, 3, 4, 5, 6};
        if (input < slots.length && slots[input] >= 0) {
            colors[slots[input]] = value;
        }
    }

    /** The reply frame to status request n. */
    public synchronized byte[] status(int n) {
        byte[] r = new byte[13];
        r[0] = 5;
        r[1] = 1;
        r[2] = (byte) 0xFE;
        r[3] = (byte) n;
        switch (n) {
            case 0x00:
                r[3] = 0; // not busy
                r[4] = (byte) (pipSwitch == 1 ? 1 : textSwitch == 1 ? 3 : takeChosen ? 8 : 7);
                r[5] = (byte) switchTime;
                r[6] = (byte) (switchMode << 4 | v2Ypbpr << 3 | mosaic << 2 | bypass << 1 | freeze);
                r[7] = (byte) ((source2 & 0x0F) << 4 | (signal & 0x0F));
                r[10] = (byte) pipMode;
                r[11] = (byte) inputModel();
                break;
            case 0x03:
                r[3] = (byte) resolution;
                System.arraycopy(outWindow, 0, r, 4, 8);
                break;
            case 0x04:
                r[3] = (byte) (syncMosaic << 1 | mosaic);
                System.arraycopy(inWindow, 0, r, 4, 8);
                break;
            case 0x05:
                r[3] = (byte) brightness;
                r[4] = (byte) bias;
                r[6] = (byte) sharpness;
                r[7] = (byte) ((audio1 & 0x0F) << 4 | (audio2 & 0x0F));
                r[8] = (byte) (vgaSwitch << 2 | hSwitch << 1 | vSwitch);
                break;
            case 0x06:
                r[3] = (byte) textMode;
                r[4] = (byte) textR;
                r[5] = (byte) textG;
                r[6] = (byte) textB;
                break;
            case 0x07: case 0x08: case 0x09: case 0x0A: case 0x0B: case 0x0C:
                System.arraycopy(pipWindows[n - 7], 0, r, 4, 8);
                break;
            case 0x0F:
                System.arraycopy(customResolution, 0, r, 4, 5);
                break;
            case 0x10:
                for (int i = 0; i < colors.length; i++) {
                    r[4 + i] = (byte) colors[i];
                }
                break;
            default:
                break;
        }
        for (int i = 0; i < 12; i++) {
            r[12] ^= r[i];
        }
        return r;
    }

    /** The kind of signal on the main input: 1 video (V1, V2, YPbPr), 2 VGA, 3 digital, 4 DVI. */
    private int inputModel() {
        switch (signal) {
            case 2: case 3: return 2;
            case 4: case 6: case 7: return 3;
            case 5: return 4;
            default: return 1;
        }
    }

    private static byte[] window(int a, int b, int c, int d) {
        return new byte[] {(byte) (a >> 8), (byte) a, (byte) (b >> 8), (byte) b,
                (byte) (c >> 8), (byte) c, (byte) (d >> 8), (byte) d};
    }

    private static byte[] slice(byte[] f, int from, int length) {
        byte[] part = new byte[length];
        System.arraycopy(f, from, part, 0, length);
        return part;
    }

    private static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X ", b & 0xFF));
        }
        return sb.toString().trim();
    }
}
