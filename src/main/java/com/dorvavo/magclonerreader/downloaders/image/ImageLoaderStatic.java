package com.dorvavo.magclonerreader.downloaders.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.dorvavo.magclonerreader.server.volley.MCImageLoader;

/** Loads covers and page images by URL into views or callbacks, through the shared MCImageLoader. */
public class ImageLoaderStatic {

    /** Hears the outcome of volleyLoadBitmap. */
    public interface OnVolleyLoadBitmap {
        void imageLoaded(Bitmap bitmap);

        void onError();
    }

    private final MCImageLoader mImageLoader;

    public ImageLoaderStatic(MCImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public MCImageLoader.ImageContainer volleyLoadImage(String url, ImageView imageView) {
        return volleyLoadImage(url, imageView, true);
    }

    /**
     * Shows the image at url in imageView; one that comes from the network fades in when fadeIn.
     * Returns the load, to cancel when the view is reused, or null when there is no URL.
     */
    public MCImageLoader.ImageContainer volleyLoadImage(String url, final ImageView imageView, final boolean fadeIn) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        return mImageLoader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                if (response.getBitmap() != null) {
                    imageView.setImageBitmap(response.getBitmap());
                    if (fadeIn && !isImmediate) {
                        imageView.setAlpha(0f);
                        imageView.animate().alpha(1f).start();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /** Hands the image at url to listener, or tells it that there is none. */
    public void volleyLoadBitmap(String url, final OnVolleyLoadBitmap listener) {
        if (url == null || url.isEmpty()) {
            listener.onError();
            return;
        }
        mImageLoader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // An immediate answer without a bitmap only means that the load has started.
                if (response.getBitmap() != null || !isImmediate) {
                    listener.imageLoaded(response.getBitmap());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError();
            }
        });
    }
}
