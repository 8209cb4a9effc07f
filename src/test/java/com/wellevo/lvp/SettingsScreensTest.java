/*
 * Drives the settings screens in Robolectric against the simulated device from AppTestBase,
 * clicking, typing and dragging as a user would. Most tests start the device, connect, store what
 * a screen reads, then open it and check three things: the frame the device got for a command code
 * (compared with a frame built by TCPCommand), the stored LVPData record and, in places, the
 * device's status. Values given to the device before connect() are what a screen reads on opening.
 * The language test turns the app's System.exit into an exception so that the restart can be
 * checked without ending the test run.
 */
package com.wellevo.lvp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.wellevo.lvp.activitys.AudioActivity;
import com.wellevo.lvp.activitys.ColorActivity;
import com.wellevo.lvp.activitys.InformationActivity;
import com.wellevo.lvp.activitys.InputVideoActivity;
import com.wellevo.lvp.activitys.LanguageActivity;
import com.wellevo.lvp.activitys.LoadingActivity;
import com.wellevo.lvp.activitys.OutputImageActivity;
import com.wellevo.lvp.activitys.ResolutionActivity;
import com.wellevo.lvp.activitys.SettingsActivity;
import com.wellevo.lvp.entity.LVPData;
import com.wellevo.lvp.managers.MyDbManager;
import com.wellevo.lvp.tcp.TCPCommand;
import com.wellevo.lvp.utils.SharedPreferencesSetting;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The Settings screen and the screens it opens. */
public class SettingsScreensTest extends AppTestBase {

    /** Stores a resolution index (13 is 1920x1080@60Hz) as the Resolution screen does. */
    private static void storeResolution(int index) {
        // Reads the stored record, changes only the resolution index and stores it back, so a
        // screen opened next reads that index.
        LVPData data = record();
        data.setResolution(index);
        MyDbManager.insert(data);
    }

    private <T extends Activity> T open(Class<T> type) throws Exception {
        // setup() runs the screen through create, start and resume, then 600 ms pass so the
        // requests it sends on opening and the device's replies are handled.
        T screen = Robolectric.buildActivity(type).setup().get();
        pass(600);
        return screen;
    }

    @Test
    public void settingsReadsAndShowsTheResolutionAndOpensItsScreens() throws Exception {
        startDevice();
        // The device gets the custom entry and its size before connecting, so the app can only
        // learn them by asking.
        device.handle(TCPCommand.setResolution(16));
        device.handle(TCPCommand.setCustomResolution(1600, 1000, 50));
        connect();
        // Counting first keeps only the frames that opening Settings sends.
        int before = device.received().size();
        SettingsActivity screen = open(SettingsActivity.class);
        List<Integer> requests = new ArrayList<>();
        for (byte[] frame : device.received().subList(before, device.received().size())) {
            // Byte 3 of each frame is taken as the request's code.
            requests.add((int) frame[3]);
        }
        // Settings asks for 3, 5 and 15, in that order and no more.
        assertEquals(List.of(3, 5, 15), requests);
        assertEquals(16, record().getResolution());

        // Opened again so that it shows what the first opening stored: index 16 is shown as Custom
        // with the device's width, height and rate.
        screen = open(SettingsActivity.class);
        assertEquals("Custom(1600x1000@50) >", text(screen, R.id.settings_resolution_tv));
        int[] rows = {R.id.settings_resolution, R.id.settings_output_image, R.id.settings_input_video_signal,
                R.id.settings_color, R.id.settings_audio, R.id.settings_communication, R.id.settings_language};
        String[] screens = {"ResolutionActivity", "OutputImageActivity", "InputVideoActivity", "ColorActivity",
                "AudioActivity", "CommunicationActivity", "LanguageActivity"};
        for (int i = 0; i < rows.length; i++) {
            click(screen, rows[i]);
            // getNextStartedActivity takes the start off Robolectric's queue, so each check sees
            // only the start from its own row.
            assertTrue(shadowOf(screen).getNextStartedActivity().getComponent().getClassName().endsWith(screens[i]));
        }
    }

