/*
 * Switches the status bar to light style once the app bar has collapsed past half of its range,
 * and restores the saved flags when it expands again. Both Ref holders come from initView and are
 * filled here on first need, so the collapsed height and the original flags are each measured once
 * per listener.
 */
package app.bookdetail;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import app.basic.util.StatusBarUtil;
import app.novel.basic.util.ViewUtil;
import app.novel.ui.AppBarHelper;

import kotlin.jvm.internal.Ref;

public final class OffsetChangedListener
implements AppBarLayout.OnOffsetChangedListener {
    @Override
    public final void onOffsetChanged( AppBarLayout appBarLayout,  int offset) {
        // The collapsed height is taken on the first callback as toolbar bottom minus app bar top;
        // with no toolbar it is 0, so the range becomes the whole app bar height.
        if(this.baseHeight.element==null){
            Toolbar toolbar = AppBarHelper.findToolbar(appBarLayout);
            if (toolbar == null) {
                this.baseHeight.element = 0;
            } else {
                this.baseHeight.element = ViewUtil.getViewRect(toolbar).bottom - ViewUtil.getViewRect(appBarLayout).top;
            }
        }


        // The offset is 0 when fully expanded and negative while collapsing. Example: height 600
        // and collapsed height 150 give a range of 450; offset -300 gives 300/450, about 0.67,
        // which is above 0.5, so the light style applies. The division is in float, so a zero
        // range gives infinity or NaN rather than an exception.
        float scrolled = -(float)offset;
        int height = appBarLayout.getHeight();
        Integer baseHeight = this.baseHeight.element;


        // Past half of the collapse range, switch to a light status bar and remember the old flags
        if ((double)(scrolled/(height - baseHeight.intValue())) > 0.5D) {
            // The flags are saved only before the first switch and never cleared, so every later
            // callback below half applies them again.
            if(savedFlags.element == null){
                savedFlags.element = BookDetailPresenter.getActivity(presenter).getWindow().getDecorView().getSystemUiVisibility();
            }

            BookDetailPresenter.getActivity(presenter).getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            StatusBarUtil.applyLightStatusBar(BookDetailPresenter.getActivity(presenter));
        } else if( savedFlags.element!=null){
            BookDetailPresenter.getActivity(presenter).getWindow().getDecorView().setSystemUiVisibility(savedFlags.element);
        }

    }

    public OffsetChangedListener( Ref.ObjectRef<Integer> baseHeight,  Ref.ObjectRef<Integer> savedFlags,  BookDetailPresenter presenter) {
        this.baseHeight = baseHeight;
        this.savedFlags = savedFlags;
        this.presenter = presenter;
    }

    public final Ref.ObjectRef<Integer> baseHeight;
    public final Ref.ObjectRef<Integer> savedFlags;
    public final BookDetailPresenter presenter;
}
