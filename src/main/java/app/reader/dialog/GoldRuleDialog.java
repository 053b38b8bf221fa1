/*
 * Builds a gold-earning rules dialog whose first paragraph summarizes today's earned gold and the
 * next reading milestone. These figures are computed from AppConfig's read gold rules and the
 * readMinutes passed in. Both paragraphs use the inner LargeStyle for the leading label and
 * SmallStyle for the rest, and either button just dismisses.
 */
package app.reader.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.view.View;
import android.widget.TextView;

import app.resource.ids.R;

import com.lanlatra.repository.bean.AppConfig;

import app.basic.dialog.BaseDialog;
import app.basic.util.ResourceUtil;
import app.novel.main.theme.NightMode;

import java.util.Map;

/**
 * @Description 赚金币 规则弹窗
 */
public final class GoldRuleDialog extends BaseDialog  implements View.OnClickListener{

    public final TextView mTvContent;
    public final TextView mTvContent2;

    public GoldRuleDialog(Context context, int readMinutes) {
        super(context, NightMode.isNightMode() ? R.style.AppTheme_Dialog_Night : R.style.AppTheme_Dialog);
        setContentView(R.layout.dialog_making_gold_rule);
        setOnClickListener(R.id.tv_iknown,this);
        setOnClickListener(R.id.sp_close,this);

        mTvContent = findViewById(R.id.tv_content);
        mTvContent2 = findViewById(R.id.tv_content2);

        // All three stay 0 when there are no rules or every rule is already earned, so the text
        // then shows a 0-minute, 0-gold next step.
        int totalAmount = 0,nextTime = 0,amount = 0;
        // First
        final AppConfig config = AppConfig.getAppConfig();
        if (config.getReadGoldRules() != null) {
            // Walks the rules in the map's iteration order, summing the gold of earned thresholds
            // and stopping at the first unearned one; e.g. rules {10:50, 30:100} with 10 earned
            // and readMinutes 18 give total 50, next 30, amount 100.
            for (Map.Entry<Integer, Integer> integerIntegerEntry : config.getReadGoldRules().entrySet()) {
                final Integer key = integerIntegerEntry.getKey();
                final Integer value = integerIntegerEntry.getValue();
                if (config.isReadGoldEarned(key)) {
                    totalAmount += value;
                }else{
                    nextTime = key;
                    amount = value;
                    // 获取第一个未兑换的
                    break;
                }
            }
        }
        // Remaining minutes are clamped at 0, so with next 30 and readMinutes 18 it shows 12, and
        // with readMinutes 40 it shows 0.
        SpannableString ss = new SpannableString("我的奖励:今日已赚至少" + totalAmount + "金币，" +
                "继续阅读" + Math.max((nextTime - readMinutes),0) + "分钟最少可得" + amount + "金币，详细收益可到福利页面查看。");
        ss.setSpan(new LargeStyle(), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new SmallStyle(), 5, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvContent.setText(ss);

        // Second
        SpannableString ss2 = new SpannableString("活动规则:" + "每天完成阅读等任务可获得金币，金币每晚自动兑换现金，累计一定金额可提现。");
        ss2.setSpan(new LargeStyle(), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss2.setSpan(new SmallStyle(), 5, ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvContent2.setText(ss2);

    }

    @Override
    public void onClick(View v) {
        final int i = v.getId();
        if (i == R.id.tv_iknown) {
            dismiss();
        } else if (i == R.id.sp_close) {
            dismiss();
        }
    }

    /**
     * Inner non-static class so it can use the dialog's getContext() to convert 13sp to pixels;
     * LargeStyle does the same at 15sp.
     */
    public final class SmallStyle extends CharacterStyle {
        public SmallStyle() {
        }
         @Override
        public void updateDrawState(TextPaint tp) {
             tp.setTextSize(ResourceUtil.spToPx(getContext(),13f));
             tp.setColor(Color.BLACK);
        }
    }
    public final class LargeStyle extends CharacterStyle {
        public LargeStyle() {
        }
         @Override
        public void updateDrawState(TextPaint tp) {
             tp.setTextSize(ResourceUtil.spToPx(getContext(),15f));
             tp.setColor(Color.BLACK);
        }
    }
}
