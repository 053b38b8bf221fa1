package app.novel.base.module;

/**
 * A part of the app that the application creates at start: register runs for every module before
 * any module's init.
 */
public abstract class AppModule {

    public abstract String getName();

    public void register() {
    }

    public void init() {
    }
}