    @Test
    public void resolutionSetsAPresetThenACustomSizeWithinTheDotClock() throws Exception {
        startDevice();
        connect();
        storeResolution(13);
        ResolutionActivity screen = open(ResolutionActivity.class);
        View picker = screen.findViewById(R.id.resolution_pv);
        // Picker entries are 40 dp high; scaling by the density gives pixels, so a drag of one
        // item moves one entry.
        float item = 40 * screen.getResources().getDisplayMetrics().density;
        // One entry down from 1920x1080@60Hz (13) is 1920x1080@50Hz (12).
        drag(picker, 50, 50, 0, item);
        click(screen, R.id.resolution_setting);
        assertArrayEquals(TCPCommand.setResolution(12), lastFrame(0x0D));
        assertEquals(12, record().getResolution());
        // The set leaves a dialog that has to be closed before the next step.
        closeDialog();

        // Four entries up from 12 is 16, the custom entry, which shows the custom size fields
        // starting at 1920.
        drag(picker, 50, 50, 0, -4 * item);
        click(screen, R.id.resolution_setting);
        assertArrayEquals(TCPCommand.setResolution(16), lastFrame(0x0D));
        closeDialog();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.resolution_ll_custom).getVisibility());
        assertEquals("1920", text(screen, R.id.resolution_et1));

        // Below and above the dot-clock bounds nothing is sent.
        String[][] refused = {{"640", "480", "60"}, {"2560", "1600", "60"}};
        for (String[] size : refused) {
            type(screen, R.id.resolution_et1, size[0]);
            type(screen, R.id.resolution_et2, size[1]);
            type(screen, R.id.resolution_et3, size[2]);
            click(screen, R.id.resolution_tvbtn);
            // lastFrame stays null while no 0x0F frame has been sent, so either size being sent
            // would fail here.
            assertNull(lastFrame(0x0F));
        }
        type(screen, R.id.resolution_et1, "1600");
        type(screen, R.id.resolution_et2, "1000");
        type(screen, R.id.resolution_et3, "50");
        click(screen, R.id.resolution_tvbtn);
        // The accepted size is sent and stored; both width and rate are checked, since either
        // could be stored on its own.
        assertArrayEquals(TCPCommand.setCustomResolution(1600, 1000, 50), lastFrame(0x0F));
        assertEquals(1600, record().getCustom_resolution_w());
        assertEquals(50, record().getCustom_resolution_hz());
    }

    @Test
    public void outputImageMovesByStepsTypedValuesAndDrag() throws Exception {
        startDevice();
        connect();
        // Index 13 is stored so that the window is checked against that resolution.
        storeResolution(13);
        OutputImageActivity screen = open(OutputImageActivity.class);
        type(screen, R.id.output_image_item3_tv1, "1600");
        type(screen, R.id.output_image_item4_tv1, "900");
        // Typed values are only sent when the title's right button is pressed.
        screen.findViewById(R.id.title_tv_right).performClick();
        pass(300);
        // The window starts at 0, 0 until a start is set.
        assertArrayEquals(TCPCommand.setOutputImage(0, 0, 1600, 900), lastFrame(0x0E));

        // One step moves the h start by 2, from 0 to 2.
        click(screen, R.id.output_image_item1_tv3);
        assertArrayEquals(TCPCommand.setOutputImage(2, 0, 1600, 900), lastFrame(0x0E));
        assertEquals(2, record().getOut_h_start());

        // Odd values round up to even; a window past the resolution is refused.
        type(screen, R.id.output_image_item1_tv1, "101");
        type(screen, R.id.output_image_item2_tv1, "51");
        screen.findViewById(R.id.title_tv_right).performClick();
        pass(300);
        assertArrayEquals(TCPCommand.setOutputImage(102, 52, 1600, 900), lastFrame(0x0E));
        // An h start of 400 with width 1600 ends at 2000, past 1920, so nothing is sent; at 102 it
        // ends at 1702 and was accepted.
        type(screen, R.id.output_image_item1_tv1, "400");
        int sent = frames(0x0E);
        screen.findViewById(R.id.title_tv_right).performClick();
        pass(300);
        assertEquals(sent, frames(0x0E));
        assertEquals(3, (device.status(3)[5] & 0xFF) / 34);
        // A step then moves the window as it was before the refused one.
        click(screen, R.id.output_image_item3_tv2);
        // The step counts from 102, not from the refused 400, and takes the width down by 2, from
        // 1600 to 1598.
        assertArrayEquals(TCPCommand.setOutputImage(102, 52, 1598, 900), lastFrame(0x0E));

        View view = screen.findViewById(R.id.output_image_view);
        // The view stands for 1920 x 1080 device pixels; these ratios turn device pixels into view
        // pixels.
        float ratioW = view.getWidth() / 1920f;
        float ratioH = view.getHeight() / 1080f;
        // The drag starts near the window's centre, 102 + 800 across and 52 + 450 down, and moves
        // 100 device pixels right.
        drag(view, (102 + 800) * ratioW, (52 + 450) * ratioH, 100 * ratioW, 0);
        pass(300);
        int left = record().getOut_h_start();
        // The exact start depends on how the drag rounds, so only its range and evenness are
        // checked.
        assertTrue(left > 150 && left % 2 == 0);
        // Bytes 4 and 5, high byte first, must give the same start that was stored.
        assertEquals(left, ((lastFrame(0x0E)[4] & 0xFF) << 8) + (lastFrame(0x0E)[5] & 0xFF));
    }

    @Test
    public void inputVideoSwitchesAreSentAndStored() throws Exception {
        startDevice();
        connect();
        InputVideoActivity screen = open(InputVideoActivity.class);
        // The VGA1/VGA2 button sends code 0x13, changes byte 8 of the device's status 5 and stores
        // the switch as 1.
        click(screen, R.id.input_video_vga1_vga2_tvbtn);
        assertArrayEquals(TCPCommand.inputVideoSignal(0, 0, 1), lastFrame(0x13));
        assertEquals(4, device.status(5)[8]);
        assertEquals(1, record().getVgaSwitch());
        // The right V2/YPbPr button sends 1 with code 0x1A, stores it and shows the pressed
        // background.
        click(screen, R.id.input_video_v2_ypbpr_tvbtn_right);
        assertArrayEquals(TCPCommand.inputVideoSignal(1), lastFrame(0x1A));
        assertEquals(1, record().getV2_ypbpr());
        assertEquals(R.drawable.input_video_btn_right_pressed,
                shadowOf(screen.findViewById(R.id.input_video_v2_ypbpr_tvbtn_right).getBackground()).getCreatedFromResId());
    }

    @Test
    public void colorReadsTheDeviceThenSendsEachChange() throws Exception {
        startDevice();
        // The device holds 30 on channel 4 before connecting, and the screen must show that value.
        device.handle(TCPCommand.colorSetting(30, 4));
        connect();
        ColorActivity screen = open(ColorActivity.class);
        assertEquals("30", text(screen, R.id.color_hdmi_seekbar_num));

        // The HDMI button sends 50 on channel 4, replacing the 30 it read.
        click(screen, R.id.color_hdmi_tvbtn);
        assertArrayEquals(TCPCommand.colorSetting(50, 4), lastFrame(0x18));
        SeekBar dvi = screen.findViewById(R.id.color_dvi_seekbar);
        // setProgress alone sends nothing; the screen is the seek bar's listener and sends when
        // tracking stops, here 70 on channel 5.
        dvi.setProgress(70);
        ((SeekBar.OnSeekBarChangeListener) screen).onStopTrackingTouch(dvi);
        pass(300);
        assertArrayEquals(TCPCommand.colorSetting(70, 5), lastFrame(0x18));
        assertEquals(70, record().getDviColor());
        // Bias, brightness and sharpness each go out with their own code: 50 with 0x2D, 64 with
        // 0x16 and 1 with 0x17.
        click(screen, R.id.color_bias_tvbtn);
        assertArrayEquals(TCPCommand.colorBiasSetting(50), lastFrame(0x2D));
        click(screen, R.id.color_brightness_tvbtn);
        assertArrayEquals(TCPCommand.colorBrightnessSetting(64), lastFrame(0x16));
        click(screen, R.id.color_sharpness_btn_right);
        assertArrayEquals(TCPCommand.colorSharpnessSetting(1), lastFrame(0x17));
        assertEquals(1, record().getSharpness());
    }

    @Test
    public void audioSourcesAreSentAndNeverTheSame() throws Exception {
        startDevice();
        connect();
        // Settings is opened first, so the requests it sends and their replies are handled before
        // Audio opens.
        open(SettingsActivity.class);
        AudioActivity screen = open(AudioActivity.class);
        // HDMI for AD1 sends 4 for AD1 and 1 for AD2, and stores AD1 as 4.
        click(screen, R.id.audio_tv_hdmi_ad1);
        assertArrayEquals(TCPCommand.audioSetting(4, 1), lastFrame(0x19));
        assertEquals(4, record().getAd1Config());
        // AD2 can't take AD1's source, nor AD1 AD2's.
        int sent = frames(0x19);
        // Neither click may send a frame; the count stays as it was.
        click(screen, R.id.audio_tv_hdmi_ad2);
        click(screen, R.id.audio_tv_v2_ad1);
        assertEquals(sent, frames(0x19));
        click(screen, R.id.audio_tv_dp_ad2);
        assertArrayEquals(TCPCommand.audioSetting(4, 6), lastFrame(0x19));
        assertEquals(0x46, device.status(5)[7]);

        // Both on HDMI: AD2 is shown on V1, which AD1 then can't take either.
        device.handle(TCPCommand.audioSetting(4, 4));
        open(SettingsActivity.class);
        screen = open(AudioActivity.class);
        sent = frames(0x19);
        click(screen, R.id.audio_tv_v1_ad1);
        assertEquals(sent, frames(0x19));
    }

    @Test
    public void languageIsStoredAppliedAndTheAppRestartsAtTheSplash() throws Exception {
        record();
        LanguageActivity screen = open(LanguageActivity.class);
        // The second item stores language 1 and switches the app's strings at once.
        click(screen, R.id.language_item2_rl);
        assertEquals(1, SharedPreferencesSetting.get("language", -1));
        assertEquals("设置", org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.control_next_activity_title));

        // The restart ends the process: the exit is caught here.
        SecurityManager none = System.getSecurityManager();
        // Any exit becomes an exception that carries its status; the empty checkPermission lets
        // the test put the old manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            // The restart is posted, so it runs while time passes; with no exit, fail() is
            // reached.
            pass(600);
            fail("the app did not exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // The previous manager is put back whether or not the exit came.
            System.setSecurityManager(none);
        }
        // Before exiting, the screen finishes and starts LoadingActivity.
        assertTrue(screen.isFinishing());
        assertEquals(LoadingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The screens opened after it show Chinese.
        assertEquals("设置", text(open(SettingsActivity.class), R.id.title_tv));
    }

    @Test
    public void informationShowsTheVersionName() throws Exception {
        // The screen shows the app's version name after "Version: ".
        assertEquals("Version: 1.0", text(open(InformationActivity.class), R.id.information_item1_version));
    }
}
