/*
 * A static passthrough that stores a read time on a ReaderInfo through its setter.
 */
package app.core.reader;

import com.lanlatra.novel.sharebean.ReaderInfo;

public final class ReaderTimeUtil {
    private ReaderTimeUtil() {
    }

    public static void setReadTime(ReaderInfo info, long readTime) {
        info.setReadTime(readTime);
    }
}
