/*
 * Page list of one chapter that also holds a display mode, a spacing value and a full-screen flag;
 * the mode selects how the page indicator numbers pages and counts the total.
 */
package app.reader.page;

import com.lanlatra.novel.sharebean.reader.TxtPage;

import java.util.ArrayList;

public class TxtPageList extends ArrayList<TxtPage> {

    public int mode = 0;
    public float spacing = 0;
    public boolean fullScreen = false;

    @Override
    public TxtPage get(int position) {
        if (position < 0 || position >= size()) {
            return null;
        }
        return super.get(position);
    }

    public String getPageIndicator(TxtPage page) {
        if (mode == 1) {
            return "第" + page.position + "/" + (size() - 1) + "页";
        }

        if (mode == 2) {
            return "第" + (page.position + 1) + "/" + (size() - 1) + "页";
        }

        if (mode == 3) {
            return "第" + page.position + "/" + (size() - 2) + "页";
        }
        return "第" + (page.position + 1) + "/" + size() + "页";
    }

    /**
     * The first nonzero value is stored, and a different later value is averaged in: 10 then 20
     * gives 15.
     */
    public void setSpacing(float spacing) {
        if (this.spacing == 0) {
            this.spacing = spacing;
        } else if (spacing != this.spacing) {
            this.spacing = (this.spacing + spacing) / 2;
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public float getSpacing() {
        return spacing;
    }

    public int getMode() {
        return mode;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }
}
