package app.net;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit per base address: Gson bodies, text parameters and answers (TextConverterFactory) and
 * RxJava 3 calls.
 */
public final class RetrofitBuilder {
    private static final Map<String, Retrofit> CACHE = new HashMap<>();
    private static final Gson GSON = new Gson();

    private RetrofitBuilder() {
    }

    public static synchronized Retrofit getRetrofit(String baseUrl) {
        Retrofit retrofit = CACHE.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(new TextConverterFactory(GSON))
                    .addConverterFactory(GsonConverterFactory.create(GSON))
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build();
            CACHE.put(baseUrl, retrofit);
        }
        return retrofit;
    }
}
