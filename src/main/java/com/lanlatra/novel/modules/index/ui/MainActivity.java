package com.lanlatra.novel.modules.index.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.biquwuxs.reader.R;

/**
 * The main screen: the bookshelf, bookstore and welfare tabs over a bottom tab bar.
 */
public class MainActivity extends AppCompatActivity {
    public static final int TAB_BOOKSHELF = 0;
    public static final int TAB_BOOKSTORE = 1;
    public static final int TAB_WELFARE = 2;

    private View[] tabs;
    public int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = new View[]{findViewById(R.id.tab_bookshelf), findViewById(R.id.tab_bookstore), findViewById(R.id.tab_welfare)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(v -> selectTab(index));
        }
        selectTab(TAB_BOOKSHELF);
    }

    public void selectTab(int index) {
        currentTab = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }

    /**
     * The frame above the tab bar where the bookshelf's edit panel goes.
     */
    public FrameLayout getBottomContainer() {
        return findViewById(R.id.main_bottom_container);
    }

    public void switchToBookstore() {
        selectTab(TAB_BOOKSTORE);
    }
}
