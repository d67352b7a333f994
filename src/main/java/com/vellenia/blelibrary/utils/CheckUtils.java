package com.vellenia.blelibrary.utils;

/**
 * Frame checksums.
 */
public class CheckUtils {

    /**
     * CRC-8 of the frames (SendData, BaseSendDataStr): polynomial x8+x5+x4+1, worked low bit
     * first (0x8C reversed), initial value 0, no final xor.
     */
    public static byte CRC8Byte(byte[] bs) {
        int crc = 0x00;
        for (byte b : bs) {
            crc ^= b & 0xFF;
            for (int j = 0; j < 8; j++) {
                if ((crc & 1) != 0) {
                    crc = (crc >> 1) ^ 0x8C;
                } else {
                    crc = crc >> 1;
                }
            }
        }
        return (byte) crc;
    }
}
