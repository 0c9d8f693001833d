/*
 * Label-and-value row where font holds the label, space a separator and content the value, all
 * from the content_item layout. Each setter formats one kind of value into content and shows "--"
 * when the input is empty. Some setters also set the text colour, a trailing icon, or a click
 * action that opens a photo, a detail activity or a popup. The XML constructor applies styled
 * attributes for text size, single line, bottom padding, max width and a left icon. The
 * one-argument constructor only inflates, and setContentPc's popup builds its rows that way.
 */
package com.dorverix.lyklibrary.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorverix.lyklibrary.HxjContentActivity;
import com.dorverix.lyklibrary.R;
import com.dorverix.lyklibrary.util.DrawableUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.imagePriview.PhotoViewActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ContentItem extends LinearLayout {
    private TextView font;
    private TextView content;
    private TextView space;

    public ContentItem(Context context) {
        super(context);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.content_item, this);
        font = findViewById(R.id.contentFont);
        content = findViewById(R.id.contentText);
        space = findViewById(R.id.contentSpacing);
    }

    public ContentItem(Context context, AttributeSet attr) {
        super(context, attr);
        // A value of 0 below means "not set", so a real 0 can't be applied; content_single
        // defaults to true.
        TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.contentTitle);
        String fontStr = typedArray.getString(R.styleable.contentTitle_content_title);
        boolean isSingle = typedArray.getBoolean(R.styleable.contentTitle_content_single, true);
        int contentMarginBottom = typedArray.getInt(R.styleable.contentTitle_content_margin_bottom, 0);
        int contentSize = typedArray.getInt(R.styleable.contentTitle_content_size, 0);
        int contentMaxLength = typedArray.getInt(R.styleable.contentTitle_content_maxLength, 0);
        int leftDrawable = typedArray.getResourceId(R.styleable.contentTitle_content_left, 0);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout and returns this view itself, so
        // mLinearLayout is this row.
        LinearLayout mLinearLayout = (LinearLayout) mInflater.inflate(R.layout.content_item, this);
        View mContentLayout = mLinearLayout.findViewById(R.id.content_layout);
        font = findViewById(R.id.contentFont);
        content = findViewById(R.id.contentText);
        space = findViewById(R.id.contentSpacing);
        if (StringUtil.isNotEmpty(fontStr)) {
            font.setText(fontStr);
        }
        if (leftDrawable != 0) {
            font.setCompoundDrawables(DrawableUtils.getLYKDrawable(context, leftDrawable), null, null, null);
            // Gap of 10 px between the left icon and the label text.
            font.setCompoundDrawablePadding(10);
        }
        if (contentMarginBottom != 0) {
            // Applied in raw pixels, as bottom padding of the inner layout rather than as a
            // margin.
            mContentLayout.setPadding(0, 0, 0, contentMarginBottom);
        }
        if (contentSize != 0) {
            // TextView.setTextSize(float) takes sp, so the attribute sets the label, separator and
            // value to the same sp size.
            font.setTextSize(contentSize);
            content.setTextSize(contentSize);
            space.setTextSize(contentSize);
        }
        if (contentMaxLength != 0) {
            // setMaxWidth takes pixels.
            content.setMaxWidth(contentMaxLength);
        }
        // The ellipsis is set only for single-line rows; setSingleLine then applies the flag
        // either way.
        if (isSingle) {
            content.setEllipsize(TextUtils.TruncateAt.END);
        }
        content.setSingleLine(isSingle);
        // Recycled only after every attribute has been read.
        typedArray.recycle();
    }

    public void setFont(String fontStr) {
        font.setText(StringUtil.isNotEmpty(fontStr) ? fontStr : "--");
    }

    public void hideSpace() {
        // INVISIBLE keeps the separator's space in the row, unlike setNoFont, which uses GONE.
        space.setVisibility(INVISIBLE);
    }

    public void setContent(Object contentStr) {
        // String.valueOf turns a null argument into the text "null" before the emptiness check;
        // the other Object overloads do the same.
        String content_str = String.valueOf(contentStr);
        content.setText(StringUtil.isNotEmpty(content_str) ? content_str : "--");
    }

    public void setContentPhoto(Object contentStr, final String label) {
        // A non-empty value is shown as the label link, and on click the value's text is passed to
        // PhotoViewActivity as the URL.
        if (StringUtil.isNotEmpty(String.valueOf(contentStr))) {
            content.setText(label);
            content.setTextColor(getResources().getColor(R.color.blue_color));
            content.setOnClickListener(new NoFastClickListener() {
                @Override
                protected void onNoFastClick(View view) {
                    PhotoViewActivity.openByUrl(getContext(), contentStr + "");
                }
            });
        } else {
            content.setText("未上传");
            content.setTextColor(getResources().getColor(R.color.mine_item));
            // Removes any click action set by an earlier call.
            content.setOnClickListener(null);
        }
    }

    public void setContentCiPin(Object contentStr, String ciPinUP) {
        content.setText(StringUtil.isNotEmpty(String.valueOf(contentStr)) ? String.valueOf(contentStr) : "--");
        // The icon appears only for a non-empty flag other than "1"; e.g. "0" shows it, while "1"
        // or empty clears it.
        if (StringUtil.isNotEmpty(ciPinUP) && !ciPinUP.equals("1")) {
            content.setCompoundDrawables(null, null, DrawableUtils.getLYKDrawable(getContext(), com.dorverix.lyklibrary.R.drawable.cipin), null);
            content.setCompoundDrawablePadding(8);
        } else {
            content.setCompoundDrawables(null, null, null, null);
            content.setCompoundDrawablePadding(0);
        }
    }

    /**
     * 设置化学检内容
     **/
    public void setContentHuaXueJian(final String hxjId, final String cz, final String zlph, final String type) {
        // type must not be null, since equals is called on it; "BY" shows the link even without an
        // id.
        if (type.equals("BY") || StringUtil.isNotEmpty(hxjId)) {
            content.setText("点击查看");
            content.setTextColor(getResources().getColor(R.color.blue_color));
        } else {
            content.setText("--");
            content.setTextColor(getResources().getColor(R.color.mine_item));
        }
        // The listener is attached even when "--" is shown.
        content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                // Only CP without an id stops here; BY and other types without an id still open
                // the activity, with no "id" key.
                if (type.equals("CP") && StringUtil.isEmpty(hxjId)) {
                    ToastUtil.s(getContext(),"暂无质验信息");
                    return;
                }

                Map<String, String> bean = new HashMap<>();
                if (StringUtil.isNotEmpty(hxjId)) {
                    bean.put("id", hxjId);
                }
                bean.put("type", type);
                bean.put("pZlph", zlph);
                bean.put("cz", cz);
                Intent intent = new Intent(getContext(), HxjContentActivity.class);
                // The cast selects the Serializable overload of putExtra; HashMap is Serializable.
                intent.putExtra("bean", (Serializable) bean);
                getContext().startActivity(intent);
            }
        });
    }

    public void setContentPc(String pcStr, final String xhdz, final String tsyq,final String tsyqm) {
        // && binds before ||, so the icon shows when tsyq is non-empty and not "00", or when xhdz
        // is non-empty; e.g. tsyq "00" with an empty xhdz gives no icon.
        if (StringUtil.isNotEmpty(tsyq) && !tsyq.equals("00") || StringUtil.isNotEmpty(xhdz)) {
            content.setCompoundDrawables(null, null, DrawableUtils.getLYKDrawable(getContext(), R.drawable.head_tips), null);
            content.setCompoundDrawablePadding(8);
        } else {
            content.setCompoundDrawables(null, null, null, null);
            content.setCompoundDrawablePadding(0);
        }
        content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                // The same test as the icon, so a click does nothing when no icon is shown.
                if (StringUtil.isNotEmpty(tsyq) && !tsyq.equals("00") || StringUtil.isNotEmpty(xhdz)) {
                    LinearLayout mContent = new LinearLayout(getContext());
                    // -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height.
                    LayoutParams content_params = new LayoutParams(-1, -2);
                    content_params.topMargin = StringUtil.dp2px(getContext(), 14);
                    mContent.setLayoutParams(content_params);
                    mContent.setOrientation(VERTICAL);

                    //特殊要求
                    ContentItem itemTsyq = new ContentItem(getContext());
                    itemTsyq.setFont("特殊要求");
                    // The popup shows tsyqm, while tsyq only decides whether the popup is offered.
                    itemTsyq.setContent(tsyqm);
                    mContent.addView(itemTsyq);

                    //卸货地址
                    ContentItem itemXhdz = new ContentItem(getContext());
                    itemXhdz.setFont("卸货地址");
                    itemXhdz.setContent(xhdz);
                    mContent.addView(itemXhdz);

                    PopUtils.showRichPop(getContext(), mContent, "温馨提示");
                }
            }
        });
        content.setText(StringUtil.isNotEmpty(pcStr) ? pcStr : "--");
    }

    public void setContentKd(String kd1, String kd2, String kd3) {
        // "--" only when all three are empty; otherwise empty parts leave bare separators, e.g.
        // "1200", "", "8" gives "1200**8".
        if (StringUtil.isEmpty(kd1) && StringUtil.isEmpty(kd2) && StringUtil.isEmpty(kd3)) {
            content.setText("--");
        } else {
            content.setText(kd1 + "*" + kd2 + "*" + kd3);
        }
    }

    public void setContentCz(String czStr) {
        // Splits on single spaces and needs exactly two parts, showing the second; e.g. "Q235
        // SPHC" gives "SPHC", but "A B C" gives "--".
        content.setText(StringUtil.isNotEmpty(czStr) && czStr.split(" ").length == 2 ? czStr.split(" ")[1] : "--");
    }

    public void setContentGgxh(String ggxhStr) {
        // Shows the text before the first space, e.g. "Q235 1.5" gives "Q235"; text with no space
        // shows whole.
        content.setText(StringUtil.isNotEmpty(ggxhStr) ? ggxhStr.split(" ")[0] : "--");
    }

    public void setContentCph(String topCph, String afterCph) {
        // Shows "front/back", or front alone when back is empty; a back value without a front
        // gives "--".
        content.setText(StringUtil.isNotEmpty(topCph) ? (StringUtil.isNotEmpty(afterCph) ? (topCph + "/" + afterCph) : topCph) : "--");
    }

    public void setContent(Object contentStr, String suffix) {
        // The suffix is added only to a non-empty value, e.g. "12" with "%" gives "12%".
        content.setText(StringUtil.isNotEmpty(String.valueOf(contentStr)) ? contentStr + suffix : "--");
    }

    public void setContentDJ(String djStr, String djHJStr) {
        // Needs both parts, e.g. "30" and "2" give "30吨/2卷".
        content.setText(StringUtil.isNotEmpty(djStr) && StringUtil.isNotEmpty(djHJStr) ? djStr + "吨/" + djHJStr + "卷" : "--");
    }

    public void setContent(Object contentStr,int colorResId, String suffix) {
        content.setText(StringUtil.isNotEmpty(String.valueOf(contentStr)) ? contentStr + suffix : "--");
        // colorResId is a colour resource id resolved here, unlike setContent(String, int), which
        // takes a ready colour value.
        content.setTextColor(getResources().getColor(colorResId));
    }

    public void setContent(String contentStr, int color) {
        content.setText(StringUtil.isNotEmpty(contentStr) ? contentStr : "--");
        content.setTextColor(color);
    }

    public void setContentDrawable(String contentStr, int resourceId) {
        content.setText(StringUtil.isNotEmpty(contentStr) ? contentStr : "--");
        // A resourceId of 0 removes the trailing icon and its padding.
        if (resourceId == 0) {
            content.setCompoundDrawables(null, null, null, null);
            content.setCompoundDrawablePadding(0);
        } else {
            content.setCompoundDrawables(null, null, DrawableUtils.getLYKDrawable(getContext(), resourceId), null);
            content.setCompoundDrawablePadding(8);
        }
    }

    public String getContent() {
        // Returns the shown text, so an empty value reads back as "--".
        return content.getText().toString().trim();
    }

    public void setContentSize(int size) {
        content.setTextSize(size);
    }

    public void setAllSize(int size) {
        content.setTextSize(size);
        font.setTextSize(size);
    }

    public void setNoFont(String contentStr) {
        // GONE takes the label and separator out of the layout, and the value may wrap onto
        // several lines.
        font.setVisibility(GONE);
        space.setVisibility(GONE);
        content.setText(StringUtil.isNotEmpty(contentStr) ? contentStr : "--");
        content.setSingleLine(false);
    }

    public void isSingleLine(boolean single) {
        content.setSingleLine(single);
    }

    public void setContentJHGL(String contentStr, int wcl, int ck, int jh) {
        content.setText(StringUtil.isNotEmpty(contentStr) ? contentStr : "--");
        // wcl == 0 takes priority over the comparison; e.g. wcl 0, ck 5, jh 3 shows the finish
        // icon, wcl 1 with the same counts shows the up icon, and equal counts show none.
        if (wcl == 0) {
            content.setCompoundDrawables(null, null, DrawableUtils.getLYKDrawable(getContext(), R.drawable.jhgl_finish), null);
        } else if (ck > jh) {
            content.setCompoundDrawables(null, null, DrawableUtils.getLYKDrawable(getContext(), R.drawable.jhgl_up), null);
        } else if (ck < jh) {
            content.setCompoundDrawables(null, null, DrawableUtils.getLYKDrawable(getContext(), R.drawable.jhgl_down), null);
        } else {
            content.setCompoundDrawables(null, null, null, null);
        }
        // This padding is set even when no icon is shown.
        content.setCompoundDrawablePadding(12);
    }
}
