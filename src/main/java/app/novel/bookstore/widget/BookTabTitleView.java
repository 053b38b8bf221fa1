/*
 * A tab title view for the pager indicator. Its colours and bold style are set through the setters
 * before use, and the indicator then calls onSelected and onDeselected as pages change.
 */
package app.novel.bookstore.widget;

import android.content.Context;
import android.graphics.Typeface;

import androidx.appcompat.widget.AppCompatTextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A tab title of the book detail, on one line: the selected colour (bold when asked) on its page,
 * the normal colour otherwise.
 */
public class BookTabTitleView extends AppCompatTextView implements IPagerTitleView {
    private boolean selectedBold;
    private int normalColor;
    /**
     * Both colours start at 0, which is fully transparent, until their setters are called.
     */
    private int selectedColor;

    public BookTabTitleView(Context context) {
        super(context);
        setGravity(android.view.Gravity.CENTER);
        setSingleLine();
    }

    public void setSelectedBold(boolean selectedBold) {
        this.selectedBold = selectedBold;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
        // Bold is used only when selectedBold is set. Otherwise the selected tab differs from the
        // others by colour alone.
        setTypeface(selectedBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
        // A deselected tab always goes back to the regular typeface, whatever selectedBold is.
        setTypeface(Typeface.DEFAULT);
    }
}
