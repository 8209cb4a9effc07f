/*
 * Builds fixed-size 13-byte command frames, one static builder per setting, each returning a new
 * array to the caller. Every builder writes the same header, 0x05 then 1, into bytes 0 and 1 and
 * puts its own value in byte 2. It then writes any arguments into bytes 3 to 11 and fills byte 12
 * through getBYT12 before logging the frame as hex. Bytes a builder does not write stay zero
 * because Java zero-fills new arrays. Coordinates and sizes are split by TCPData.multiple into a
 * quotient byte and a remainder byte. The class keeps no state, so builders can be called in any
 * order and from any caller.
 */
package com.wellevo.lvp.tcp;

import android.util.Log;

import com.wellevo.lvp.utils.Byte2HexUtil;

public class TCPCommand {

    // The trailing byte is a fixed value, independent of the frame content
    private static byte getBYT12(byte[] data) {
        // Because data is ignored, it makes no difference that every builder calls this only after
        // filling bytes 0 to 11.
        return 5;
    }

    /**
     * Signal Choice
     */
    public static byte[] signalChoice(int BYT3, int BYT4) {     //input choice
        // Both arguments go straight into bytes 3 and 4; the byte cast keeps only the low 8 bits,
        // so 200 is stored as the bit pattern 0xC8, which Java reads back as -56, and 256 becomes
        // 0.
        byte[] cmd = new byte[13];
        cmd[0] = 5;
        cmd[1] = 1;
        cmd[2] = 0;
        cmd[3] = (byte) BYT3;
        cmd[4] = (byte) BYT4;
        cmd[12] = getBYT12(cmd);
        // Logs the same array that is returned, so the log line shows exactly the bytes the caller
        // receives.
        Log.i("TCPCommand", Byte2HexUtil.byte2Hex(cmd));
        return cmd;
    }

    /**
     * PIP Switch
     */
    public static byte[] pipSwitch(int BYT3) {     //pip switch
        byte[] cmd = new byte[13];

        cmd[0] = 5;
        cmd[1] = 1;
        // pipSwitch, pipSignal, textSwitch and textSignal share bytes 0, 1 and the single argument
        // in byte 3, so byte 2 is the only byte that tells their frames apart.
        cmd[2] = 1;
        cmd[3] = (byte) BYT3;

        cmd[12] = getBYT12(cmd);
        Log.i("TCPCommand", Byte2HexUtil.byte2Hex(cmd));

        return cmd;
    }

    /**
     * PIP Signal
     */
    public static byte[] pipSignal(int BYT3) {     //pip signal
        byte[] cmd = new byte[13];

        cmd[0] = 5;
        cmd[1] = 1;
        cmd[2] = 2;
        cmd[3] = (byte) BYT3;

        cmd[12] = getBYT12(cmd);
        Log.i("TCPCommand", Byte2HexUtil.byte2Hex(cmd));

        return cmd;
    }

    /**
     * Text Switch
     */
    public static byte[] textSwitch(int BYT3) {     //text switch
        byte[] cmd = new byte[13];

        cmd[0] = 5;
        cmd[1] = 1;
        cmd[2] = 3;
        cmd[3] = (byte) BYT3;

        cmd[12] = getBYT12(cmd);
        Log.i("TCPCommand", Byte2HexUtil.byte2Hex(cmd));

        return cmd;
    }

    /**
     * Text Signal
     */
    public static byte[] textSignal(int BYT3) {     //text signal
        byte[] cmd = new byte[13];

        cmd[0] = 5;
        cmd[1] = 1;
        cmd[2] = 4;
        cmd[3] = (byte) BYT3;

        cmd[12] = getBYT12(cmd);
        Log.i("TCPCommand", Byte2HexUtil.byte2Hex(cmd));

        return cmd;
    }

