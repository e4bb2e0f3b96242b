package com.vallevo.primelife.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.vallevo.primelife.api.Callback;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageUtils {

    private static final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Downloads on the disk thread. On the main thread the bitmap is set on the view when it still
     * exists, then callback gets onSuccess with the bitmap (null when the body is not an image) or
     * onError when the download fails.
     */
    public static void loadImageFromUrl(final String url, final WeakReference<ImageView> imageViewReference, final Callback callback) {
        final AppExecutors appExecutors = AppExecutors.getInstance();
        appExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Request request = new Request.Builder().url(url).build();
                    final Bitmap bitmap;
                    try (Response response = okHttpClient.newCall(request).execute()) {
                        if (!response.isSuccessful()) {
                            throw new IOException("Image request failed with code " + response.code());
                        }
                        bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    }
                    appExecutors.mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            ImageView imageView = imageViewReference.get();
                            if (imageView != null && bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                            }
                            callback.onSuccess(bitmap);
                        }
                    });
                } catch (final Exception e) {
                    appExecutors.mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        });
    }

    public static Bitmap getImageBitmapFromBase64CodedString(String encodedImage) {
        byte[] decodedBytes = Base64.decode(encodedImage, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    /**
     * Decodes the image scaled down by a power of two towards the screen size. A drawable that is
     * not a bitmap (for example a shape) is returned as it is.
     */
    public static Drawable getResizedDrawale(Context context, @DrawableRes int drawableRes) {
        int[] screenSize = DeviceUtility.getScreenSize(context);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), drawableRes, options);
        options.inSampleSize = getSampleSize(options.outWidth, options.outHeight, screenSize[0], screenSize[1]);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableRes, options);
        if (bitmap == null) {
            return ContextCompat.getDrawable(context, drawableRes);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Largest power of two that keeps both sides at least the required size; 1 when the required
     * size is unknown.
     */
    private static int getSampleSize(int width, int height, int requiredWidth, int requiredHeight) {
        int sampleSize = 1;
        if (requiredWidth <= 0 || requiredHeight <= 0) {
            return sampleSize;
        }
        while (width / (sampleSize * 2) >= requiredWidth && height / (sampleSize * 2) >= requiredHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
