/*
 * Cover page marker that always starts at position 0 and reports no text through hasText.
 */
package app.reader.page;

import com.lanlatra.novel.sharebean.reader.TxtPage;

public class CoverPage extends TxtPage {

    public CoverPage() {
        position = 0;
    }

    @Override
    public boolean hasText() {
        return false;
    }
}
