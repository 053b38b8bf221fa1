/*
 * Wires the bookshelf feature into the app. register puts one implementation each for
 * DownloadController, BookMenuCallback and ContextInitializer into Services, and init starts the
 * shared ChapterStore.instance.
 */
package app.bookshelf;

import app.bookshelf.download.DownloadControllerImpl;
import app.download.ui.BookMenuCallback;
import app.download.ui.ContextInitializer;
import app.download.ui.DownloadController;
import app.novel.base.module.AppModule;
import app.novel.basic.service.Services;
import app.novel.main.feature.bookshelf.chapter.ChapterStore;

public final class BookShelfModule extends AppModule {
    @Override
    public String getName() {
        return "bookShelf";
    }

    @Override
    public void register() {
        // Each instance is keyed by its interface class, so callers look it up through that
        // interface.
        Services.register(DownloadController.class, new DownloadControllerImpl());
        Services.register(BookMenuCallback.class, new BookShareMenu());
        Services.register(ContextInitializer.class, new ReadingOpener());
    }

    @Override
    public void init() {
        ChapterStore.instance.init();
    }
}
