package com.vellenia.blelibrary.base.impl.demo;

/**
 * Device info type of the demo device; holds nothing.
 */
public class DemoDeviceInfo {
}
