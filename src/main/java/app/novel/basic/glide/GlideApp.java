package app.novel.basic.glide;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Glide's entry for the app's requests: GlideApp.with(view).load(url) gives a GlideRequest.
 */
public final class GlideApp {
    private GlideApp() {
    }

    public static Requests with(View view) {
        return new Requests(Glide.with(view));
    }

    public static final class Requests {
        private final RequestManager manager;

        Requests(RequestManager manager) {
            this.manager = manager;
        }

        public GlideRequest<Drawable> load(String url) {
            return new GlideRequest<>(Drawable.class, manager.load(url));
        }
    }
}
