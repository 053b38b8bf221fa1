package app.novel.basic.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.BaseRequestOptions;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Options for loading an image: its aspect and the background shown until it is there.
 */
public class ImageRequest<T> extends BaseRequestOptions<ImageRequest<T>> {

    /** Options for loading the image at url. */
    public static <T> ImageRequest<T> of(String url) {
        return new ImageRequest<>();
    }

    /**
     * Crops the image to width:height at the target's width; mode 1 keeps its centre, other modes
     * leave it as it is.
     */
    public ImageRequest<T> setAspect(int width, int height, int mode) {
        if (mode != 1) {
            return this;
        }
        return transform(new BitmapTransformation() {
            @Override
            protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                return TransformationUtils.centerCrop(pool, toTransform, outWidth, outWidth * height / width);
            }

            @Override
            public void updateDiskCacheKey(MessageDigest messageDigest) {
                messageDigest.update(("aspect" + width + ":" + height).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    public ImageRequest<T> setBackground(Drawable background) {
        return placeholder(background);
    }
}
