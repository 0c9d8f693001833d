/*
 * Activity that pages through a list of image URLs in a ViewPager and shows the current position
 * as "n/total". openUrlList packs the list, an optional title and, in one overload, the URL to
 * start on into the Intent. initView reads them back, builds a PhotoPagerAdapter over the list and
 * keeps the counter in step with page changes.
 */
package com.dorverix.lyklibrary.view.imagePriview;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.R;
import com.dorverix.lyklibrary.util.StringUtil;

import java.util.ArrayList;

public class PhotoViewListActivity extends BaseHttpActivity {


    @Override
    protected int getContentView() {
        return R.layout.activity_photo_view_list;
    }


    public static void openUrlList(Context context, ArrayList<String> urls, String title) {
        Intent intent = new Intent(context, PhotoViewListActivity.class);
        intent.putExtra("urls", urls);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void openUrlList(Context context, ArrayList<String> urls, String selPath, String title) {
        Intent intent = new Intent(context, PhotoViewListActivity.class);
        intent.putExtra("urls", urls);
        intent.putExtra("selPath", selPath);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        // An empty or missing title falls back to the default caption.
        if (StringUtil.isNotEmpty(getIntent().getStringExtra("title")))
            setTitleStr((getIntent().getStringExtra("title")));
        else setTitleStr("图片查看");

        // The ArrayList travels as a Serializable extra, hence the cast back.
        final ArrayList<String> urls = (ArrayList<String>) getIntent().getSerializableExtra("urls");
        String selPath = getIntent().getStringExtra("selPath");

        ViewPager viewPager = findViewById(R.id.photo_view_viewpager);
        viewPager.setAdapter(new PhotoPagerAdapter(context, urls));

        final TextView positionTv = findViewById(R.id.photo_view_pos);

        // Positions are zero-based but the counter is one-based. For example, selPath at index 2
        // of 5 URLs opens page 2 and shows "3/5".
        if (StringUtil.isNotEmpty(selPath)) {
            viewPager.setCurrentItem(urls.indexOf(selPath));
            positionTv.setText(urls.indexOf(selPath) + 1 + "/" + urls.size());
        } else {
            // Without selPath the pager stays on its first page.
            positionTv.setText("1/" + urls.size());
        }


        // The listener is added after setCurrentItem, so the first counter text is set by hand
        // above rather than through onPageSelected.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                positionTv.setText(position + 1 + "/" + urls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int requstCode, String json) {

    }
}
