package com.vellenia.blelibrary.utils;

/**
 * Hex string and byte conversions.
 */
public class StringHexUtils {

    /**
     * "A3AA3A" gives {0xA3, 0xAA, 0x3A}.
     */
    public static byte[] hexStr2Bytes(String src) {
        int len = src.length() / 2;
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            bytes[i] = (byte) Integer.parseInt(src.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * {0xA3, 0x0A} gives "A30A".
     */
    public static String Bytes2HexString(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte value : b) {
            sb.append(String.format("%02X", value & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Decimal to hex without padding: 10 gives "A", 255 gives "FF".
     */
    public static String ten2Sixteen(int num) {
        return Integer.toHexString(num).toUpperCase();
    }

    /**
     * One byte as two hex characters: 10 gives "0A".
     */
    public static String ten2SixteenOfOneByte(int num) {
        return String.format("%02X", num & 0xFF);
    }
}