    /**
     * Bypass switch
     */
    public static byte[] bypassSwitch(int BYT3) {     //bypass switch
        byte[] cmd = new byte[13];

        // The explicit cast gives the same value as the plain 0x05 the other builders use, so the
        // header is unchanged.
        cmd[0] = (byte) 0x05;
        cmd[1] = 1;
        cmd[2] = 0x26;
        cmd[3] = (byte) BYT3;

        cmd[12] = getBYT12(cmd);
        Log.i("TCPCommand", Byte2HexUtil.byte2Hex(cmd));

        return cmd;
    }

    /**
     * Mosaic switch
     */
    public static byte[] mosaicSwitch(int BYT3) {     //mosaic switch
        byte[] cmd = new byte[13];

        cmd[0] = 0x05;
        cmd[1] = 1;
        cmd[2] = 0x21;
        cmd[3] = (byte) BYT3;

        cmd[12] = getBYT12(cmd);
        Log.i("TCPCommand", Byte2HexUtil.byte2Hex(cmd));

        return cmd;
    }

    /**
     * Freeze switch
     */
    public static byte[] freezeSwitch(int BYT3) {     //freeze switch
        byte[] cmd = new byte[13];

        cmd[0] = 0x05;
        cmd[1] = 1;
        cmd[2] = 0x29;
        cmd[3] = (byte) BYT3;

        cmd[12] = getBYT12(cmd);
        Log.i("TCPCommand", Byte2HexUtil.byte2Hex(cmd));

        return cmd;
    }

    /**
     * VGA Auto adjust
     */
    public static byte[] vga_auto() {     //VGA Auto adjust
        // Takes no argument, so bytes 3 to 11 all stay zero and the frame differs from the others
        // only in byte 2.
        byte[] cmd = new byte[13];

        cmd[0] = 0x05;
        cmd[1] = 1;
        cmd[2] = 0x27;


        cmd[12] = getBYT12(cmd);
        Log.i("TCPCommand", Byte2HexUtil.byte2Hex(cmd));

        return cmd;
    }

    /**
     * Resolution
     */
    public static byte[] setResolution(int BYT3) {     //set resolution
        byte[] cmd = new byte[13];

        cmd[0] = 0x05;
        cmd[1] = 1;
        cmd[2] = 0x0D;
        cmd[3] = (byte) BYT3;

        cmd[12] = getBYT12(cmd);
        Log.i("TCPCommand", Byte2HexUtil.byte2Hex(cmd));

        return cmd;
    }

    /**
     * Output Image
     */
    public static byte[] setOutputImage(int left, int top, int right, int bottom) {     //set output image
        byte[] cmd = new byte[13];

        cmd[0] = 0x05;
        cmd[1] = 1;
        cmd[2] = 0x0E;
        // Byte 3 is fixed at zero here, while pipSetting puts its BYT3 argument in the same
        // position.
        cmd[3] = 0;
        // Each edge becomes a pair: the quotient by multiple in the first byte and the remainder
        // in the second, so the receiver can rebuild it as quotient times multiple plus remainder;
        // with a multiple of 100, 1920 would split into 19 and 20. A quotient above 255 loses its
        // upper bits in the cast.
        cmd[4] = (byte) (left / TCPData.multiple);
        cmd[5] = (byte) (left % TCPData.multiple);
        // The pairs go out in left, right, top, bottom order, which differs from the parameter
        // order left, top, right, bottom.
        cmd[6] = (byte) (right / TCPData.multiple);
        cmd[7] = (byte) (right % TCPData.multiple);
        cmd[8] = (byte) (top / TCPData.multiple);
        cmd[9] = (byte) (top % TCPData.multiple);
        cmd[10] = (byte) (bottom / TCPData.multiple);
        cmd[11] = (byte) (bottom % TCPData.multiple);

        cmd[12] = getBYT12(cmd);
        Log.i("TCPCommand", Byte2HexUtil.byte2Hex(cmd));

        return cmd;
    }

