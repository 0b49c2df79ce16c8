/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt): a native ad's icon, a plain shape in place of
 * the icon the service would download.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.scene5587.dbcn.and.R;

public class AdIconView extends ImageView {

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.fb_ad_icon);
    }
}
