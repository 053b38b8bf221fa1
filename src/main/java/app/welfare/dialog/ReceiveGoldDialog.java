/*
 * Non-cancelable dialog that shows a received gold amount in two labels and closes itself 1.5
 * seconds after construction, unless it is dismissed first.
 */
package app.welfare.dialog;

import android.content.Context;

import com.lanlatra.basic.widget.SimpleTextView;

import app.basic.dialog.BaseDialog;
import app.res.R;

import org.jetbrains.annotations.NotNull;

public final class ReceiveGoldDialog extends BaseDialog {

    public final SimpleTextView tvGold;
    public final SimpleTextView tvGoldPlus;

    public Runnable dismissTask;

    public ReceiveGoldDialog(@NotNull Context context, int goldCount) {
        super(context);
        getWindow().setWindowAnimations(R.style.Anim_Dialog_Alpha);
        setContentView(R.layout.dialog_receive_gold);
        setCancelable(false);
        tvGold = findViewById(R.id.tv_gold);
        tvGoldPlus = findViewById(R.id.tv_gold1);
        tvGold.setText("获得" + goldCount + "金币");
        tvGoldPlus.setText("金币+" + goldCount);
        // The task clears its own field before dismissing, so the dismiss override does not try to
        // remove a callback that has already run.
        dismissTask = new Runnable() {
            @Override
            public final void run() {
                dismissTask = null;
                ReceiveGoldDialog.this.dismiss();
            }
        };
        tvGold.postDelayed(dismissTask, 1500L);
    }

    @Override
    public void dismiss() {
        if (dismissTask != null) {
            tvGold.removeCallbacks(dismissTask);
        }
        super.dismiss();
    }
}
