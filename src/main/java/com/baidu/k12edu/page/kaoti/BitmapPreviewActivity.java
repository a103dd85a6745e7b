/*
 * Shows a swipeable full-screen gallery of question images. The images come from a JSON array
 * passed in the "err_pic" extra, and the "big" URL of each element is collected into imageUrls.
 * The pager starts at the "indexPic" extra, and a label shows "position/total". Page changes, item
 * clicks and image-loaded callbacks are handed to helper listeners that are built around this
 * activity.
 */
package com.baidu.k12edu.page.kaoti;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.page.cuoti.adapter.CuotiImagePagerAdapter;
import com.baidu.k12edu.page.kaoti.note.widget.NoteItemView;

import java.util.ArrayList;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

/**
 * @description 单独的图片预览Activity，支持左右滑动
 */
public class BitmapPreviewActivity extends EducationActivity {
    private static final String TAG = "BitmapPreviewActivity";
    private GalleryViewPager viewPager;
    private CuotiImagePagerAdapter adapter;
    TextView pageNumText;
    List<String> imageUrls = new ArrayList<>();
    private NoteItemView.IImageLoadedListener imageLoadedListener = new BitmapPreviewImageLoadedListener(this);
    @Override
    protected int getLayoutId() {
        return R.layout.activity_bitmap_preview;
    }

    @Override
    protected void initViews() {
        // The default of 1 stays in place when the extra is missing; the getIntExtra call on the
        // next line also falls back to 1.
        int indexPic = 1;
        try {
            indexPic = getIntent().getIntExtra("indexPic", 1);
            String errorPicStr = getIntent().getStringExtra("err_pic");
            // A missing or malformed extra throws inside the try block and is only printed. Any
            // URLs collected before the failure are kept.
            JSONArray jsonArray = JSON.parseArray(errorPicStr);
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String url = jsonObject.getString("big");
                imageUrls.add(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no images the activity asks to finish, but execution still continues to the view
        // setup below.
        if (imageUrls.size() <= 0) {
            finish();
        }
        pageNumText = (TextView) findViewById(R.id.tv_bitmapPre_pageNum);
        // The label counts from one; for example, indexPic 0 with three URLs shows "1/3".
        pageNumText.setText((indexPic + 1) + "/" + imageUrls.size());
        viewPager = (GalleryViewPager) findViewById(R.id.gl_bitmapPre_viewpager);

        adapter = new CuotiImagePagerAdapter(this, imageUrls);
        adapter.setImageLoadedListener(imageLoadedListener);
        viewPager.setAdapter(adapter);
        // The start page is set after setAdapter so that the index is checked against an adapter
        // that already holds the URLs.
        viewPager.setCurrentItem(indexPic);

        viewPager.setOnPageChangeListener(new BitmapPreviewPageListener(this));

        viewPager.setOnItemClickListener(new BitmapPreviewClickListener(this));
    }
}
