/*
 * Tests the Mosaic screen: what it sends on entry, how Calculate turns the six wall figures into
 * the input and output windows it sends, how the step buttons move one edge within bounds, and the
 * sync toggle. calculate types into the WALL fields in order and taps Calculate, and
 * openInMosaicMode gives the step and toggle tests a device that is already in mosaic mode.
 */
package com.wellevo.lvp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.wellevo.lvp.activitys.MosaicActivity;
import com.wellevo.lvp.tcp.TCPCommand;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The Mosaic screen: entering mosaic mode, the LED wall calculation, the steps and the sync switch. */
public class MosaicTest extends AppTestBase {

    /**
     * calculate pairs these fields with its arguments by index, so the order must stay as listed.
     */
    private static final int[] WALL = {R.id.mosaic_mosaic_item1_et, R.id.mosaic_mosaic_item2_et,
            R.id.mosaic_mosaic_item3_et, R.id.mosaic_mosaic_item4_et, R.id.mosaic_mosaic_item5_et,
            R.id.mosaic_mosaic_item6_et};

    /** Types the six wall fields and taps Calculate. */
    private static void calculate(MosaicActivity screen, String... fields) throws InterruptedException {
        // Expects at least six strings, one for each wall field.
        for (int i = 0; i < WALL.length; i++) {
            type(screen, WALL[i], fields[i]);
        }
        click(screen, R.id.mosaic_calculation_item2_tvbtn);
    }

    /** Connects to a device already in mosaic mode on DVI, opens Mosaic and lets its entry pass. */
    private MosaicActivity openInMosaicMode() throws Exception {
        startDevice();
        // The device is already on DVI (5) with mosaic on, which is the state that entering the
        // screen works towards.
        device.handle(TCPCommand.signalChoice(0, 5));
        device.handle(TCPCommand.mosaicSwitch(1));
        connect();
        MosaicActivity screen = Robolectric.buildActivity(MosaicActivity.class).setup().get();
        pass(2600);
        return screen;
    }

    @Test
    public void enteringTurnsOffWhatMosaicForbidsChoosesDviAndShowsTheDeviceWindows() throws Exception {
        startDevice();
        // PIP is on and custom windows are set, so entering must turn PIP off, and the windows
        // read back differ from the defaults.
        device.handle(TCPCommand.pipSwitch(1));
        device.handle(TCPCommand.setInputImage(100, 60, 800, 600));
        device.handle(TCPCommand.setOutputImage(0, 0, 1600, 900));
        connect();
        // Frames before this index came from connecting.
        int before = device.received().size();
        MosaicActivity screen = Robolectric.buildActivity(MosaicActivity.class).setup().get();
        // PIP off (2 s), DVI (6 s) and mosaic on (2 s) are sent; Text, Take mode and Bypass are off already.
        waitUntil(() -> frames(0x21) == 1);
        List<byte[]> sent = new ArrayList<>(device.received().subList(before, device.received().size()));
        assertEquals(3, sent.size());
        assertArrayEquals(TCPCommand.pipSwitch(0), sent.get(0));
        assertArrayEquals(TCPCommand.signalChoice(0, 5), sent.get(1));
        assertArrayEquals(TCPCommand.mosaicSwitch(1), sent.get(2));
        // Sleeps past the 2 s that follow mosaic on, so its result is stored.
        Thread.sleep(2200);
        assertEquals(1, record().getMosaicSwitch());
        assertEquals(5, record().getSingal());

        // The status read follows after 1 + 2 + 6 + 2 + 1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        pass(600);
        // The fields show the device's input window, 800 wide at x 100, and its output width of
        // 1600.
        assertEquals("800", text(screen, R.id.mosaic_result_item1_tv1));
        assertEquals("100", text(screen, R.id.mosaic_result_item3_tv1));
        assertEquals("1600", text(screen, R.id.mosaic_result_item5_tv1));
        assertEquals("1920", text(screen, R.id.mosaic_mosaic_item1_et));
    }

