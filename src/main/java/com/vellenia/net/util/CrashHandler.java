/*
 * Installs itself as the process-wide default uncaught-exception handler and appends each crash or
 * manual record to crash.log in the app's files directory, under a line with the time, app version
 * and device. init must run before any record, since record reads the context init stores. The
 * handler that was default before init is kept and still gets each uncaught exception after it is
 * logged.
 */
package com.vellenia.net.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃记录: uncaught exceptions and manual records are appended to files/crash.log on the device;
 * an uncaught exception then goes on to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static final String FILE_NAME = "crash.log";
    private static final CrashHandler instance = new CrashHandler();
    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        mContext = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Calling init twice does not make the handler its own predecessor, which would make
        // uncaughtException call itself without end.
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        record(ex, "uncaught exception in thread " + thread.getName());
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * 手动记录 (ex 可为 null)
     */
    public void manualRecordException(Throwable ex, String msg) {
        record(ex, msg);
    }

    /**
     * synchronized so that records from two threads do not interleave their lines in the file.
     */
    private synchronized void record(Throwable ex, String msg) {
        File file = new File(mContext.getFilesDir(), FILE_NAME);
        // true opens the file for appending, so older entries stay; try-with-resources closes the
        // writer even when a write fails.
        try (PrintWriter writer = new PrintWriter(new FileWriter(file, true))) {
            writer.println("---- " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                    + " version " + ContextUtil.getAppVersionPure() + " " + Build.MANUFACTURER + " " + Build.MODEL
                    + " SDK " + Build.VERSION.SDK_INT);
            writer.println(msg);
            if (ex != null) {
                ex.printStackTrace(writer);
            }
        } catch (Exception e) {
            // A failed write is only logged, so recording never throws into the caller or the
            // crashing thread.
            Log.e(TAG, "record crash failed", e);
        }
    }
}
