/*
 * Each test first starts the local LvpDevice and connects through the home screen. The tap helper
 * then resets the stored record to a plain state and changes one field. It saves the record, tells
 * the device the mosaic value and opens Control. It counts the device's frames before and after
 * one click, then returns the text of the dialog on top. Each expected text is read from the app's
 * string resources, so the assertions follow whatever those resources hold.
 */
package com.wellevo.lvp;

import static org.junit.Assert.assertEquals;

import com.wellevo.lvp.activitys.ControlActivity;
import com.wellevo.lvp.entity.LVPData;
import com.wellevo.lvp.managers.MyDbManager;
import com.wellevo.lvp.tcp.TCPCommand;

import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Each guard of the Control screen: in the state that it guards against, a tap shows its dialog
 * and sends no command to the device.
 */
public class ControlGuardsTest extends AppTestBase {

    @Before
    public void connectToTheStandIn() throws Exception {
        // startDevice stores the address that connect's home screen dials, so it must run first.
        startDevice();
        connect();
    }

    private int commandsSent() {
        // Frames with code 0xFE are left out, so their arrival during a tap does not change the
        // count.
        return device.received().size() - frames(0xFE);
    }

    /**
     * Opens Control with the stored state changed from a plain one (direct mode, HDMI, everything
     * off), taps the view and returns the dialog that it shows, checking that no command was sent.
     */
    private String tap(Consumer<LVPData> state, int id) throws Exception {
        // Closes the dialog from the previous tap, so dialogText sees only what this tap opens, or
        // null when it opens nothing.
        closeDialog();
        // record makes the row first when the database has none.
        LVPData data = record();
        data.setSwitchMode(0);
        data.setSingal(4);
        data.setInputModel(3);
        data.setPipSwitch(0);
        data.setTextSwitch(0);
        data.setMosaicSwitch(0);
        data.setBypassSwitch(0);
        data.setFreezeSwitch(0);
        // Applied after the reset, so each case differs from the plain state only in the fields
        // its lambda sets.
        state.accept(data);
        MyDbManager.insert(data);
        // Control reads the mosaic switch back from the device.
        device.handle(TCPCommand.mosaicSwitch(data.getMosaicSwitch()));
        ControlActivity screen = Robolectric.buildActivity(ControlActivity.class).setup().get();
        // Frames that the screen sends while it opens arrive during this wait and fall into the
        // baseline count, not the tap's.
        pass(800);
        int sent = commandsSent();
        click(screen, id);
        // An unchanged count means the tap sent nothing but 0xFE frames.
        assertEquals(sent, commandsSent());
        return dialogText();
    }

    private String message(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void inputSwitchGuards() throws Exception {
        assertEquals(message(R.string.msg_control_pip_isopen), tap(d -> d.setPipSwitch(1), R.id.control_tv_v1));
        assertEquals(message(R.string.msg_control_text_isopen), tap(d -> d.setTextSwitch(1), R.id.control_tv_v1));
        assertEquals(message(R.string.msg_control_mosaic_open), tap(d -> d.setMosaicSwitch(1), R.id.control_tv_v1));
        assertEquals(message(R.string.msg_control_ext_isnull), tap(d -> d.setInputModel(0), R.id.control_tv_v1));
        assertEquals(message(R.string.msg_control_takesignal_isypbpr), tap(d -> d.setSwitchMode(1), R.id.control_tv_ypbpr));
        // In take mode an input of the main input's group is ignored without a dialog.
        assertEquals(null, tap(d -> d.setSwitchMode(1), R.id.control_tv_dp));
    }

    @Test
    public void takeAndBypassGuards() throws Exception {
        assertEquals(message(R.string.msg_control_pip_isopen), tap(d -> d.setPipSwitch(1), R.id.control_tv_take));
        assertEquals(message(R.string.msg_control_is_first_take), tap(d -> d.setSwitchMode(1), R.id.control_tv_take));
        assertEquals(message(R.string.msg_control_is_first_take), tap(d -> d.setSwitchMode(1), R.id.control_bypass_tvbtn));
        assertEquals(message(R.string.msg_control_pip_isopen), tap(d -> d.setPipSwitch(1), R.id.control_bypass_tvbtn));
        assertEquals(message(R.string.msg_control_text_isopen), tap(d -> d.setTextSwitch(1), R.id.control_bypass_tvbtn));
        assertEquals(message(R.string.msg_control_mosaic_isopen), tap(d -> d.setMosaicSwitch(1), R.id.control_bypass_tvbtn));
    }

    @Test
    public void freezeMosaicPipAndTextGuards() throws Exception {
        assertEquals(message(R.string.msg_control_pip_isopen), tap(d -> d.setPipSwitch(1), R.id.control_freeze_tvbtn));
        assertEquals(message(R.string.msg_control_text_isopen), tap(d -> d.setTextSwitch(1), R.id.control_freeze_tvbtn));
        // Take mode gives the mosaic button a different message from the one that an open mosaic
        // gives the input buttons.
        assertEquals(message(R.string.msg_control_mosaic_open_other), tap(d -> d.setSwitchMode(1), R.id.control_mosaic_tvbtn));
        assertEquals(message(R.string.msg_control_bypass_isopen), tap(d -> d.setBypassSwitch(1), R.id.control_mosaic_tvbtn));
        // Even with the plain state unchanged, the mosaic button shows a dialog and sends nothing.
        assertEquals(message(R.string.msg_control_mosaic), tap(d -> { }, R.id.control_mosaic_tvbtn));
        assertEquals(message(R.string.msg_control_text_isopen), tap(d -> d.setTextSwitch(1), R.id.control_pip_pbp_tvbtn));
        assertEquals(message(R.string.msg_control_pip_or_take_isopen), tap(d -> d.setSwitchMode(1), R.id.control_text_tvbtn));
        assertEquals(message(R.string.msg_control_mosaic_isopen), tap(d -> d.setMosaicSwitch(1), R.id.control_text_tvbtn));
    }

    @Test
    public void switchModeAndTimeGuards() throws Exception {
        // The switch-mode row shows the same dialog for an open mosaic and for signal 8.
        assertEquals(message(R.string.msg_control_set_switch_model), tap(d -> d.setMosaicSwitch(1), R.id.control_switch_model_rl));
        assertEquals(message(R.string.msg_control_set_switch_model), tap(d -> d.setSingal(8), R.id.control_switch_model_rl));
        assertEquals(message(R.string.msg_control_pip_isopen), tap(d -> d.setPipSwitch(1), R.id.control_switch_time_rl));
        assertEquals(message(R.string.msg_control_text_isopen), tap(d -> d.setTextSwitch(1), R.id.control_switch_time_rl));
    }
}
