/*
 * Caches the suit's last reported status and keeps a local countdown of a session set in minutes.
 * setStartting and setStop move startRestTime between three states. getSurplusTime adds finished
 * and ongoing rest back onto the remaining time, so pauses do not use it up.
 */
package com.vellenia.zhkh.ble;

public class SuitStats {

    public static final String[] swmHex = {"01", "02", "04", "08", "10", "20"};

    //设备状态
    public int stats;
    //蓝牙状态
    public int bleStats;
    //开始工作
    public boolean startting;
    //开始时间
    public long startTime;
    //累计休息时间 单位(秒)
    public int restTime;
    //电池电量
    public int power = -1;

    /**
     * One energy level per part, indexed by part number minus 1.
     */
    public int[] energys = new int[10];

    public int swmIndex = 0;
    public int freq = 5;


    /**
     * -1 means not started, a positive value is the time a pause began, and 0 means running after
     * a resume.
     */
    public long startRestTime = -1; //休息开始时间

    /**
     * 设置时间 单位(分钟)
     */
    public int setMinTime = 15;


    /**
     * 获取剩余时间  格式 00:00, 未开始返回空字符串, 剩余时间小于0返回null
     */
    public String getSurplusTimeStr() {
        if (!this.startting && this.startRestTime < 0) {
            //未开始状态
            return "";
        }

        int surplusTime = getSurplusTime();
        if (surplusTime < 0) return null;

        int fen = (int) Math.floor(surplusTime / 60.0d);
        int miao = surplusTime % 60;
        String fenTxt = fen > 9 ? fen + "" : ("0" + fen);
        String miaoTxt = miao > 9 ? miao + "" : ("0" + miao);
        return fenTxt + ":" + miaoTxt;
    }

    /**
     * 获取剩余时间 单位(秒)
     */
    public int getSurplusTime() {
        int currRestTime = 0;//当前休息时间 单位(秒)
        if (!startting && this.startRestTime > 0) {
            currRestTime = (int) (System.currentTimeMillis() - this.startRestTime) / 1000;
        }

        int setTime = setMinTime * 60;   //设置时间

        int currStartTime = (int) (System.currentTimeMillis() - this.startTime) / 1000;//当前开始时间 单位(秒)

        // For example, with 15 minutes set, a start 300 s ago, 60 s of past rest and 30 s into a
        // pause: 900 - 300 + 60 + 30 = 690 s, shown as 11:30.
        int surplusTime = setTime - currStartTime + this.restTime + currRestTime;   //剩余时间  (设置时间-当前开始时间+休息时间+当前休息时间)
        return surplusTime;
    }

    //开始工作,暂停后继续时累计休息时间
    public void setStartting() {
        // When startRestTime is 0, a start while already running leaves startTime and restTime
        // unchanged.
        this.startting = true;

        // -1 starts a fresh session with no rest, while a positive value folds the finished pause
        // into restTime.
        if (this.startRestTime == -1) {
            this.startTime = System.currentTimeMillis();
            this.restTime = 0;
        } else if (this.startRestTime > 0) {
            this.restTime += (int) (System.currentTimeMillis() - this.startRestTime) / 1000;
            this.startRestTime = 0;
        }

    }

    //停止工作,暂停时记录休息开始时间
    public void setStop(boolean pause) {
        this.startting = false;

        if (pause) {
            //设置开始休息
            this.startRestTime = System.currentTimeMillis();
        } else {
            this.startRestTime = -1;
        }

    }
}
