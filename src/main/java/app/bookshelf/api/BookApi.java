package app.bookshelf.api;

import g.a.a.b.i_2;

import o.z.f_2;
import o.z.v;

/**
 * Single-call API whose fetchText takes a url and yields an i_2 of String.
 */
public interface BookApi {
    @f_2
    i_2<String> fetchText(@v String url);
}
