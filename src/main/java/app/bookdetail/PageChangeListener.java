/*
 * Forwards each ViewPager scroll-state, scroll and selection event unchanged to the activity's
 * indicator, so the tab highlight follows both swipes and tab taps.
 */
package app.bookdetail;

import androidx.viewpager.widget.ViewPager;

import com.lanlatra.novel.modules.bookstore.ui.BookDetailActivity;

public final class PageChangeListener
implements ViewPager.OnPageChangeListener {
    public PageChangeListener(BookDetailActivity activity) {
        this.activity = activity;
    }
    public final BookDetailActivity activity;

    @Override
    public void onPageScrollStateChanged(int state) {
        activity.getIndicator().onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        activity.getIndicator().onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int pos) {
        activity.getIndicator().onPageSelected(pos);
    }
}
