/*
 * Lazily creates one shared fixed-size executor and runs tasks on it. While that pool is live,
 * later init sizes are ignored, so a size must be set before the first execute, which otherwise
 * creates three threads.
 */
package com.vellenia.net.thread;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
    private static ExecutorService  threadPool;
    private static Object lock = new Object();

    private static void init(){
        init(3, false);
    }

    private static synchronized void init(int size, boolean isShowLog){
        // A shut-down or terminated pool is replaced here.
        if(threadPool !=null && !threadPool.isShutdown() && !threadPool.isTerminated()){
            if(isShowLog)Log.e("ThreadPool", "ThreadPool 已初始化，本次设定线程池大小无效\n请在最初初始化时约定线程池大小或者另行自己创建线程池。");
            return ;
        }
        synchronized (lock){
            threadPool = Executors.newFixedThreadPool(size);
        }

    }


    public static void init(int size){
        init(size, true);
    }


    public static void execute(Runnable runnable) {
        Log.v("DESC", "用线程池执行");
        init();
        threadPool.execute(runnable);
    }
}
