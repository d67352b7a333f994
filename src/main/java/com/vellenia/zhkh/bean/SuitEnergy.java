/*
 * Holds ten int values, all zero when an instance is created.
 */
package com.vellenia.zhkh.bean;

public class SuitEnergy {
    public int energys[] = new int[10];
}
