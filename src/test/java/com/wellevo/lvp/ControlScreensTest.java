/*
 * Drives Control and the six screens it leads to against a device on a local socket, checking that
 * each choice goes out as the expected frame, lands in the stored record and is shown back on
 * Control. Before each test, openControl starts the device, connects and sets up Control, which
 * stays alive for the whole test. choose plays the screen-for-result round trip by hand: it builds
 * the activity Control asked for, taps an entry, backs out, and feeds the result to Control before
 * resuming it. tapWhileBusy instead builds a screen on its own and holds the device's lock so that
 * a second tap lands while the first is still waiting for its reply.
 */
package com.wellevo.lvp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.wellevo.lvp.activitys.ControlActivity;
import com.wellevo.lvp.activitys.PipPbpInputActivity;
import com.wellevo.lvp.activitys.PipPbpSettingsActivity;
import com.wellevo.lvp.activitys.SwitchModeActivity;
import com.wellevo.lvp.activitys.SwitchTimeActivity;
import com.wellevo.lvp.activitys.TextInputActivity;
import com.wellevo.lvp.activitys.TextSettingsActivity;
import com.wellevo.lvp.tcp.TCPCommand;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The six screens that Control opens, against the stand-in. */
public class ControlScreensTest extends AppTestBase {

    /**
     * Set up once per test by openControl; choose and tapWhileBusy pause and resume it around each
     * child screen.
     */
    private ActivityController<ControlActivity> control;

    @Before
    public void openControl() throws Exception {
        startDevice();
        connect();
        control = Robolectric.buildActivity(ControlActivity.class).setup();
        // Gives Control's first load time to finish before any test taps it.
        pass(1500);
    }

