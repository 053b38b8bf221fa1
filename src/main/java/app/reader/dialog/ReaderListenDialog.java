/*
 * Bottom sheet that hosts the listen layout without dimming. It forwards the timer, the countdown
 * click and the quit callbacks to ReaderListenLayout. It wraps changedListener so theme and font
 * size picks are saved to ReadSettings before the caller is told, and it records in quit whether
 * the layout's own quit action closed the dialog.
 */
package app.reader.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;

import app.basic.dialog.BaseBottomDialog;
import app.reader.page.settings.ReadSettings;
import app.resource.ids.R;

import com.lanlatra.novel.modules.reader.widget.ReaderListenLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ReaderListenDialog extends BaseBottomDialog {

    /**
     * Set only by the layout's quit callback, so callers can tell after dismissal whether quit was
     * chosen or the sheet was just closed.
     */
    public boolean quit;
    public final ReaderListenLayout listenLayout;
    public final CountDownTimer countDownTimer;
    public final Function1<CountDownTimer,Unit> countDownClickListener;
    public final Function0<Unit> quitListener;

    @SuppressWarnings("unchecked")
    public ReaderListenDialog(Context context,
                              Function0<Unit> changedListener,
                              CountDownTimer countDownTimer,
                              Function1<? super CountDownTimer,Unit> countDownClickListener,
                              Function0<Unit> quitListener) {
        super(context);
        this.countDownTimer = countDownTimer;
        this.countDownClickListener = (Function1<CountDownTimer, Unit>) countDownClickListener;
        this.quitListener = quitListener;
        Window window = getWindow();
        window.setDimAmount(0.0f);
        setContentView(R.layout.layout_reader_bottom_listen_lazy);
        this.listenLayout = findViewById(R.id.listenLayout);
        listenLayout.setOnValueChangedListener(new ValueChangedListener(changedListener));
        listenLayout.setOnCountDownClickListener(this.countDownClickListener);
        // countDownTimer must also implement ReaderListenLayout.CountDownState, or this cast
        // throws ClassCastException in the constructor.
        listenLayout.setCountDownTimer((ReaderListenLayout.CountDownState) this.countDownTimer);
        // Two quit hooks: quitListener goes to setOnQuitListener2 unchanged, while the one below
        // marks quit and dismisses.
        listenLayout.setOnQuitListener2(this.quitListener);
        listenLayout.setOnQuitListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                setQuit(true);
                dismiss();
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void setBottomMargin(int bottomNavBar) {
        View container = this.listenLayout.getMLlContainer();
        // Only the bottom padding changes, set to the navigation bar height so controls sit above
        // it; the other sides keep their current padding.
        container.setPadding(container.getPaddingLeft(), container.getPaddingTop(), container.getPaddingRight(), bottomNavBar);
    }

    public final void setQuit(boolean quit){
        this.quit = quit;
    }

    public final boolean isQuit(){
        return this.quit;
    }

    @Override
    public void dismiss() {
        // The layout is notified before the window goes away, on every dismissal path including
        // quit.
        this.listenLayout.onDismiss();
        super.dismiss();
    }

    private static final class ValueChangedListener extends Lambda<Unit> implements Function2<Integer, Integer, Unit> {
        private final Function0<Unit> changedListener;

        public ValueChangedListener(Function0<Unit> changedListener) {
            super(2);
            this.changedListener = changedListener;
        }

        @Override
        public Unit invoke(Integer integer, Integer integer2) {
            onValueChanged(integer,integer2);
            return Unit.INSTANCE;
        }

        /**
         * Stores both indices in the ReadSettings singleton first, so changedListener sees the new
         * values when it runs.
         */
        private void onValueChanged(int themeIndex, int fontSizeIndex) {
            ReadSettings settings = ReadSettings.getInstance();
            settings.setThemeIndex(themeIndex);
            settings.setFontSizeIndex(fontSizeIndex);
            changedListener.invoke();
        }
    }
}
