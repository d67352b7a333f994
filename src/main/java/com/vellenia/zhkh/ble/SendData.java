/*
 * Builds one hex command string: a fixed AA header, the tag, content padded to 16 hex characters,
 * an FF end marker and a CRC8 of all of that. setContentStr must be called before getSendCmd.
 */
package com.vellenia.zhkh.ble;

import com.vellenia.blelibrary.utils.StringHexUtils;

/**
 * 发送命令数据帧
 * 命令格式  帧头(AA)+标签+内容(16)+命令结束(FF)+CRC8
 */
public class SendData {

    private String topString = "AA"; //帧头
    private String endString = "FF"; //命令结束
    private String tagString; //标签
    private String contentStr; //内容

    /**
     * @param tagStr 标签
     */
    public SendData(String tagStr) {
        tagString = tagStr;
    }

    /**
     * 获取完整命令
     */
    public String getSendCmd() {
        StringBuffer sBuffer = new StringBuffer(topString);
        sBuffer.append(tagString);
        sBuffer.append(contentStr);
        sBuffer.append(endString);
        // The checksum is taken over every byte before it, from the header through the end marker,
        // and appended as two hex characters.
        sBuffer.append(CRC8(StringHexUtils.hexStr2Bytes(sBuffer.toString())));
        return sBuffer.toString();
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
        int legth = contentStr.length();
        // Short content is right-padded with zeros, so "0102" becomes "0102000000000000"; longer
        // content is left as it is.
        if (this.contentStr.length() < 16) {
            for (int i = 0; i < (16 - legth); i++) {
                this.contentStr += "0";
            }
        }
    }

    /**
     * CRC校验实现方法
     *
     * @param bytes 数据位
     */
    private String CRC8(byte[] bytes) {
        int i, j;
        int crc = 0;
        // Reflected CRC-8 with polynomial 0x8C, starting from 0: each byte is XORed in, then
        // shifted out least significant bit first.
        for (i = 0; i < bytes.length; i++) {
            crc ^= (bytes[i] & 0xff);
            for (j = 0; j < 8; j++) {
                if ((crc & 0x01) != 0) {
                    crc = (crc >> 1) ^ 0x8C;
                } else {
                    crc >>= 1;
                }
            }
        }

        String crcHex = StringHexUtils.ten2Sixteen(crc & 0xff);
        // Values below 16 give a single hex digit, so a leading zero keeps the field two
        // characters wide.
        if (crcHex.length() < 2) {
            crcHex = "0" + crcHex;
        }

        return crcHex;
    }
}
