package app.bookshelf;

import app.novel.base.module.AppModule;
import app.novel.main.feature.bookshelf.chapter.ChapterStore;

/**
 * App module named bookShelf whose init prepares ChapterStore.instance.
 */
public final class BookShelfModule extends AppModule {
    @Override
    public String getName() {
        return "bookShelf";
    }

    @Override
    public void init() {
        ChapterStore.instance.init();
    }
}
