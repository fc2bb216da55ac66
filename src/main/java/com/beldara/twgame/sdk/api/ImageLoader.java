/*
 * Fetches an image on a new thread per call, decodes it, and hands the bitmap to the view's thread
 * through post. Any exception is only logged at verbose level, and the view then keeps what it
 * already showed.
 */
package com.beldara.twgame.sdk.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class ImageLoader {
    /** Loads the picture at url on a worker thread and shows it in imageView. */
    public static void load(Context context, final String url, final ImageView imageView) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // A view may only be changed on its own thread, so the bitmap is set inside a
                    // Runnable posted to the view. A null from decodeStream, which means the data
                    // could not be decoded, clears the view.
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    Logger.verbose("ImageLoader", url + ": " + e);
                }
            }
        }).start();
    }
}
