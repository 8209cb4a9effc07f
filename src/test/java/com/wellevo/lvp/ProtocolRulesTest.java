/*
 * Checks the static helpers that check and read the device's reply frames, and how an output
 * window is packed into a command frame. Every reply here is a 13-byte frame built by reply(), so
 * only the checksum or data rule under test can make it fail. The decoding tests store a record
 * first, because decoding status 0 reads the stored record and keeps some of its switches. Status
 * 3 is checked both ways: a frame built by TCPCommand and a reply in the same layout must give the
 * same four numbers.
 */
package com.wellevo.lvp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wellevo.lvp.entity.LVPData;
import com.wellevo.lvp.managers.MyDbManager;
import com.wellevo.lvp.tcp.TCPCommand;
import com.wellevo.lvp.tcp.TCPData;

import org.junit.Test;

/** The rules that every exchange with the device rests on: reply checks, decoding, the window split. */
public class ProtocolRulesTest extends AppTestBase {

    /**
     * Puts the given values, cut to bytes, at the front of a 13-byte frame, leaves the rest zero
     * and sets byte 12 so that isChkSumOk passes; more than 13 values throw.
     */
    private static byte[] reply(int... bytes) {
        byte[] frame = new byte[13];
        for (int i = 0; i < bytes.length; i++) {
            frame[i] = (byte) bytes[i];
        }
        // The XOR starts from byte 12's own value, which is zero unless a thirteenth value was
        // given.
        for (int i = 0; i < 12; i++) {
            frame[12] ^= frame[i];
        }
        return frame;
    }

    @Test
    public void checksumIsTheXorOfTheFirstTwelveBytes() {
        byte[] frame = reply(5, 1, 0xFE, 0, 0x80, 0xFF, 0x1B, 0xA3);
        assertTrue(TCPData.isChkSumOk(frame));
        // Flipping one bit of a covered byte changes the XOR, so the same frame now fails.
        frame[7] ^= 1;
        assertFalse(TCPData.isChkSumOk(frame));
    }

    @Test
    public void dataIsRefusedOnlyWhenBytesThreeToElevenAreAllFF() {
        byte[] frame = reply(5, 1, 0xFE, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF);
        assertFalse(TCPData.isDataOk(frame));
        // One byte in the range that is not 0xFF is enough for the data to be accepted.
        frame[11] = (byte) 0xFE;
        assertTrue(TCPData.isDataOk(frame));
    }

    @Test
    public void statusZeroDecodesTheSwitchBitsAndTheInputNibbles() {
        record();
        // Byte 6 0x1B: switch mode (bit 4), V2/YPbPr (bit 3), bypass (bit 1), freeze (bit 0).
        // Byte 7 0xA3: the second input 10 in the high nibble, the main input 3 in the low one.
        LVPData data = TCPData.saveCommandData00(reply(5, 1, 0xFE, 0, 1, 2, 0x1B, 0xA3, 0, 0, 2, 4));
        // Byte 4 = 1 gives PiP on and text off, byte 5 = 2 the switch time, and bytes 10 and 11
        // the PiP mode 2 and the input model 4.
        assertEquals(1, data.getPipSwitch());
        assertEquals(0, data.getTextSwitch());
        assertEquals(2, data.getSwitchTime());
        assertEquals(1, data.getFreezeSwitch());
        assertEquals(1, data.getBypassSwitch());
        assertEquals(0, data.getMosaicSwitch());
        assertEquals(1, data.getV2_ypbpr());
        assertEquals(1, data.getSwitchMode());
        assertEquals(3, data.getSingal());
        // The high nibble 0xA = 10 of byte 7 is copied to the PiP, text and take sources alike.
        assertEquals(10, data.getPipInputSource());
        assertEquals(10, data.getTextInputSource());
        assertEquals(10, data.getTake_singal());
        assertEquals(2, data.getPipMode());
        assertEquals(4, data.getInputModel());
    }

    @Test
    public void statusZeroCodeSetsTheOverlaysAndTheFirstTake() {
        LVPData stored = record();
        stored.setPipSwitch(1);
        MyDbManager.insert(stored);
        // Codes 5 and 6 keep the stored switches.
        assertEquals(1, TCPData.saveCommandData00(reply(5, 1, 0xFE, 0, 5)).getPipSwitch());
        // Code 3 turns the text overlay on and PiP off, though the stored PiP switch is 1.
        LVPData text = TCPData.saveCommandData00(reply(5, 1, 0xFE, 0, 3));
        assertEquals(0, text.getPipSwitch());
        assertEquals(1, text.getTextSwitch());
        // isFirstTake is static and outlives each call, so code 7 is checked after code 8 to show
        // a change and not a leftover value.
        TCPData.saveCommandData00(reply(5, 1, 0xFE, 0, 8));
        assertFalse(TCPData.isFirstTake);
        TCPData.saveCommandData00(reply(5, 1, 0xFE, 0, 7));
        assertTrue(TCPData.isFirstTake);
    }

    @Test
    public void windowsTravelAsTwoBytesEachHighByteFirst() {
        // The arguments go in as h start, v start, width, height, but the frame holds h start,
        // width, v start, height: 1920 = 0x07 * 256 + 0x80.
        byte[] frame = TCPCommand.setOutputImage(1920, 300, 1080, 260);
        assertArrayEquals(new byte[] {0x07, (byte) 0x80, 0x04, 0x38, 0x01, 0x2C, 0x01, 0x04},
                java.util.Arrays.copyOfRange(frame, 4, 12));
        record();
        // A reply in the same layout decodes back, the low bytes unsigned.
        LVPData data = TCPData.saveCommandData03(reply(5, 1, 0xFE, 13, 0x07, 0x80, 0x04, 0x38, 0x01, 0x2C, 0x01, 0x04));
        assertEquals(1920, data.getOut_h_start());
        assertEquals(1080, data.getOut_width());
        assertEquals(300, data.getOut_v_start());
        assertEquals(260, data.getOut_height());
    }
}
