// Stand-in for PhotoView (uk.co.senab.photoview, kept in this package), written from its callers: an ImageView that shows the whole image, no zoom gestures.
package com.dorverix.lyklibrary.uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
