/*
 * Front end of an asynchronous image loader. Callers pass a handler and a request and get a cached
 * bitmap at once when possible; otherwise the request is queued. Queued requests are batched by
 * RequestDispatcher, which runs on the caller's handler after a 100 ms quiet period.
 * BitmapLoadTask then loads them, fills the caches and replies through the same handler.
 */
package com.zaldavia.yixin.android.ui.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.util.LruCache;

import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

// 异步加载联系人头像与缩略图，并做内存缓存
public class BitmapLoader {

    static final String TAG = BitmapLoader.class.getSimpleName();
    /**
     * Replaced on every enqueue, so results go to whichever handler made the latest request.
     */
    static WeakReference handlerRef = null;
    static List requestQueue = new LinkedList();
    /**
     * Sized at 32 and 16 entries, since LruCache counts entries when sizeOf is not overridden.
     */
    static LruCache contactCache = new LruCache(32);
    static LruCache smallCache = new LruCache(16);
    static boolean scaleEnabled = false;
    /**
     * Computed once, when the class loads, from the screen width.
     */
    static int thumbSize = AppContext.screenWidth / 3;
    private static Runnable dispatchTask = new RequestDispatcher();
    static int thumbWidth;
    static int thumbHeight;
    static PersonalInfoManager photoSource = PersonalInfoManager.getInstance();
    /**
     * Keys marked for reload; markLoading adds each key once, and a successful load removes it.
     */
    static List loadingKeys = new ArrayList();

    public static void markLoading(String key) {
        if (!loadingKeys.contains(key)) {
            loadingKeys.add(key);
        }
    }

    public static Bitmap loadBitmap(Handler handler, ImageRequest imageRequest) {
        if (imageRequest.useCache) {
            Bitmap cachedBitmap = null;
            if (imageRequest.type == 101 || imageRequest.type == 102) {
                cachedBitmap = (Bitmap) contactCache.get(imageRequest.key);
            } else if (imageRequest.type == 103 || imageRequest.type == 104) {
                cachedBitmap = (Bitmap) smallCache.get(imageRequest.key);
            }

            if (cachedBitmap != null) {
                // A cache hit still returns the existing bitmap immediately, but a key marked
                // loading also queues a reload.
                if (loadingKeys.contains(imageRequest.key)) {
                    enqueue(handler, imageRequest);
                }
                return cachedBitmap;
            }
        }

        enqueue(handler, imageRequest);
        return null;
    }

    public static void enqueue(Handler handler, ImageRequest imageRequest) {
        handlerRef = new WeakReference(handler);
        if (handlerRef.get() == null) {
            return;
        }

        // A request with a null key is dropped without being queued.
        if (imageRequest.key == null) {
            return;
        }

        // Each enqueue cancels the pending dispatch and reposts it 100 ms later, so a burst of
        // requests is dispatched together once they stop arriving.
        synchronized (requestQueue) {
            requestQueue.add(imageRequest);
            ((Handler) handlerRef.get()).removeCallbacks(dispatchTask);
            ((Handler) handlerRef.get()).postDelayed(dispatchTask, 100L);
        }
    }

}