    @Test
    public void enteringWithoutAConnectionOnlyShowsTheToast() throws Exception {
        record();
        // No connection was made, so the screen only shows the not-logged-in toast.
        Robolectric.buildActivity(MosaicActivity.class).setup();
        pass(300);
        assertEquals(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.msg_not_login),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void calculationDrawsAndSendsTheWindowsOfTheWall() throws Exception {
        MosaicActivity screen = openInMosaicMode();
        // A 3840 by 2160 wall of 1920 by 1080 units, with the unit placed at 1920, 1080, is at
        // half scale: the input window is 960, 540, 960 by 540, and the output fills 1920 by 1080.
        calculate(screen, "3840", "2160", "1920", "1080", "1920", "1080");
        assertArrayEquals(TCPCommand.setInputImage(960, 540, 960, 540), lastFrame(0x23));
        assertArrayEquals(TCPCommand.setOutputImage(0, 0, 1920, 1080), lastFrame(0x0E));
        assertEquals("960", text(screen, R.id.mosaic_result_item1_tv1));
        assertEquals("960", text(screen, R.id.mosaic_result_item3_tv4));
        assertEquals("1920", text(screen, R.id.mosaic_result_item5_tv1));
        // Status 4 bytes 6 and 7, read as a big-endian value, equal the 960 just sent.
        assertEquals(960, ((device.status(4)[6] & 0xFF) << 8) + (device.status(4)[7] & 0xFF));
    }

    @Test
    public void calculationRoundsToEvenAndRefusesWhatDoesNotFit() throws Exception {
        MosaicActivity screen = openInMosaicMode();
        // Odd sizes round up: a 1001 wide unit is 1002 on the wall and 502 of the source.
        calculate(screen, "3839", "2160", "1001", "1080", "0", "0");
        assertArrayEquals(TCPCommand.setInputImage(0, 0, 502, 540), lastFrame(0x23));
        assertEquals("3840", text(screen, R.id.mosaic_mosaic_item1_et));
        assertEquals("1002", text(screen, R.id.mosaic_mosaic_item3_et));

        String[][] refused = {
                {"", "2160", "1920", "1080", "0", "0"},         // an empty field
                {"1900", "1080", "1900", "1080", "0", "0"},     // a wall narrower than the source
                {"3840", "10002", "1920", "1080", "0", "0"},    // a wall over 10000
                {"3840", "2160", "1920", "1080", "1922", "0"},  // a unit past the wall
        };
        // The count of input-window frames; none of the refused cases may add to it.
        int sent = frames(0x23);
        for (String[] fields : refused) {
            calculate(screen, fields);
            assertEquals(sent, frames(0x23));
        }
    }

    @Test
    public void stepsMoveAnEdgeByTwoWithinItsBoundsAndSyncToggles() throws Exception {
        MosaicActivity screen = openInMosaicMode();
        calculate(screen, "3840", "2160", "1920", "1080", "1920", "1080");
        // item1_tv2 lowers the input width by 2, from 960 to 958.
        click(screen, R.id.mosaic_result_item1_tv2);
        assertArrayEquals(TCPCommand.setInputImage(960, 540, 958, 540), lastFrame(0x23));
        assertEquals("958", text(screen, R.id.mosaic_result_item1_tv1));
        // item3_tv3 raises x by 2, to 962, and the width stays 958.
        click(screen, R.id.mosaic_result_item3_tv3);
        assertArrayEquals(TCPCommand.setInputImage(962, 540, 958, 540), lastFrame(0x23));
        // The output is in wall pixels: it grows past the source, but not further left than 0.
        click(screen, R.id.mosaic_result_item5_tv3);
        // Growing the output gives a width of 1922, larger than the 1920 source.
        assertArrayEquals(TCPCommand.setOutputImage(0, 0, 1922, 1080), lastFrame(0x0E));
        int sent = frames(0x0E);
        // At an output x of 0, the left step is refused and sends nothing.
        click(screen, R.id.mosaic_result_item7_tv2);
        assertEquals(sent, frames(0x0E));
        // A unit that fills the wall can't grow.
        calculate(screen, "3840", "2160", "3840", "2160", "0", "0");
        sent = frames(0x0E);
        // With the unit filling the whole wall, the grow step is refused.
        click(screen, R.id.mosaic_result_item8_tv3);
        assertEquals(sent, frames(0x0E));

        // The sync toggle sends mosaicModel(1), stores 1 and makes status 4 byte 3 read 3; a
        // second tap sends 0.
        click(screen, R.id.mosaic_calculation_item1_tvbtn);
        assertArrayEquals(TCPCommand.mosaicModel(1), lastFrame(0x22));
        assertEquals(1, record().getSyncMosaicSwitch());
        assertEquals(3, device.status(4)[3]);
        assertEquals(R.drawable.control_btn_open,
                shadowOf(screen.findViewById(R.id.mosaic_calculation_item1_tvbtn).getBackground()).getCreatedFromResId());
        click(screen, R.id.mosaic_calculation_item1_tvbtn);
        assertArrayEquals(TCPCommand.mosaicModel(0), lastFrame(0x22));
        assertEquals(0, record().getSyncMosaicSwitch());
    }
}
