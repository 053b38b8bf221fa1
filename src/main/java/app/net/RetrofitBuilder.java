package app.net;

import com.google.gson.Gson;
import com.lanlatra.basic.bean.User;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit per base address: Gson bodies, text parameters and answers (TextConverterFactory) and
 * RxJava 3 calls. Every request of a logged-in user carries the user's token (header "token").
 */
public final class RetrofitBuilder {
    private static final Map<String, Retrofit> CACHE = new HashMap<>();
    private static final Gson GSON = new Gson();
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(chain -> {
        User user = User.getCurrentUser();
        Request request = chain.request();
        return chain.proceed(user == null ? request : request.newBuilder().header("token", user.getToken()).build());
    }).build();

    private RetrofitBuilder() {
    }

    public static synchronized Retrofit getRetrofit(String baseUrl) {
        Retrofit retrofit = CACHE.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(CLIENT)
                    .addConverterFactory(new TextConverterFactory(GSON))
                    .addConverterFactory(GsonConverterFactory.create(GSON))
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build();
            CACHE.put(baseUrl, retrofit);
        }
        return retrofit;
    }
}
