// Stand-in for the shrunk image loader: a drawable id shows at once; a URL is fetched off the main
// thread with okhttp3, decoded with BitmapFactory, scaled and set on the main thread.
package com.a.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import okhttp3.OkHttpClient;
import okhttp3.Response;

public class e_2 {

    private static final OkHttpClient client = new OkHttpClient();

    public static e_2 b(Context context) {
        return new e_2();
    }

    public static e_2 a(Activity activity) {
        return new e_2();
    }

    /** A drawable id (Integer) or an image URL (String). */
    public Request a(Object model) {
        return new Request(model);
    }

    public static class Request {

        private final Object model;
        private int fallback;
        private int width;
        private int height;

        Request(Object model) {
            this.model = model;
        }

        /** The drawable shown while loading and on failure. */
        public Request a(int drawable) {
            this.fallback = drawable;
            return this;
        }

        public Request a(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public void a(final ImageView view) {
            view.setTag(this.model);
            if (this.model instanceof Integer) {
                view.setImageResource((Integer) this.model);
                return;
            }
            if (this.fallback != 0) {
                view.setImageResource(this.fallback);
            }
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                Bitmap bitmap = null;
                try (Response response = client.newCall(new okhttp3.Request.Builder().url((String) this.model).build()).execute()) {
                    bitmap = response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                if (bitmap != null && this.width > 0 && this.height > 0) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, this.width, this.height, true);
                }
                final Bitmap loaded = bitmap;
                main.post(() -> {
                    // A view rebound to another model in the meantime keeps that one.
                    if (this.model.equals(view.getTag())) {
                        if (loaded != null) {
                            view.setImageBitmap(loaded);
                        } else if (this.fallback != 0) {
                            view.setImageResource(this.fallback);
                        }
                    }
                });
            }).start();
        }

    }

}