    /** Taps the row on Control, taps the entry on the screen it opens, then goes back to Control. */
    private Activity choose(int row, int entry) throws Exception {
        click(control.get(), row);
        // Control opens its screens for a result, so Robolectric only records the intent; the test
        // takes it from the shadow and launches the screen itself.
        ShadowActivity.IntentForResult request = shadowOf(control.get()).getNextStartedActivityForResult();
        // Control is paused while the child is on top, as on a device, and is resumed only after
        // the result is handed back.
        control.pause();
        // The class to build comes from the intent's component name, so one helper serves every
        // screen, and the same intent is passed on so its extras reach the child.
        @SuppressWarnings("unchecked")
        ActivityController<Activity> child = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(request.intent.getComponent().getClassName()), request.intent).setup();
        pass(300);
        click(child.get(), entry);
        pass(300);
        // Backing out is what makes the child set its result; receiveResult then gives that code
        // and intent to Control, as the system would.
        child.get().onBackPressed();
        shadowOf(control.get()).receiveResult(request.intent, shadowOf(child.get()).getResultCode(),
                shadowOf(child.get()).getResultIntent());
        control.resume();
        // The child is returned so a test can check how it marked the chosen entry.
        return child.get();
    }

    @Test
    public void switchModeIsSentStoredAndShown() throws Exception {
        // The second entry is mode 1, which Control shows as Take and for which it reveals the
        // Take button.
        choose(R.id.control_switch_model_rl, R.id.switch_mode_item2_rl);
        assertArrayEquals(TCPCommand.switchModel(1), lastFrame(0x09));
        assertEquals(1, record().getSwitchMode());
        assertEquals("Take >", text(control.get(), R.id.control_switch_model_tv));
        assertEquals(View.VISIBLE, control.get().findViewById(R.id.control_tv_take).getVisibility());
    }

    @Test
    public void switchTimeIsSentStoredAndShown() throws Exception {
        Activity screen = choose(R.id.control_switch_time_rl, R.id.switch_time_item3_rl);
        // Byte 5 of the device's status 0 reply holds the switch time: item3 gives 2, which
        // Control labels 1s.
        assertEquals(2, device.status(0)[5]);
        assertEquals(2, record().getSwitchTime());
        assertEquals(R.drawable.switch_mode_btn,
                shadowOf(screen.findViewById(R.id.switch_time_item3_tvbtn).getBackground()).getCreatedFromResId());
        assertEquals("1s >", text(control.get(), R.id.control_switch_time_tv));
        // The next switch carries the new time.
        click(control.get(), R.id.control_tv_v1);
        // The time goes as the first argument of signalChoice, so a V1 switch made after the
        // change carries 2.
        assertArrayEquals(TCPCommand.signalChoice(2, 0), lastFrame(0x00));
    }

    /** Taps one entry and, within the busy time, another, while the stand-in holds its reply back. */
    private void tapWhileBusy(Class<? extends Activity> type, int first, int second) throws Exception {
        // The screen is built directly rather than through choose, so no result goes back to
        // Control, and the checks fall on the device and the record.
        Activity screen = Robolectric.buildActivity(type).setup().get();
        pass(300);
        // The lock is held until after the second tap, so the first reply cannot arrive and the
        // app is still waiting when the second tap comes.
        synchronized (device) {
            screen.findViewById(first).performClick();
            // xUtils drops a tap within 300 ms of the one before.
            pass(320);
            screen.findViewById(second).performClick();
            // The second tap is refused with the busy dialog rather than queued.
            assertEquals(screen.getString(R.string.msg_busy), dialogText());
        }
        // The dialog is closed and time passes outside the lock, so the held reply can now arrive
        // and be applied.
        closeDialog();
        pass(600);
        // Back on Control, whose replies come to it again.
        control.pause().resume();
    }

    @Test
    public void theReplyAppliesTheChoiceOfItsTapNotOneRefusedAsBusy() throws Exception {
        // Only the first tap's value, 1 from item2, may reach the device and the record; the
        // refused item4 must leave no trace.
        tapWhileBusy(SwitchTimeActivity.class, R.id.switch_time_item2_rl, R.id.switch_time_item4_rl);
        assertEquals(1, device.status(0)[5]);
        assertEquals(1, record().getSwitchTime());
        // PIP is turned on before its input screen and off again afterwards, and Text likewise, so
        // each check runs with just one of them on.
        click(control.get(), R.id.control_pip_pbp_tvbtn);
        tapWhileBusy(PipPbpInputActivity.class, R.id.pip_pbp_input_item3_rl, R.id.pip_pbp_input_item4_rl);
        assertArrayEquals(TCPCommand.pipSignal(2), lastFrame(0x02));
        click(control.get(), R.id.control_pip_pbp_tvbtn);
        click(control.get(), R.id.control_text_tvbtn);
        tapWhileBusy(TextInputActivity.class, R.id.text_input_item3_rl, R.id.text_input_item4_rl);
        assertArrayEquals(TCPCommand.textSignal(2), lastFrame(0x04));
        click(control.get(), R.id.control_text_tvbtn);
        // Here the first tap is item2 (mode 1) and the refused one is item1, so a record showing 1
        // proves the reply applied the first tap.
        tapWhileBusy(SwitchModeActivity.class, R.id.switch_mode_item2_rl, R.id.switch_mode_item1_rl);
        assertEquals(1, record().getSwitchMode());
    }

    @Test
    public void pipInputSourceIsSentStoredAndShown() throws Exception {
        click(control.get(), R.id.control_pip_pbp_tvbtn);
        choose(R.id.control_pip_pbp_input_source_rl, R.id.pip_pbp_input_item3_rl);
        assertArrayEquals(TCPCommand.pipSignal(2), lastFrame(0x02));
        // The PIP input sits in the high nibble of status byte 7, beside the main input in the low
        // nibble.
        assertEquals(2, (device.status(0)[7] >> 4) & 0x0F);
        assertEquals(2, record().getPipInputSource());
        assertEquals("VGA1 >", text(control.get(), R.id.control_pip_pbp_input_source_tv));
        // Once VGA1 is the PIP source, Control paints it with the take-or-pip background.
        assertEquals(R.drawable.control_bg_signal_takeorpip,
                shadowOf(control.get().findViewById(R.id.control_tv_vga1).getBackground()).getCreatedFromResId());
    }

    @Test
    public void textInputSourceIsSentStoredAndShown() throws Exception {
        click(control.get(), R.id.control_text_tvbtn);
        // item6 is source 5, which Control shows as DVI.
        choose(R.id.control_text_input_source_rl, R.id.text_input_item6_rl);
        assertArrayEquals(TCPCommand.textSignal(5), lastFrame(0x04));
        assertEquals(5, record().getTextInputSource());
        assertEquals("DVI >", text(control.get(), R.id.control_text_input_source_tv));
    }

    @Test
    public void pipSettingsMoveTheWindowsByStepsTypingAndDrag() throws Exception {
        click(control.get(), R.id.control_pip_pbp_tvbtn);
        // Built directly because the whole test works inside the settings screen.
        PipPbpSettingsActivity screen = Robolectric.buildActivity(PipPbpSettingsActivity.class).setup().get();
        pass(1000);
        // The stand-in's mode M1 sub window is 1280, 720, 640 x 360.
        assertEquals("1280", text(screen, R.id.pip_pbp_settings_pip_item1_tv1));
        assertEquals("360", text(screen, R.id.pip_pbp_settings_pip_item4_tv1));

        // The left step on the PIP x field lowers it by 2, from 1280 to 1278, and sends the whole
        // PIP window with index 1; the main window uses index 0.
        click(screen, R.id.pip_pbp_settings_pip_item1_tv2);
        assertArrayEquals(TCPCommand.pipSetting(0, 1, 1278, 720, 640, 360), lastFrame(0x2A));

        ((EditText) screen.findViewById(R.id.pip_pbp_settings_main_item3_tv1)).setText("961");
        ((EditText) screen.findViewById(R.id.pip_pbp_settings_main_item4_tv1)).setText("540");
        // The title's right button applies the typed fields, and the odd width 961 is rounded up
        // to 962.
        screen.findViewById(R.id.title_tv_right).performClick();
        pass(300);
        // The main window's frame is the second-last the device received, because one more frame
        // follows it.
        assertArrayEquals(TCPCommand.pipSetting(0, 0, 0, 0, 962, 540), device.received().get(device.received().size() - 2));
        assertEquals(962, record().getM1_main_width());

        // A window past the resolution is refused, and a step then moves the window as it was.
        type(screen, R.id.pip_pbp_settings_main_item3_tv1, "2000");
        // 2000 is past the resolution, so applying is refused; the step then works from the stored
        // 962 and sends 960.
        screen.findViewById(R.id.title_tv_right).performClick();
        click(screen, R.id.pip_pbp_settings_main_item3_tv2);
        assertArrayEquals(TCPCommand.pipSetting(0, 0, 0, 0, 960, 540), lastFrame(0x2A));
        type(screen, R.id.pip_pbp_settings_pip_item3_tv1, "1000");
        screen.findViewById(R.id.title_tv_right).performClick();
        click(screen, R.id.pip_pbp_settings_pip_item3_tv2);
        // The typed PIP width 1000 is refused in the same way, so the step goes from 640 to 638.
        assertArrayEquals(TCPCommand.pipSetting(0, 1, 1278, 720, 638, 360), lastFrame(0x2A));

        // Both windows centred on 720, 450 and dragged by that centre 100 device pixels to the right.
        String[] windows = {"0", "0", "1440", "900", "400", "130", "640", "640"};
        // Kept in the same order as windows: main x, y, width, height, then PIP x, y, width,
        // height.
        int[] fields = {R.id.pip_pbp_settings_main_item1_tv1, R.id.pip_pbp_settings_main_item2_tv1,
                R.id.pip_pbp_settings_main_item3_tv1, R.id.pip_pbp_settings_main_item4_tv1,
                R.id.pip_pbp_settings_pip_item1_tv1, R.id.pip_pbp_settings_pip_item2_tv1,
                R.id.pip_pbp_settings_pip_item3_tv1, R.id.pip_pbp_settings_pip_item4_tv1};
        for (int i = 0; i < fields.length; i++) {
            type(screen, fields[i], windows[i]);
        }
        screen.findViewById(R.id.title_tv_right).performClick();
        pass(600);
        View view = screen.findViewById(R.id.pip_pbp_settings_view);
        // The view draws a 1920 by 1080 space, so device pixels are scaled by its width and height
        // to find the shared centre on screen.
        float ratio = view.getWidth() / 1920f;
        drag(view, 720 * ratio, 450 * view.getHeight() / 1080f, 100 * ratio, 0);
        pass(600);
        int main = record().getM1_main_h_start();
        int left = record().getM1_pip_h_start();
        // Exact positions depend on drag handling, so only direction and evenness are checked:
        // main moved right from 0 and PIP from 400.
        assertTrue(main > 50 && main % 2 == 0);
        assertTrue(left > 450 && left % 2 == 0);
        // Bytes 4 and 5 of the last settings frame carry the PIP x as a big-endian 16-bit value,
        // which must match the record.
        assertEquals(left, ((lastFrame(0x2A)[4] & 0xFF) << 8) + (lastFrame(0x2A)[5] & 0xFF));
    }

    @Test
    public void textSettingsSendAndStoreTheModeAndThresholds() throws Exception {
        // The device starts in mode 1 with thresholds 100, 40 and 200, which the screen must read
        // back.
        device.handle(TCPCommand.textSetting(1, 100, 40, 200));
        TextSettingsActivity screen = Robolectric.buildActivity(TextSettingsActivity.class).setup().get();
        pass(600);
        assertEquals("100", text(screen, R.id.text_settings_item1_seekbar_num));
        assertEquals("200", text(screen, R.id.text_settings_item3_seekbar_num));

        // Before any mode button is tapped, a bar sends the device's mode.
        SeekBar green = screen.findViewById(R.id.text_settings_item2_seekbar);
        // setProgress does not end a drag, so onStopTrackingTouch is called by hand to send;
        // progress 20 goes out as the green threshold 160.
        green.setProgress(20);
        ((SeekBar.OnSeekBarChangeListener) screen).onStopTrackingTouch(green);
        pass(300);
        assertArrayEquals(TCPCommand.textSetting(1, 100, 160, 200), lastFrame(0x15));
        assertEquals(160, record().getTextThresholdG());

        // The left mode button sends mode 0 and keeps all three thresholds as they were.
        click(screen, R.id.text_settings_btn_left);
        assertArrayEquals(TCPCommand.textSetting(0, 100, 160, 200), lastFrame(0x15));
        assertEquals(0, record().getTextMode());
    }
}
