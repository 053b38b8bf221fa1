/*
 * Page subclass that carries no text: hasText always returns false.
 */
package app.reader.page;

import com.lanlatra.novel.sharebean.reader.TxtPage;

public class ContentPage extends TxtPage {

    @Override
    public boolean hasText() {
        return false;
    }
}