    /**
     * Custom Resolution
     */
    public static byte[] setCustomResolution(int w, int h, int hz) {     //set custom resolution 
        byte[] cmd = new byte[13];

        cmd[0] = 0x05;
        cmd[1] = 1;
        cmd[2] = 0x0F;
        cmd[3] = 0;
        // Width and height use the same quotient and remainder split as the image builders, but hz
        // gets a single byte, so any value above 255 wraps; bytes 9 to 11 stay zero.
        cmd[4] = (byte) (w / TCPData.multiple);
        cmd[5] = (byte) (w % TCPData.multiple);
        cmd[6] = (byte) (h / TCPData.multiple);
        cmd[7] = (byte) (h % TCPData.multiple);
        cmd[8] = (byte) hz;

        cmd[12] = getBYT12(cmd);
        Log.i("TCPCommand", Byte2HexUtil.byte2Hex(cmd));

        return cmd;
    }

    /**
     * PIP Setting
     */                        //type 0 PIP1 1 PIP2 2 PIP3
    public static byte[] pipSetting(int model, int BYT3, int left, int top, int right, int bottom) {     //pip setting
        byte[] cmd = new byte[13];

        cmd[0] = 0x05;
        cmd[1] = 1;
        // Model 0, 1 or 2 selects byte 2; any other model falls to the default branch, leaves byte
        // 2 at zero, and the frame is still built and returned.
        switch (model) {
            case 0:
                cmd[2] = 0x2A;
                break;
            case 1:
                cmd[2] = 0x2B;
                break;
            case 2:
                cmd[2] = 0x2C;
                break;
            default:
                break;
        }
        // From here the layout matches setOutputImage, including the left, right, top, bottom pair
        // order, except that byte 3 carries BYT3 instead of a fixed zero.
        cmd[3] = (byte) BYT3;
        cmd[4] = (byte) (left / TCPData.multiple);
        cmd[5] = (byte) (left % TCPData.multiple);
        cmd[6] = (byte) (right / TCPData.multiple);
        cmd[7] = (byte) (right % TCPData.multiple);
        cmd[8] = (byte) (top / TCPData.multiple);
        cmd[9] = (byte) (top % TCPData.multiple);
        cmd[10] = (byte) (bottom / TCPData.multiple);
        cmd[11] = (byte) (bottom % TCPData.multiple);

        cmd[12] = getBYT12(cmd);
        Log.i("TCPCommand", Byte2HexUtil.byte2Hex(cmd));

        return cmd;
    }

    /**
     * Text Setting
     */
    public static byte[] textSetting(int BYT3, int red, int green, int blue) {     //text setting
        byte[] cmd = new byte[13];

        cmd[0] = 0x05;
        cmd[1] = 1;
        cmd[2] = 0x15;
        cmd[3] = (byte) BYT3;
        // Each colour component takes one unsplit byte, so 0 to 255 keep their bit patterns and
        // larger values wrap; 300 is stored as 44.
        cmd[4] = (byte) red;
        cmd[5] = (byte) green;
        cmd[6] = (byte) blue;

        cmd[12] = getBYT12(cmd);
        Log.i("TCPCommand", Byte2HexUtil.byte2Hex(cmd));

        return cmd;
    }

    /**
     * Color Brightness
     */
    public static byte[] colorBrightnessSetting(int BYT3) {     //color brightness
        byte[] cmd = new byte[13];

        cmd[0] = 0x05;
        cmd[1] = 1;
        cmd[2] = 0x16;
        cmd[3] = (byte) BYT3;

        cmd[12] = getBYT12(cmd);
        Log.i("TCPCommand", Byte2HexUtil.byte2Hex(cmd));

        return cmd;
    }

    /**
     * Color Bias
     */
    public static byte[] colorBiasSetting(int BYT3) {     //color bias
        byte[] cmd = new byte[13];

        cmd[0] = 0x05;
        cmd[1] = 1;
        cmd[2] = 0x2D;
        cmd[3] = (byte) BYT3;

        cmd[12] = getBYT12(cmd);
        Log.i("TCPCommand", Byte2HexUtil.byte2Hex(cmd));

        return cmd;
    }

