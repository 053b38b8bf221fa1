package app.bookshelf.api;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Single-call API whose fetchText takes a url and yields an Observable of String.
 */
public interface BookApi {
    @GET
    Observable<String> fetchText(@Url String url);
}
