/*
 * Builds a binary command frame: 0xAA, a tag byte, the content, an optional 0xFF end byte, and a
 * trailing CRC8 over all bytes before it. setContent must be called before getSendCmd, which reads
 * the content without a null check.
 */
package com.vellenia.blelibrary.base.impl;

import com.vellenia.blelibrary.utils.CheckUtils;

import java.util.Arrays;

/**
 * 字节组装类
 */
public class BaseSendData {
    private static final String TAG = "BaseSendData";

    protected byte top = (byte) 0xAA;
    protected byte end = (byte) 0xFF;

    protected boolean outEnd = false;

    protected byte tag;

    private byte[] content;

    public BaseSendData(byte tag) {
        this.tag = tag;
    }

    public BaseSendData(byte tag, boolean outEnd) {
        this.tag = tag;
        this.outEnd = outEnd;
    }

    public byte[] getSendCmd(){
        // Content longer than 8 bytes sets the frame length to content plus 4, or plus 3 with no
        // end byte; for example, 10 bytes of content give a 14-byte frame.
        if(content.length > 8){
            byte[] result = new byte[outEnd?(content.length+4-1):(content.length+4)];
            result[0] = top;
            result[1] = tag;
            System.arraycopy(content, 0, result, 2, content.length);
            if(!outEnd){
                result[result.length-2] = end;
            }
            result[result.length-1] = CheckUtils.CRC8Byte(Arrays.copyOfRange(result,0,result.length-1));
            return result;
        }else {
            // Content of 8 bytes or fewer is placed in a fixed 12-byte frame (11 with no end
            // byte), and unused slots stay 0; for example, 3 content bytes fill indexes 2 to 4, 5
            // to 9 are zero, 0xFF is at 10 and the CRC is at 11.
            byte[] result = new byte[outEnd?11:12];
            result[0] = top;
            result[1] = tag;
            System.arraycopy(content, 0, result, 2, content.length);
            if(!outEnd){
                result[result.length-2] = end;
            }
            result[result.length-1] = CheckUtils.CRC8Byte(Arrays.copyOfRange(result,0,result.length-1));
            return result;
        }
    }

    public void setContent(byte[] content) {
        this.content = content;
    }
}