    /**
     * Color Setting
     */
    public static byte[] colorSetting(int BYT3, int BYT4) {     //color setting
        byte[] cmd = new byte[13];

        cmd[0] = 0x05;
        cmd[1] = 1;
        cmd[2] = 0x18;
        cmd[3] = (byte) BYT3;
        cmd[4] = (byte) BYT4;

        cmd[12] = getBYT12(cmd);
        Log.i("TCPCommand", Byte2HexUtil.byte2Hex(cmd));

        return cmd;
    }

    /**
     * Color Sharpness
     */
    public static byte[] colorSharpnessSetting(int BYT3) {     //color sharpness
        byte[] cmd = new byte[13];

        cmd[0] = 0x05;
        cmd[1] = 1;
        cmd[2] = 0x17;
        cmd[3] = (byte) BYT3;

        cmd[12] = getBYT12(cmd);
        Log.i("TCPCommand", Byte2HexUtil.byte2Hex(cmd));

        return cmd;
    }

    /**
     * Audio Setting
     */
    public static byte[] audioSetting(int BYT3, int BYT4) {     //audio setting
        byte[] cmd = new byte[13];

        cmd[0] = 0x05;
        cmd[1] = 1;
        cmd[2] = 0x19;
        cmd[3] = (byte) BYT3;
        cmd[4] = (byte) BYT4;

        cmd[12] = getBYT12(cmd);
        Log.i("TCPCommand", Byte2HexUtil.byte2Hex(cmd));

        return cmd;
    }

    /**
     * Input Video Signal
     */
    public static byte[] inputVideoSignal(int BYT3, int BYT4, int BYT5) {     //input video signal
        byte[] cmd = new byte[13];

        cmd[0] = 0x05;
        cmd[1] = 1;
        // Byte 2 here differs from the one-argument inputVideoSignal overload below, so the frame
        // a caller gets depends only on how many arguments it passes.
        cmd[2] = 0x13;
        cmd[3] = (byte) BYT3;
        cmd[4] = (byte) BYT4;
        cmd[5] = (byte) BYT5;

        cmd[12] = getBYT12(cmd);
        Log.i("TCPCommand", Byte2HexUtil.byte2Hex(cmd));

        return cmd;
    }

    /**
     * Set Input Image
     */
    public static byte[] setInputImage(int left, int top, int right, int bottom) {     //set input image
        byte[] cmd = new byte[13];

        cmd[0] = 0x05;
        cmd[1] = 1;
        // Same layout as setOutputImage, with byte 3 fixed at zero and the same edge order; only
        // byte 2 differs.
        cmd[2] = 0x23;
        cmd[3] = 0;
        cmd[4] = (byte) (left / TCPData.multiple);
        cmd[5] = (byte) (left % TCPData.multiple);
        cmd[6] = (byte) (right / TCPData.multiple);
        cmd[7] = (byte) (right % TCPData.multiple);
        cmd[8] = (byte) (top / TCPData.multiple);
        cmd[9] = (byte) (top % TCPData.multiple);
        cmd[10] = (byte) (bottom / TCPData.multiple);
        cmd[11] = (byte) (bottom % TCPData.multiple);


        cmd[12] = getBYT12(cmd);
        Log.i("TCPCommand", Byte2HexUtil.byte2Hex(cmd));

        return cmd;
    }

    /**
     * Set Pip Model
     */
    public static byte[] setPipModel(int BYT3) {     //set pip model
        byte[] cmd = new byte[13];

        cmd[0] = 0x05;
        cmd[1] = 1;
        // setPipModel, mosaicModel, switchModel and takeModel all use the one-argument layout of
        // pipSwitch, so only byte 2 sets their frames apart.
        cmd[2] = 0x24;
        cmd[3] = (byte) BYT3;

        cmd[12] = getBYT12(cmd);
        Log.i("TCPCommand", Byte2HexUtil.byte2Hex(cmd));

        return cmd;
    }

    /**
     * Mosaic Model
     */
    public static byte[] mosaicModel(int BYT3) {     //mosaic model
        byte[] cmd = new byte[13];

        cmd[0] = 0x05;
        cmd[1] = 1;
        cmd[2] = 0x22;
        cmd[3] = (byte) BYT3;

        cmd[12] = getBYT12(cmd);
        Log.i("TCPCommand", Byte2HexUtil.byte2Hex(cmd));

        return cmd;
    }

