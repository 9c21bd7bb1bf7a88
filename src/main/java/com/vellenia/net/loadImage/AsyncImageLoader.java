package com.vellenia.net.loadImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vellenia.net.thread.ThreadPool;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 异步加载网络图片
 * Uses its own client, without SessionCodeInterceptor, which would rebuild the image bytes from a
 * string. The callback runs on the main thread, and only when a bitmap was decoded.
 */
public class AsyncImageLoader {
    /**
     * Shared by all loaders. It has no interceptors, so the raw bytes reach the decoder.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler handler;

    public AsyncImageLoader(Context context) {
        handler = new Handler(Looper.getMainLooper());
    }

    /** A null or empty url loads nothing. */
    public Bitmap downloadImage(final String imageUrl, final ImageCallback imageCallback) {
        if (imageUrl == null || imageUrl.isEmpty()) {
            return null;
        }
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try (Response response = client.newCall(new Request.Builder().url(imageUrl).build()).execute()) {
                    byte[] bytes = response.body().bytes();
                    // Null for bytes that are not an image. The callback is then skipped and
                    // nothing is logged.
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                imageCallback.onImageLoaded(bitmap, imageUrl);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Network and read errors end here, and the callback is not called.
                    Log.e("AsyncImageLoader", "load " + imageUrl, e);
                }
            }
        });
        // Always null; the bitmap arrives only through imageCallback.
        return null;
    }

    public interface ImageCallback {
        void onImageLoaded(Bitmap bitmap, String imageUrl);
    }
}
