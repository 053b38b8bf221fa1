package app.novel.main.feature.bookshelf.chapter;

import com.lanlatra.basic.app.App;

import java.io.File;

/**
 * Keeps downloaded chapter text as files, one folder per book, under the app's files folder.
 */
public final class ChapterStore {
    public static final ChapterStore instance = new ChapterStore();

    public File rootDir;

    public void init() {
        rootDir = new File(App.getContext().getFilesDir(), "chapters");
        rootDir.mkdirs();
    }
}
