/*
 * Declares an empty bean with no fields or methods.
 */
package com.vellenia.zhkh.bean;

public class ModeParam {

}