    /**
     * Input Video Signal
     */
    public static byte[] inputVideoSignal(int BYT3) {     //input video signal
        byte[] cmd = new byte[13];

        cmd[0] = 0x05;
        cmd[1] = 1;
        // Same name as the three-argument builder above, but a different byte 2 and only byte 3
        // filled, leaving bytes 4 to 11 zero.
        cmd[2] = 0x1A;
        cmd[3] = (byte) BYT3;

        cmd[12] = getBYT12(cmd);
        Log.i("TCPCommand", Byte2HexUtil.byte2Hex(cmd));

        return cmd;
    }

    /**
     * switch model
     */
    public static byte[] switchModel(int BYT3) {     //switch model
        byte[] cmd = new byte[13];

        cmd[0] = 0x05;
        cmd[1] = 1;
        cmd[2] = 0x09;
        cmd[3] = (byte) BYT3;

        cmd[12] = getBYT12(cmd);
        Log.i("TCPCommand", Byte2HexUtil.byte2Hex(cmd));

        return cmd;
    }


    /**
     * Set Take Signal0
     */
    public static byte[] setTakeSignal0(int BYT3) {     //set take signal 0
        byte[] cmd = new byte[13];

        cmd[0] = 0x05;
        cmd[1] = 1;
        // setTakeSignal0 and setTakeSignal1 differ only in byte 2, so the choice between them is
        // made by which method is called, not by an argument.
        cmd[2] = 0x0A;
        cmd[3] = (byte) BYT3;

        cmd[12] = getBYT12(cmd);
        Log.i("TCPCommand", Byte2HexUtil.byte2Hex(cmd));

        return cmd;
    }


    /**
     * Set Take Signal1
     */
    public static byte[] setTakeSignal1(int BYT3) {     //set take signal 1
        byte[] cmd = new byte[13];

        cmd[0] = 0x05;
        cmd[1] = 1;
        cmd[2] = 0x0B;
        cmd[3] = (byte) BYT3;

        cmd[12] = getBYT12(cmd);
        Log.i("TCPCommand", Byte2HexUtil.byte2Hex(cmd));

        return cmd;
    }

    /**
     * Take Model
     */
    public static byte[] takeModel(int BYT3) {     //take model
        byte[] cmd = new byte[13];

        cmd[0] = 0x05;
        cmd[1] = 1;
        cmd[2] = 0x0C;
        cmd[3] = (byte) BYT3;

        cmd[12] = getBYT12(cmd);
        Log.i("TCPCommand", Byte2HexUtil.byte2Hex(cmd));

        return cmd;
    }


    /**
     * Set Date
     */
    public static byte[] setDate(int BYT3,int BYT4,int BYT5,int BYT6,int BYT7,int BYT8) {     //set date
        byte[] cmd = new byte[13];

        cmd[0] = 0x05;
        cmd[1] = 1;
        cmd[2] = 0x2E;
        // Six arguments fill bytes 3 to 8 one byte each, with no quotient and remainder split, so
        // any value above 255 keeps only its low 8 bits; bytes 9 to 11 stay zero.
        cmd[3] = (byte) BYT3;
        cmd[4] = (byte) BYT4;
        cmd[5] = (byte) BYT5;
        cmd[6] = (byte) BYT6;
        cmd[7] = (byte) BYT7;
        cmd[8] = (byte) BYT8;

        cmd[12] = getBYT12(cmd);
        Log.i("TCPCommand", Byte2HexUtil.byte2Hex(cmd));

        return cmd;
    }

    /**
     * Set Time
     */
    public static byte[] setTime(int BYT3,int BYT4,int BYT5,int BYT6,int BYT7,int BYT8) {     //set time
        byte[] cmd = new byte[13];

        cmd[0] = 0x05;
        cmd[1] = 1;
        // Same six-byte layout as setDate; only byte 2 differs.
        cmd[2] = 0x2F;
        cmd[3] = (byte) BYT3;
        cmd[4] = (byte) BYT4;
        cmd[5] = (byte) BYT5;
        cmd[6] = (byte) BYT6;
        cmd[7] = (byte) BYT7;
        cmd[8] = (byte) BYT8;

        cmd[12] = getBYT12(cmd);
        Log.i("TCPCommand", Byte2HexUtil.byte2Hex(cmd));

        return cmd;
    }

