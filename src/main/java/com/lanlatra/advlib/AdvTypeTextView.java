/*
 * Ad label text view whose setType fills a format string with the platform name for types 1 to 3,
 * and falls back to the close text for other values.
 */
package com.lanlatra.advlib;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ads.lib.R;

/**
 * The "ad" label of an ad row, which also closes it: {@link #setType} with the ad's type (AdSdk's
 * TYPE_GDT, TYPE_CSJ or TYPE_SSP) names the platform in the label.
 */
public class AdvTypeTextView extends AppCompatTextView {
    public AdvTypeTextView(Context context) {
        super(context);
    }

    public AdvTypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        int platform;
        switch (type) {
            case 1:
                platform = R.string.adv_logo_gdt;
                break;
            case 2:
                platform = R.string.adv_logo_csj;
                break;
            case 3:
                platform = R.string.adv_logo_ssp;
                break;
            default:
                setText(R.string.adv_type_close);
                return;
        }
        // adv_type_text gets the platform label as its one format argument; for type 2, the csj
        // label is put into it.
        setText(getContext().getString(R.string.adv_type_text, getContext().getString(platform)));
    }
}
