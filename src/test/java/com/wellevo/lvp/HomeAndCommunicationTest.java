/*
 * Covers the home and Communication screens: storing and checking the device address and port,
 * connecting and disconnecting, joining a reply split over two TCP segments, dropping the link
 * when the peer closes or resets, the failure toast when nothing answers, and where the home
 * buttons lead. Connection state is read from MyApplication.tcpclient and the isConnect flag after
 * each step.
 */
package com.wellevo.lvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.wellevo.lvp.activitys.CommunicationActivity;
import com.wellevo.lvp.activitys.ControlActivity;
import com.wellevo.lvp.activitys.GuideActivity;
import com.wellevo.lvp.activitys.InformationActivity;
import com.wellevo.lvp.activitys.MosaicActivity;
import com.wellevo.lvp.activitys.SettingsActivity;
import com.wellevo.lvp.app.MyApplication;
import com.wellevo.lvp.entity.LVPData;
import com.wellevo.lvp.managers.MyDbManager;
import com.wellevo.lvp.tcp.TCPCommand;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;

import lvpdevice.LvpDevice;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class HomeAndCommunicationTest extends AppTestBase {

    @Test
    public void communicationOkStoresTheAddressAndPort() {
        record();
        CommunicationActivity screen = Robolectric.buildActivity(CommunicationActivity.class).setup().get();
        type(screen, R.id.communication_ip_et1, "127");
        type(screen, R.id.communication_ip_et2, "1");
        type(screen, R.id.communication_ip_et3, "1");
        type(screen, R.id.communication_ip_et4, "1");
        type(screen, R.id.communication_port_et, "25000");
        // The title's right button is OK; a valid address is stored and the screen finishes.
        screen.findViewById(R.id.title_tv_right).performClick();

        LVPData stored = record();
        assertEquals(127, stored.getAddress1());
        assertEquals(1, stored.getAddress4());
        assertEquals(25000, stored.getPort());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void communicationShowsTheStoredAddressAndToastsAnEmptyField() {
        storeAddress(25000);
        CommunicationActivity screen = Robolectric.buildActivity(CommunicationActivity.class).setup().get();
        assertEquals("25000", ((EditText) screen.findViewById(R.id.communication_port_et)).getText().toString());
        // storeAddress leaves the third octet at 0.
        assertEquals("0", text(screen, R.id.communication_ip_et3));
        type(screen, R.id.communication_ip_et2, "");
        type(screen, R.id.communication_port_et, "26000");
        screen.findViewById(R.id.title_tv_right).performClick();

        // An empty octet brings a toast, keeps the old port and leaves the screen open.
        assertEquals("There is a null value", ShadowToast.getTextOfLatestToast());
        assertEquals(25000, record().getPort());
        assertFalse(screen.isFinishing());

        // An octet over 255 is refused and nothing is stored.
        type(screen, R.id.communication_ip_et2, "256");
        screen.findViewById(R.id.title_tv_right).performClick();
        assertEquals("There is a value out of range", ShadowToast.getTextOfLatestToast());
        // The second octet keeps the 1 that storeAddress wrote.
        assertEquals(1, record().getAddress2());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void connectMarksTheButtonConnectedAndATapDisconnects() throws Exception {
        startDevice();
        ActivityController<GuideActivity> home = connect();
        GuideActivity screen = home.get();

        // Connecting first sends a request for status 0.
        byte[] request = lastFrame(0xFE);
        assertEquals(0, request[3]);
        assertEquals(R.drawable.guide_btn_connect,
                shadowOf(screen.findViewById(R.id.guide_connect).getBackground()).getCreatedFromResId());
        // The reply to status 0 is stored: the stand-in's main input is HDMI (4).
        assertEquals(4, record().getSingal());

        // A tap while connected disconnects, which clears tcpclient and isConnect.
        click(screen, R.id.guide_connect);
        assertNull(MyApplication.tcpclient);
        assertFalse(MyApplication.getInstance().isConnect);
        assertEquals(R.drawable.guide_btn_unconnect,
                shadowOf(screen.findViewById(R.id.guide_connect).getBackground()).getCreatedFromResId());
    }

    @Test
    public void aReplyInTwoSegmentsIsOneFrameAndTheConnectionEndsWhenTheDeviceClosesOrResetsIt() throws Exception {
        // A device model is used only to build a status 0 reply with input 2; it is then closed
        // and a plain ServerSocket replays that reply by hand.
        LvpDevice model = new LvpDevice(0, "127.1.0.1");
        model.handle(TCPCommand.signalChoice(0, 2));
        byte[] reply = model.status(0);
        model.close();
        // The loop runs twice, a normal close first and then a reset.
        for (boolean reset : new boolean[] {false, true}) {
            try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.1.0.1"))) {
                storeAddress(server.getLocalPort());
                GuideActivity screen = Robolectric.buildActivity(GuideActivity.class).setup().get();
                click(screen, R.id.guide_connect);
                Socket socket = server.accept();
                // Takes the 13-byte request the app sends on connect.
                socket.getInputStream().read(new byte[13]);
                // The 13-byte reply goes out in two writes 100 ms apart, 6 bytes and then 7; the
                // stored input turning 2 shows the app joined them into one frame.
                socket.getOutputStream().write(reply, 0, 6);
                Thread.sleep(100);
                socket.getOutputStream().write(reply, 6, 7);
                waitUntil(() -> record().getSingal() == 2);
                assertTrue(MyApplication.getInstance().isConnect);

                // SO_LINGER on with a timeout of 0 makes close send a TCP reset; with it off,
                // close ends the stream normally.
                socket.setSoLinger(reset, 0);
                socket.close();
                waitUntil(() -> MyApplication.tcpclient == null);
                assertFalse(MyApplication.getInstance().isConnect);
                // The input is put back to 4 so the next pass can again wait for it to become 2.
                LVPData data = record();
                data.setSingal(4);
                MyDbManager.insert(data);
            }
        }
    }

    @Test
    public void withNothingListeningTheFailureToastComesAfterThirtySeconds() throws Exception {
        int closedPort;
        // A port taken and released at once has nothing listening on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        storeAddress(closedPort);
        GuideActivity screen = Robolectric.buildActivity(GuideActivity.class).setup().get();
        click(screen, R.id.guide_connect);
        // The retries at 8, 15 and 25 s each open a new connection on their own thread.
        for (int second = 1; second < 29; second++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertNull(ShadowToast.getLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(screen.getString(R.string.msg_login_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(MyApplication.getInstance().isConnect);
    }

    @Test
    public void homeOpensControlSettingsMosaicAndInformation() throws Exception {
        record();
        GuideActivity screen = Robolectric.buildActivity(GuideActivity.class).setup().get();
        int[] buttons = {R.id.guide_control, R.id.guide_settings, R.id.guide_mosaic, R.id.guide_information};
        Class<?>[] screens = {ControlActivity.class, SettingsActivity.class, MosaicActivity.class, InformationActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // getNextStartedActivity takes the intent off the queue, so each check sees only its
            // own button's screen.
            click(screen, buttons[i]);
            assertEquals(screens[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
