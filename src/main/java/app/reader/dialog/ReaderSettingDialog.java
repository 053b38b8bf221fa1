/*
 * Bottom sheet that hosts ReaderSettingLayout without dimming. The constructor hands the layout
 * this dialog, and the setters pass the page loader and the bottom ad helper straight through to
 * it.
 */
package app.reader.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;

import app.basic.dialog.BaseBottomDialog;
import app.reader.page.BottomAdvHelper;
import app.reader.page.PageLoader;
import app.resource.ids.R;

import com.lanlatra.novel.modules.reader.widget.ReaderSettingLayout;

public final class ReaderSettingDialog extends BaseBottomDialog {

    public final ReaderSettingLayout mRSLayout;

    public ReaderSettingDialog(Context context) {
        super(context);
        Window window = getWindow();
        window.setDimAmount(0.0f);
        setContentView(R.layout.layout_reader_bottom_menu_setting_lazy);
        this.mRSLayout = findViewById(R.id.rsl);
        mRSLayout.setDialog(this);
    }

    @Override
    public void setBottomMargin(int bottomNavBar) {
        // Replaces only the bottom padding with the navigation bar height, keeping the other three
        // sides.
        View container = mRSLayout.getMClContainer();
        container.setPadding(container.getPaddingLeft(), container.getPaddingTop(), container.getPaddingRight(), bottomNavBar);
    }

    public final void setBottomAdvHelper(BottomAdvHelper bottomAdvHelper) {
        mRSLayout.setBottomAdvHelper(bottomAdvHelper);
    }

    public final void setPageLoader(PageLoader pageLoader) {
        mRSLayout.setPageLoader(pageLoader);
    }

    @Override
    public void dismiss() {
        // Lets the layout react before the dialog window is removed.
        this.mRSLayout.onDismiss();
        super.dismiss();
    }
}