    /**
     * Set Password
     */
    public static byte[] setPassword(int BYT3,int BYT4,int BYT5,int BYT6,int BYT7,int BYT8) {     //set password
        byte[] cmd = new byte[13];

        cmd[0] = 0x05;
        cmd[1] = 1;
        // Same six-byte layout as setDate and setTime, with its own byte 2; bytes 9 to 11 stay
        // zero.
        cmd[2] = 0x30;
        cmd[3] = (byte) BYT3;
        cmd[4] = (byte) BYT4;
        cmd[5] = (byte) BYT5;
        cmd[6] = (byte) BYT6;
        cmd[7] = (byte) BYT7;
        cmd[8] = (byte) BYT8;

        cmd[12] = getBYT12(cmd);
        Log.i("TCPCommand", Byte2HexUtil.byte2Hex(cmd));

        return cmd;
    }

    /**
     * Usage Record Switch
     */
    public static byte[] usageRecordSwitch(int BYT3,int BYT4,int BYT5,int BYT6) {     //usage record switch
        byte[] cmd = new byte[13];

        cmd[0] = 0x05;
        cmd[1] = 1;
        // Four arguments fill bytes 3 to 6, each cut to its low 8 bits, and bytes 7 to 11 stay
        // zero.
        cmd[2] = 0x31;
        cmd[3] = (byte) BYT3;
        cmd[4] = (byte) BYT4;
        cmd[5] = (byte) BYT5;
        cmd[6] = (byte) BYT6;

        cmd[12] = getBYT12(cmd);
        Log.i("TCPCommand", Byte2HexUtil.byte2Hex(cmd));

        return cmd;
    }

    /**
     * Set Use Period
     */
    public static byte[] setUsePeriod(int BYT3,int BYT4,int BYT5,int BYT6) {     //set use period
        byte[] cmd = new byte[13];

        cmd[0] = 0x05;
        cmd[1] = 1;
        cmd[2] = 0x31;
        cmd[3] = (byte) BYT3;
        cmd[4] = (byte) BYT4;
        cmd[5] = (byte) BYT5;
        cmd[6] = (byte) BYT6;

        cmd[12] = getBYT12(cmd);
        Log.i("TCPCommand", Byte2HexUtil.byte2Hex(cmd));

        return cmd;
    }

    /**
     * Clear Usage Record
     */
    public static byte[] clearUsageRecord(int BYT3,int BYT4,int BYT5) {     //clear usage record
        byte[] cmd = new byte[13];

        cmd[0] = 0x05;
        cmd[1] = 1;
        cmd[2] = 0x31;
        // Three arguments fill bytes 3 to 5, and bytes 6 to 11 stay zero.
        cmd[3] = (byte) BYT3;
        cmd[4] = (byte) BYT4;
        cmd[5] = (byte) BYT5;

        cmd[12] = getBYT12(cmd);
        Log.i("TCPCommand", Byte2HexUtil.byte2Hex(cmd));

        return cmd;
    }

    /**
     * Get Device Status
     */
    public static byte[] getDeviceStatus(int BYT3) {     //get device status
        byte[] cmd = new byte[13];

        cmd[0] = 0x05;
        cmd[1] = 1;
        // 0xFE is above the signed byte range, so the cast is needed; it stores the bit pattern
        // 0xFE, which Java reads back as -2.
        cmd[2] = (byte) 0xFE;
        // The single argument goes in byte 3 as in the other one-argument builders, and bytes 4 to
        // 11 stay zero.
        cmd[3] = (byte) BYT3;

        cmd[12] = getBYT12(cmd);
        Log.i("TCPCommand", Byte2HexUtil.byte2Hex(cmd));

        return cmd;
    }
}
