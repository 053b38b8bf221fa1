package com.gg.ssp.ggs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.gg.ssp.ggs.listener.OnSspNativeExpressListener;

/**
 * Stand-in for the gg SSP ad SDK's native express ad, written from the app's callers only. The view
 * itself takes the ad's clicks (it draws nothing); the ad's picture and icon are drawn into the
 * app's image views given as {@link #setImageView} and {@link #setImageView2}, each with its
 * transformation. No ad server is asked: load makes one ad from the position id, on the main
 * thread; its picture is a one-pixel data URL, so nothing is fetched.
 */
public class SspNativeExpress extends View {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final String IMAGE = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP40GUDAAQkAbcJNqWSAAAAAElFTkSuQmCC";

    private String posId;
    private ImageView imageView;
    private ImageView imageView2;
    private Transformation<Bitmap> transformer1;
    private Transformation<Bitmap> transformer2;
    private boolean destroyed;
    private int clicks;

    public SspNativeExpress(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (!destroyed && posId != null) {
                clicks++;
                Log.i("SspNativeExpress", getTitle() + " clicked " + clicks + " time(s)");
            }
        });
    }

    /**
     * Loads one ad for the position, or reports error 404 (no ad) when there is no position id.
     */
    public void load(String posId, OnSspNativeExpressListener listener) {
        MAIN.post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onError(404, "no ssp ad without a position id");
                return;
            }
            this.posId = posId;
            listener.onLoaded(this);
        });
    }

    public String getTitle() {
        return "SSP广告：" + posId;
    }

    public String getDesc() {
        return "广告位" + posId + "的示例广告";
    }

    public String getImageUrl() {
        return IMAGE;
    }

    public String getIconUrl() {
        return IMAGE;
    }

    public Transformation<Bitmap> getTransformer1() {
        return transformer1;
    }

    /**
     * The transformation of the picture, applied when the picture's image view is set.
     */
    public void setTransformer1(Transformation<Bitmap> transformer1) {
        this.transformer1 = transformer1;
    }

    public Transformation<Bitmap> getTransformer2() {
        return transformer2;
    }

    /**
     * The transformation of the icon, applied when the icon's image view is set.
     */
    public void setTransformer2(Transformation<Bitmap> transformer2) {
        this.transformer2 = transformer2;
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * Draws the ad's picture into the view (none: nothing is drawn).
     */
    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
        show(imageView, transformer1);
    }

    public ImageView getImageView2() {
        return imageView2;
    }

    /**
     * Draws the ad's icon into the view (none: nothing is drawn).
     */
    public void setImageView2(ImageView imageView2) {
        this.imageView2 = imageView2;
        show(imageView2, transformer2);
    }

    /**
     * Releases the ad: its image views are let go and later clicks are not reported.
     */
    public void destroy() {
        destroyed = true;
        imageView = null;
        imageView2 = null;
    }

    private void show(ImageView target, Transformation<Bitmap> transformation) {
        if (target == null || destroyed) {
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(target).load(IMAGE);
        if (transformation != null) {
            request = request.transform(transformation);
        }
        request.into(target);
    }
}
