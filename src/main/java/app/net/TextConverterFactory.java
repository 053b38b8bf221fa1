package app.net;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import app.novel.basic.crypto.Encrypt;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * The text side of the app's requests: a parameter marked {@link Encrypt} (an object in a
 * {@code @Field}, {@code @Query}, ...) is sent as its JSON text, and an answer declared as
 * {@code String} is read as the body's plain text.
 */
public final class TextConverterFactory extends Converter.Factory {
    private final Gson gson;

    public TextConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Nullable
    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        for (Annotation annotation : annotations) {
            if (annotation instanceof Encrypt) {
                return value -> gson.toJson(value, type);
            }
        }
        return null;
    }

    @Nullable
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == String.class) {
            return ResponseBody::string;
        }
        return null;
    }
}
