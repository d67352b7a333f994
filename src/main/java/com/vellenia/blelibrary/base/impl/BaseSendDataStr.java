/*
 * Builds the hex-string form of the frame: "AA", the tag, content padded to 16 hex characters,
 * "FF", and a two-character CRC8. The CRC is taken over the bytes decoded from the string built so
 * far. For example, tag "01" with content "0102" gives "AA01", then "0102000000000000", then "FF",
 * then the CRC. setContentStr must be called before getSendCmd.
 */
package com.vellenia.blelibrary.base.impl;

import com.vellenia.blelibrary.utils.StringHexUtils;

/**
 * 数据封装(AA FF 协议)
 */
public class BaseSendDataStr {

    private String topString = "AA";
    private String endString = "FF";

    private String tagString;

    private String contentStr;

    public BaseSendDataStr(String mTagStr) {
        this.tagString = mTagStr;
    }

    public String getSendCmd(){
        StringBuffer result = new StringBuffer(topString);
        result.append(tagString);
        result.append(contentStr);
        result.append(endString);
        // The CRC is computed after "FF" is appended, so the end marker is part of the checked
        // bytes.
        result.append(CRC8(StringHexUtils.hexStr2Bytes(result.toString())));

        return result.toString();
    }

    /**
     * Pads with '0' to 16 hex characters (8 bytes), e.g. "0102" becomes "0102000000000000". Longer
     * input is kept as is. inputLength is read before the loop because the string grows.
     */
    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
        int inputLength = contentStr.length();
        if (this.contentStr.length() < 16) {
            for (int i = 0; i < 16 - inputLength; i++) {
                this.contentStr += "0";
            }
        }

    }

    /**
     * CRC8，返回两位十六进制字符串
     */
    private String CRC8(byte[] bs) {
        //多项式：x8+x5+x4+1
        int crc = 0x00;
        // Reflected form of the polynomial in the comment above, with initial value 0; bits are
        // shifted out from the low end, one byte at a time.
        for (int i =0; i < bs.length; i++) {
            crc ^= bs[i]& 0xFF;
            for (int j =0; j <8; j++) {
                if ((crc &1) != 0) {
                    crc = (crc >>1)^0x8c;
                } else {
                    crc = (crc >>1);
                }
            }
        }
        String hex = StringHexUtils.ten2Sixteen(crc);
        // The hex helper can return a single digit for values below 16, so a leading "0" keeps the
        // CRC at exactly two characters.
        return hex.length() < 2 ? ("0" + hex) : (hex);
    }

}
