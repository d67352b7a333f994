/*
 * Ties device info observer registration to the activity lifecycle: the activity subscribes to
 * BaseDevice after creation and unsubscribes on destroy; subclasses only implement the update
 * method.
 */
package com.vellenia.blelibrary.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.vellenia.blelibrary.base.impl.BaseDevice;
import com.vellenia.blelibrary.base.interfaces.IDeviceInfoUpdated;

/**
 * Activity that receives device info updates from every BaseDevice from onCreate to onDestroy.
 */
public abstract class BaseActivityAppCompat<T> extends AppCompatActivity implements IDeviceInfoUpdated<T> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate, so the activity is set up before updates can arrive.
        BaseDevice.addObserver(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the superclass tears the activity down.
        BaseDevice.removeObserver(this);
        super.onDestroy();
    }
}
