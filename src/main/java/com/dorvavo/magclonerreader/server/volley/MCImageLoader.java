package com.dorvavo.magclonerreader.server.volley;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

/** Volley's image loader over the app's request queue, keeping recent bitmaps in memory (a quarter of the heap at most). */
public class MCImageLoader extends ImageLoader {

    public MCImageLoader(RequestQueue queue) {
        // This is a quarter of the maximum heap in bytes: a 256 MB heap gives a 64 MB cache.
        super(queue, new BitmapCache((int) (Runtime.getRuntime().maxMemory() / 4)));
    }

    private static class BitmapCache extends LruCache<String, Bitmap> implements ImageCache {

        BitmapCache(int maxBytes) {
            super(maxBytes);
        }

        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            // Counted in bytes to match the byte budget; without this, LruCache would count
            // entries.
            return bitmap.getByteCount();
        }

        @Override
        public Bitmap getBitmap(String url) {
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }
}
