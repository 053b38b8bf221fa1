package app.novel.basic.glide;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * A Glide request whose apply keeps its type, so calls can be chained.
 */
public class GlideRequest<T> extends RequestBuilder<T> {
    GlideRequest(Class<T> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    @Override
    @SuppressWarnings("unchecked")
    public GlideRequest<T> apply(BaseRequestOptions<?> options) {
        return (GlideRequest<T>) super.apply(options);
    }
}
