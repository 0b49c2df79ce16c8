/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt): a native ad's media, a plain shape in place of
 * the image the service would download.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.scene5587.dbcn.and.R;

public class MediaView extends ImageView {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.fb_ad_media);
    }
}
