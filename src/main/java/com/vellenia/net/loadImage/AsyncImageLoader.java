/*
 * Loads images for callbacks, either by decoding a local file or by fetching a URL on a fixed pool
 * of three threads, and delivers each result on the main thread. The in-flight set, the waiting
 * callbacks, the soft-reference memory cache and the LoaderImpl are static and shared by every
 * instance. A request for a URL already in flight starts no new fetch; its callback is queued and
 * run once that fetch delivers its bitmap. Memory-cache hits call back at once on the caller's
 * thread.
 */
package com.vellenia.net.loadImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vellenia.net.LocationData;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncImageLoader {

    /**
     * URLs with a fetch running; added on the requesting thread and removed on the main thread
     * after the callbacks.
     */
    private static HashSet<String> sDownloadingSet = new HashSet<String>();
    /**
     * Callbacks of requests made while their URL was loading. They are called when that fetch ends.
     */
    private static Map<String, List<ImageCallback>> sWaitingCallbacks = new HashMap<String, List<ImageCallback>>();

    // SoftReference是软引用，是为了更好的为了系统回收变量
    private static Map<String, SoftReference<Bitmap>> sImageCache = new HashMap<String, SoftReference<Bitmap>>();

    /**
     * 线程池
     */
    private static ExecutorService sExecutorService;// 任务队列
    /**
     * One loader for all instances, so each constructor's cache directory replaces the one set
     * before it.
     */
    private static LoaderImpl impl = new LoaderImpl(sImageCache);
    private Handler handler = new Handler(Looper.getMainLooper());

    public AsyncImageLoader(Context context) {
        // Ensures a live executor before any download is submitted.
        startThreadPoolIfNecessary();
        setCachedDir(context.getCacheDir().getAbsolutePath());
    }

    public void setCache2File(boolean flag) {
        impl.setCache2File(flag);
    }

    public void setCachedDir(String cachedDir) {
        impl.setCachedDir(cachedDir);
    }

    /**
     * Starts the thread pool if necessary. This method is idempotent.
     */
    public static void startThreadPoolIfNecessary() {
        // A pool that was shut down or terminated is replaced by a new one with three threads.
        if (sExecutorService == null || sExecutorService.isShutdown() || sExecutorService.isTerminated()) {
            sExecutorService = Executors.newFixedThreadPool(3);
        }
    }

    public interface ImageCallback {
        void onImageLoaded(Bitmap bitmap, String imageUrl);
    }

    public void downloadImage(String imageUrl, final ImageCallback callback) {
        downloadImage(imageUrl, true, callback);
    }

    public void downloadImage(String imageUrl, final boolean cache2Memory, final ImageCallback callback) {
        // A null URL returns with no callback.
        if (imageUrl == null) {
            return;
        }
        // Paths under "/data/user" are decoded on the calling thread, and only the callback is
        // posted to the main thread; this path skips the memory cache and the in-flight set.
        if (imageUrl.startsWith("/data/user")) {
            final Bitmap bitmap = BitmapFactory.decodeFile(imageUrl);
            final String fileUrl = imageUrl;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onImageLoaded(bitmap, fileUrl);
                    }
                }
            });
            return;
        }
        if(!imageUrl.toLowerCase().startsWith("http")){
            imageUrl = LocationData.getFILE_BASE_URL() + imageUrl;
        }
        // A second request for a URL that is already loading starts no fetch; its callback waits
        // for the running one.
        if (sDownloadingSet.contains(imageUrl)) {// 如果正在下载，不能重复下载
            Log.i("AsyncImageLoader", "###该图片正在下载，不能重复下载！");
            waitFor(imageUrl, callback);
            return;
        }
        // A memory hit calls back at once on the calling thread, not through the handler.
        Bitmap memdBmp = impl.getBitmapFromMemory(imageUrl);
        if (memdBmp == null) {// 不在了，有可能被回收，现在要去下载了,应该锁
            sDownloadingSet.add(imageUrl);
            final String finalUrl = imageUrl;
            sExecutorService.submit(new Runnable() {
                public void run() {
                    // Runs on a pool thread; the bitmap may be null, and it is passed on to the
                    // callbacks as it is.
                    final Bitmap bitmap = impl.getBitmapFromUrl(finalUrl, cache2Memory);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onImageLoaded(bitmap, finalUrl);
                            }
                            // The URL is cleared only after the callback has run, so requests made
                            // during the callback wait for this fetch too.
                            sDownloadingSet.remove(finalUrl);
                            callWaiting(finalUrl, bitmap);
                        }
                    });
                }
            });
        } else {
            if (callback != null) {
                callback.onImageLoaded(memdBmp, imageUrl);
            }
        }
    }

    /**
     * 按原始url下载图片，不拼接文件服务器地址
     */
    public void downloadImagePortrait(final String url, final boolean cache2Memory, final ImageCallback callback) {
        // Same flow as downloadImage, but the URL is used as given: it is not null-checked, not
        // prefixed and not treated as a local file.
        if (sDownloadingSet.contains(url)) {// 如果正在下载，不能重复下载
            Log.i("AsyncImageLoader", "###该图片正在下载，不能重复下载！");
            waitFor(url, callback);
            return;
        }
        Bitmap memdBmp = impl.getBitmapFromMemory(url);
        if (memdBmp == null) {
            // 不在了，现在要去下载了,应该锁
            sDownloadingSet.add(url);
        } else {
            if (callback != null) {
                callback.onImageLoaded(memdBmp, url);
            }
            return;
        }
        sExecutorService.submit(new Runnable() {
            public void run() {
                final Bitmap bitmap = impl.getBitmapFromUrl(url, cache2Memory);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onImageLoaded(bitmap, url);
                        }
                        sDownloadingSet.remove(url);
                        callWaiting(url, bitmap);
                    }
                });
            }
        });
    }


    private static void waitFor(String url, ImageCallback callback) {
        // A null callback is not queued.
        if (callback != null) {
            List<ImageCallback> waiting = sWaitingCallbacks.get(url);
            if (waiting == null) {
                waiting = new ArrayList<ImageCallback>();
                sWaitingCallbacks.put(url, waiting);
            }
            waiting.add(callback);
        }
    }

    private static void callWaiting(String url, Bitmap bitmap) {
        // The list is removed before it is run, so a waiter that asks for the same URL again does
        // not join this list.
        List<ImageCallback> waiting = sWaitingCallbacks.remove(url);
        if (waiting != null) {
            for (ImageCallback callback : waiting) {
                callback.onImageLoaded(bitmap, url);
            }
        }
    }

    /**
     * 预加载图片
     *
     * @param image_url   要预加载的图片的url
     */
    public void preLoadNextImage(String image_url) {
        // 只有图片不为空并且内存中还没有的时候，才去下载
        downloadImage(image_url, null);
    }
}
