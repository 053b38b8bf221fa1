/*
 * Drives a page-load ProgressBar. setProgress2 animates toward each reported value over 300 ms.
 * The first value of 100 or more sets it directly and starts a 1.5-second fade-out, which moves
 * progress to 100, then resets it to 0, hides the bar and clears completed. show makes the bar
 * visible and opaque. The listener gets true on show and false when the fade ends. release clears
 * the value lists and any pending handler callbacks.
 */
package webbrowser.progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

/**
 * 进度、进度条控制器
 */
public class ProgressController {

    /**
     * Set when a fade starts and cleared when it ends, so a second 100 during the fade only
     * animates and does not start another fade.
     */
    public boolean completed = false;

    public ProgressBar progressBar;

    public List<Integer> animationValues = new ArrayList<>();
    public List<Integer> queuedValues = new ArrayList<>();
    public Handler handler;
    public Function1<Boolean, Unit> progressListener;

    public ProgressController(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * Afterwards the lists and the handler are null, so any code that reads them must check for
     * null.
     */
    public void release() {
        if (animationValues != null) {
            animationValues.clear();
            animationValues = null;
        }
        if (queuedValues != null) {
            queuedValues.clear();
            queuedValues = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void setProgress2(int newProgress) {
        int currentProgress = progressBar.getProgress();
        // Values of 100 or more arriving while completed is true take the animated branch.
        if (newProgress >= 100 && !completed) {
            completed = true;  // 标记已完成
            progressBar.setProgress(newProgress);
            fadeOut(progressBar.getProgress());  // 进度完成时渐隐
        } else {
            animateProgress(newProgress, currentProgress);  // 动画增长
        }
    }

    /**
     * 设置进度条的进度动画
     */
    public final void animateProgress(int newProgress, int currentProgress) {
        // Animates the "progress" property through setProgress. Earlier animators are not
        // cancelled.
        ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", currentProgress, newProgress);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    public void setProgressListener(Function1<Boolean, Unit> progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * 进度条显示，并通知监听器
     */
    public void show() {
        progressBar.setVisibility(View.VISIBLE);
        // Alpha is reset because a finished fade leaves it at 0.
        progressBar.setAlpha(1.0f);  // 重置透明度
        if (progressListener != null) {
            progressListener.invoke(true);  // 通知监听器进度条开始显示
        }
    }

    /**
     * 渐隐进度条，并在结束后隐藏
     */
    public final void fadeOut(int startProgress) {
        final int targetProgress = 100;

        ObjectAnimator animator = ObjectAnimator.ofFloat(progressBar, "alpha", 1.0f, 0.0f);
        animator.setDuration(1500);  // 设置动画时长
        animator.setInterpolator(new DecelerateInterpolator());  // 设置动画插值器

        // 监听动画的更新，手动设置进度
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // From startProgress 90, a fraction of 0.5 gives 90 + 10 * 0.5 = 95.
                int progress = (int) (startProgress + (targetProgress - startProgress) * fraction);
                progressBar.setProgress(progress);  // 渐渐增加到 100
            }
        });

        // 监听动画结束，隐藏进度条
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Resetting to 0 and clearing completed lets the next page load animate from the
                // start and fade again.
                progressBar.setProgress(0);  // 动画结束后复位进度条
                progressBar.setVisibility(View.GONE);  // 隐藏进度条
                completed = false;
                if (progressListener != null) {
                    progressListener.invoke(false);  // 通知监听器进度条隐藏
                }
            }
        });

        animator.start();
    }


}
