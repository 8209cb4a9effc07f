package com.wellevo.lvp.utils;

/**
 * Hex and binary text of bytes, for the frame logs and for reading bit fields.
 */
public class Byte2HexUtil {

    /**
     * Every byte as two hex digits, with no separator: 05 01 FE 00 ... gives "0501FE00...".
     */
    public static String byte2Hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Every byte as two hex digits, separated by spaces.
     */
    public static String byte2HexStr(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * The 8 binary digits of the low 8 bits of i, most significant first: 5 gives "00000101",
     * and the byte 0x80 (-128) gives "10000000".
     */
    public static String intToBinaryString(int i) {
        String bits = Integer.toBinaryString((i & 0xFF) | 0x100);
        return bits.substring(1);
    }
}
