/*
 * Keeps one fragment per bottom tab, tagged "tab0" to "tab2", in main_content. selectTab creates a
 * page on its first use and afterwards only shows or hides the existing pages, so pages keep their
 * state between taps. currentTab records the tab shown, and getCurrentPage finds its fragment by
 * tag; back presses go to that page first.
 */
package com.lanlatra.novel.modules.index.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.base.fragment.BaseFragment;
import com.biquwuxs.reader.R;

import app.download.ui.DialogHost;
import app.home.BookstoreFragment;
import app.index.bookshelf.BookshelfFragment;
import app.novel.basic.service.Services;

/**
 * The main screen: the bookshelf, bookstore and welfare tabs over a bottom tab bar.
 */
public class MainActivity extends AppCompatActivity {
    public static final int TAB_BOOKSHELF = 0;
    public static final int TAB_BOOKSTORE = 1;
    public static final int TAB_WELFARE = 2;

    private View[] tabs;
    /**
     * Stays -1 until the first selectTab; until then no tag matches and getCurrentPage returns
     * null.
     */
    public int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = new View[]{findViewById(R.id.tab_bookshelf), findViewById(R.id.tab_bookstore), findViewById(R.id.tab_welfare)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            // Tab 0's page is created as a BookshelfFragment, which the cast in the re-tap branch
            // relies on.
            tabs[i].setOnClickListener(v -> {
                // The bookshelf tab tapped again scrolls its list to the top, or refreshes it there.
                if (index == TAB_BOOKSHELF && currentTab == index) {
                    ((BookshelfFragment) getCurrentPage()).refreshOrScrollToTop();
                } else {
                    selectTab(index);
                }
            });
        }
        // The bookshelf is selected at start, so a first tap on it counts as a re-tap.
        selectTab(TAB_BOOKSHELF);
    }

    /**
     * Shows the tab's page, creating it on first use, and hides the others.
     */
    public void selectTab(int index) {
        currentTab = index;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
            // Pages are found by tag, so a page the fragment manager restored on recreation is
            // reused rather than added twice.
            Fragment page = manager.findFragmentByTag("tab" + i);
            // Only the chosen tab gets a page created; if createPage returns null nothing is
            // added, and getCurrentPage then returns null.
            if (i == index && page == null) {
                page = createPage(i);
                if (page != null) {
                    transaction.add(R.id.main_content, page, "tab" + i);
                }
            } else if (page != null) {
                if (i == index) {
                    transaction.show(page);
                } else {
                    transaction.hide(page);
                }
            }
        }
        // commitNow applies the change at once, so getCurrentPage finds a page added by this call
        // right away.
        transaction.commitNow();
    }

    private Fragment createPage(int index) {
        if (index == TAB_BOOKSHELF) {
            return new BookshelfFragment();
        }
        if (index == TAB_BOOKSTORE) {
            return new BookstoreFragment();
        }
        // Any index other than 0 and 1 gets its fragment from the DialogHost service.
        return Services.get(DialogHost.class).getDialogFragment();
    }

    public Fragment getCurrentPage() {
        return getSupportFragmentManager().findFragmentByTag("tab" + currentTab);
    }

    /**
     * The frame at the bottom that holds the tab bar (bvb), and the bookshelf's edit panel in its
     * place.
     */
    public FrameLayout getBottomContainer() {
        return findViewById(R.id.main_bottom_container);
    }

    public void switchToBookstore() {
        selectTab(TAB_BOOKSTORE);
    }

    /**
     * The bookshelf has shown a new reading time; the main screen shows none of its own.
     */
    public void refreshReadTime() {
    }

    @Override
    public void onBackPressed() {
        Fragment page = getCurrentPage();
        // The page consumes the back press when its onBackPressed returns true; otherwise the
        // activity handles it.
        if (page instanceof BaseFragment && ((BaseFragment) page).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
