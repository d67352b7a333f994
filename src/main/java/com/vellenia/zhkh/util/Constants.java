/*
 * Holds integer codes for garment body regions, numbered 0 through 9 with no gaps or repeats,
 * grouped in the nested SuitPart class so callers write SuitPart.CHEST and the like.
 */
package com.vellenia.zhkh.util;

public class Constants {
    public static class SuitPart {
        public static final int CHEST = 0;
        public static final int biceps = 1;  //肱二头肌 大小臂
        public static final int back = 2;  //背部
        public static final int Triceps = 3;  //肱三头肌

        public static final int ABS = 4;  //腹部
        public static final int EOM = 5;  //腰背肌
        public static final int Buttocks = 6;  //臀腿

        public static final int Waist = 7;  //腰腹

        public static final int Front_Thing = 8;  //前面所见即所得
        public static final int BACK_Thing = 9;  //后面所见即所得

    }
}
