/*
 * Builds a random padding block prefixed by its length byte, and strips such a block from the
 * front of an array.
 */
package com.vellenia.util;

/**
 * ota文件处理工具
 */
public class OtaFileUtil {
    /**
     * 生成扰码，首字节为扰码长度
     */
    public static byte[] getObscure(){
        int lenth=(int)(25*Math.random());
        int extLen=100+lenth;
        byte[] ret=new byte[extLen+1];
        ret[0]=(byte)extLen;
        for (int i = 0; i < extLen; i++) {
            ret[i+1]=(byte)(150*Math.random()+50);
        }
        return ret;
    }
    /**
     * 移除扰码
     */
    public static byte[] removeObscure(byte[] bt){
        // With bt[0]=107 the first 108 bytes are dropped; getObscure's length byte, 100 to 124, is
        // positive as a signed byte.
        byte[] ret=new byte[bt.length-bt[0]-1];
        System.arraycopy(bt,bt[0]+1,ret,0,bt.length-bt[0]-1);
        return ret;
    }
}
