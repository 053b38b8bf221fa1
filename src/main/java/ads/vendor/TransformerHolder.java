/*
 * Holds two Glide bitmap transformations that the app sets and the ad's own image drawing reads
 * back, one for each image it draws.
 */
package ads.vendor;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

/**
 * An ad whose SDK draws its picture (transformer1) and icon (transformer2) itself: the app hands
 * over the transformations those images should get.
 */
public interface TransformerHolder {
    Transformation<Bitmap> getTransformer1();

    void setTransformer1(Transformation<Bitmap> transformer1);

    Transformation<Bitmap> getTransformer2();

    void setTransformer2(Transformation<Bitmap> transformer2);
}
