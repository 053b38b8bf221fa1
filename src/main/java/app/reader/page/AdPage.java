/*
 * The ad page's position of -1 keeps it outside the chapter's page numbering, which starts at 0.
 */
package app.reader.page;

import com.lanlatra.novel.sharebean.reader.TxtPage;

/** The page that shows an ad between two text pages; it has no place in a chapter. */
public class AdPage extends TxtPage {
    public AdPage() {
        position = -1;
    }
}
