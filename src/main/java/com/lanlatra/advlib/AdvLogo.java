/*
 * Platform badge for an ad: setType picks one label and background colour for each known type, and
 * hides the view for any other value.
 */
package com.lanlatra.advlib;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import ads.lib.R;

/**
 * The mark of the platform an ad comes from: {@link #setType} with the ad's type (AdSdk's TYPE_GDT,
 * TYPE_CSJ or TYPE_SSP) shows that platform's label on its colour; an unknown type hides it.
 */
public class AdvLogo extends AppCompatTextView {
    public AdvLogo(Context context) {
        super(context);
    }

    public AdvLogo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        int label;
        int color;
        // 1, 2 and 3 pick the gdt, csj and ssp resources; any other value hides the badge and
        // returns, leaving the previous text and colour in place.
        switch (type) {
            case 1:
                label = R.string.adv_logo_gdt;
                color = R.color.adv_logo_gdt;
                break;
            case 2:
                label = R.string.adv_logo_csj;
                color = R.color.adv_logo_csj;
                break;
            case 3:
                label = R.string.adv_logo_ssp;
                color = R.color.adv_logo_ssp;
                break;
            default:
                setVisibility(GONE);
                return;
        }
        setText(label);
        setBackgroundColor(ContextCompat.getColor(getContext(), color));
        // Needed so that a badge hidden by an earlier unknown type shows again when it is set to a
        // known one.
        setVisibility(VISIBLE);
    }
}
