/*
 * Looks for MainActivity along the context's wrapper chain. When it finds one, it switches to the
 * bookshelf tab in place; otherwise it routes to the main screen.
 */
package app.bookshelf

import android.content.Context
import app.basic.util.ContextUtil
import app.download.ui.ContextInitializer
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlatra.novel.modules.index.ui.MainActivity

/**
 * Takes the user to reading ("立即阅读", a reading tier not yet reached): the main screen's
 * bookshelf tab, selected on the main screen, else opened with /index/main.
 */
class ReadingOpener : ContextInitializer {
    override fun initialize(context: Context) {
        val main = ContextUtil.getActivity(context, MainActivity::class.java)
        if (main != null) {
            main.selectTab(MainActivity.TAB_BOOKSHELF)
        } else {
            // No tab argument is passed here, so the route alone decides what the opened screen
            // shows.
            ARouter.getInstance().build("/index/main").navigation(context)
        }
    }
}
