/*
 * Checks Control's first load, input switching in direct and Take mode, Auto, the on/off switches,
 * pull to refresh and the busy guard against a local device. openControl starts and connects the
 * device, edits the stored record and writes it back, then opens Control so that Control reads the
 * edited state. background reads the drawable resource a view was created from, and statusRequests
 * lists, in order, the numbers of the status requests the device received, so a test can see which
 * reads a load sent.
 */
package com.wellevo.lvp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.wellevo.lvp.activitys.ControlActivity;
import com.wellevo.lvp.entity.LVPData;
import com.wellevo.lvp.managers.MyDbManager;
import com.wellevo.lvp.tcp.TCPCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The Control screen against the stand-in. */
public class ControlTest extends AppTestBase {

    /** Connects, lets a change to the stored record stand, then opens Control and lets it load. */
    private ControlActivity openControl(Consumer<LVPData> change) throws Exception {
        startDevice();
        connect();
        LVPData data = record();
        // The edit comes after connect, whose own status reply is already stored by then, so that
        // reply cannot overwrite it.
        change.accept(data);
        MyDbManager.insert(data);
        ControlActivity screen = Robolectric.buildActivity(ControlActivity.class).setup().get();
        pass(1500);
        return screen;
    }

    private static int background(Activity screen, int id) {
        return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private List<Integer> statusRequests() {
        List<Integer> numbers = new ArrayList<>();
        for (byte[] frame : device.received()) {
            // A frame with byte 2 equal to 0xFE is a status request, and byte 3 is the number it
            // asks for.
            if ((frame[2] & 0xFF) == 0xFE) {
                numbers.add((int) frame[3]);
            }
        }
        return numbers;
    }

    @Test
    public void controlLoadsTheDeviceStateAndShowsIt() throws Exception {
        device = null;
        startDevice();
        // The device gets its resolution, mosaic and Take mode before the app connects, so
        // Control's first load finds them.
        device.handle(TCPCommand.setResolution(16));
        device.handle(TCPCommand.setCustomResolution(1600, 1000, 50));
        device.handle(TCPCommand.mosaicSwitch(1));
        device.handle(TCPCommand.switchModel(1));
        connect();
        ControlActivity screen = Robolectric.buildActivity(ControlActivity.class).setup().get();
        pass(1500);

        // Opening Control reads status 0, 4, 3 and 15, in that order.
        assertEquals(List.of(0, 4, 3, 15), statusRequests());
        LVPData stored = record();
        assertEquals(16, stored.getResolution());
        assertEquals(1600, stored.getCustom_resolution_w());
        assertEquals(50, stored.getCustom_resolution_hz());
        assertEquals(R.drawable.control_btn_open, background(screen, R.id.control_mosaic_tvbtn));
        assertEquals(R.drawable.control_bg_signal_main, background(screen, R.id.control_tv_hdmi));
        assertEquals("Take >", text(screen, R.id.control_switch_model_tv));
        assertEquals("HDMI", text(screen, R.id.control_input_model_tv));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.control_tv_take).getVisibility());
        // In Take mode the Take button shows and Auto is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.control_tv_auto).getVisibility());
    }

    @Test
    public void directModeSwitchesTheMainInput() throws Exception {
        ControlActivity screen = openControl(data -> { });
        // The record keeps its default direct mode, so a tap on DVI sends signalChoice(0, 5) at
        // once.
        click(screen, R.id.control_tv_dvi);

        assertArrayEquals(TCPCommand.signalChoice(0, 5), lastFrame(0x00));
        assertEquals(5, device.status(0)[7] & 0x0F);
        assertEquals(5, record().getSingal());
        assertEquals(R.drawable.control_bg_signal_main, background(screen, R.id.control_tv_dvi));
        assertEquals(R.drawable.control_bg_normal, background(screen, R.id.control_tv_hdmi));
    }

    @Test
    public void takeModeSetsTheTakeInputThenTakeSwapsIt() throws Exception {
        ControlActivity screen = openControl(data -> data.setSwitchMode(1));
        // Take mode is set on both sides, the record through openControl and the device through
        // switchModel, so taps set take inputs instead of switching.
        device.handle(TCPCommand.switchModel(1));
        click(screen, R.id.control_tv_vga1);
        // The first tap sets take input 0 to VGA1 (2), and the second sets take input 1 to VGA2
        // (3).
        assertArrayEquals(TCPCommand.setTakeSignal0(2), lastFrame(0x0A));
        click(screen, R.id.control_tv_vga2);
        assertArrayEquals(TCPCommand.setTakeSignal1(3), lastFrame(0x0B));
        assertEquals(R.drawable.control_bg_signal_takeorpip, background(screen, R.id.control_tv_vga2));

        // Take swaps the inputs: VGA2 (3) becomes the main input and the old main, HDMI (4),
        // becomes the take input.
        click(screen, R.id.control_tv_take);
        assertArrayEquals(TCPCommand.takeModel(0), lastFrame(0x0C));
        assertEquals(3, device.status(0)[7] & 0x0F);
        assertEquals(3, record().getSingal());
        assertEquals(4, record().getTake_singal());
        assertEquals(R.drawable.control_bg_signal_main, background(screen, R.id.control_tv_vga2));
        assertEquals(R.drawable.control_bg_signal_takeorpip, background(screen, R.id.control_tv_hdmi));
    }

    @Test
    public void autoAdjustsOnlyAVgaInput() throws Exception {
        ControlActivity screen = openControl(data -> { });
        // HDMI is the main input, so Auto only shows its message and sends no frame.
        click(screen, R.id.control_tv_auto);
        assertEquals(screen.getString(R.string.msg_control_auto), dialogText());
        assertNull(lastFrame(0x27));
        closeDialog();

        // After a switch to VGA1, the same tap sends vga_auto.
        click(screen, R.id.control_tv_vga1);
        click(screen, R.id.control_tv_auto);
        assertArrayEquals(TCPCommand.vga_auto(), lastFrame(0x27));
        assertEquals(screen.getString(R.string.msg_control_toast_auto), dialogText());
    }

    @Test
    public void switchesTurnOnAndOffOnTheDevice() throws Exception {
        ControlActivity screen = openControl(data -> { });
        click(screen, R.id.control_bypass_tvbtn);
        // Status byte 6 keeps the switch flags: bit 1 for Bypass, bit 0 for Freeze and bit 2 for
        // mosaic.
        assertEquals(2, device.status(0)[6] & 0x02);
        click(screen, R.id.control_bypass_tvbtn);
        assertEquals(0, device.status(0)[6] & 0x02);
        click(screen, R.id.control_freeze_tvbtn);
        assertEquals(1, device.status(0)[6] & 0x01);
        assertEquals(1, record().getFreezeSwitch());

        click(screen, R.id.control_tv_dvi);
        // A switch of input turns Freeze off.
        assertEquals(0, device.status(0)[6] & 0x01);
        click(screen, R.id.control_mosaic_tvbtn);
        assertEquals(4, device.status(0)[6] & 0x04);
        // Mosaic is turned off again before PIP is tried.
        click(screen, R.id.control_mosaic_tvbtn);

        click(screen, R.id.control_pip_pbp_tvbtn);
        // Status byte 4 reads 1 after PIP is turned on, 7 after it is turned off and 3 after Text
        // is turned on.
        assertEquals(1, device.status(0)[4]);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.control_pip_pbp_ll).getVisibility());
        click(screen, R.id.control_pip_pbp_m3_tvbtn);
        assertEquals(2, device.status(0)[10]);
        assertEquals(2, record().getPipMode());
        click(screen, R.id.control_pip_pbp_tvbtn);
        assertEquals(7, device.status(0)[4]);

        click(screen, R.id.control_text_tvbtn);
        assertEquals(3, device.status(0)[4]);
        assertEquals(1, record().getTextSwitch());
        // Turning Text on also stores 5 as the text input source.
        assertEquals(5, record().getTextInputSource());
        assertEquals(R.drawable.control_btn_open, background(screen, R.id.control_text_tvbtn));
    }

    @Test
    public void pullToRefreshReadsTheStateAgain() throws Exception {
        ControlActivity screen = openControl(data -> { });
        // Bypass is changed on the device only, so only a fresh read can bring it into the record
        // and onto the button.
        device.handle(TCPCommand.bypassSwitch(1));
        int before = statusRequests().size();
        View layout = screen.findViewById(R.id.control_refresh_view);
        // A 600-pixel pull down on the refresh layout starts a refresh.
        drag(layout, 100, 100, 0, 600);
        pass(1500);

        assertEquals(List.of(0, 4, 3), statusRequests().subList(before, before + 3));
        assertEquals(1, record().getBypassSwitch());
        assertEquals(R.drawable.control_btn_open, background(screen, R.id.control_bypass_tvbtn));
        // The header's offset returns to 0 once the refresh ends.
        assertEquals(0f, ((android.view.ViewGroup) layout).getChildAt(0).getTranslationY(), 0f);
    }

    @Test
    public void aSecondRequestWithinTheBusyTimeShowsTheBusyDialog() throws Exception {
        ControlActivity screen = openControl(data -> { });
        // The count of status requests before the taps; only the first tap may add to it.
        int requests = frames(0xFE);
        // Holding the stand-in keeps its reply back, as a slow device would.
        synchronized (device) {
            screen.findViewById(R.id.control_tv_v1).performClick();
            screen.findViewById(R.id.control_tv_v2).performClick();
            assertEquals(screen.getString(R.string.msg_busy), dialogText());
            drag(screen.findViewById(R.id.control_refresh_view), 100, 100, 0, 600);
        }
        pass(300);
        // The second tap and the pull sent nothing, and the reply switches to V1, as the first tap asked.
        assertEquals(requests + 1, frames(0xFE));
        // Byte 4 of the signal frame is the input, and 0 is V1, the first tap's choice.
        assertEquals(0, lastFrame(0x00)[4]);
    }
}
