/*
 * A TextView whose two constructors, for code and for XML inflation, both set the oval drawable as
 * its background, so the text always sits inside that shape.
 */
package com.dorverix.lyklibrary.view.badgeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorverix.lyklibrary.R;

public class BadgeView  extends TextView {

    public BadgeView(Context context) {  //创建view
        super(context);
        setBackgroundResource(R.drawable.oval);
    }

    public BadgeView(Context context, AttributeSet attrs) { //创建view
        super(context, attrs);
        setBackgroundResource(R.drawable.oval);
    }
}
