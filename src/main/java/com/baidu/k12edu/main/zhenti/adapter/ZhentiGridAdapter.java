/*
 * Binds a list of ZhentiEntity items to grid cells, each showing the course name, a subject code
 * derived from that name, and a paper title built from the region name. The constructor keeps the
 * caller's list reference, so the owner's changes show after notifyDataSetChanged. Cells are
 * recycled through a ViewHolder kept as the view tag, and playExitAnimation hands an exit
 * animation's events to an ExitAnimationListener.
 */
package com.baidu.k12edu.main.zhenti.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.main.zhenti.entity.ZhentiEntity;
import com.baidu.k12edu.utils.CategoryCodes;

import java.util.List;

public class ZhentiGridAdapter extends BaseAdapter {

    private static final String TAG = "ZhentiGridAdapter";
    private static final boolean DEBUG = false;

    private final static String WRONG_COUNT_FORMAT = "<font color=\"#fc7668\" size=\"18px\">%d</font>道易错试题";
    private final static String SCORE_FORMAT = "基于<font color=\"#fc7668\" size=\"18px\">%s</font>人估分计算";

    private static final int ITEM_ANIM_DELAY = 1000;

    private static final int ITEM_ANIM_STEP = 125;

    private long lastAnimTime;

    private int animatedPosition = 0;


    Context context;
    private List<ZhentiEntity> items;
    private LayoutInflater inflater;
    /**
     * Bound to the main looper so posted work runs on the UI thread whatever thread posts it.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());


    @Override
    public Object getItem(int position) {
        // Delegates to getItemAt, so an out-of-range position yields null rather than an
        // exception.
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public ZhentiGridAdapter(Context context, List<ZhentiEntity> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        items = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public ZhentiEntity getItemAt(int position) {
        // Bounds are checked here so callers such as the fragment's onItemClick lookup get null
        // instead of an IndexOutOfBoundsException.
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // A new cell is inflated and its child views looked up once; recycled cells reuse the
        // ViewHolder from their tag, avoiding repeated findViewById.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_shuati_zhenti_grid_item, null);
            vh.container = convertView.findViewById(R.id.rl_paper_item_container);
            vh.courseView = (TextView) convertView.findViewById(R.id.tv_paper_course);
            vh.pinyinView = (TextView) convertView.findViewById(R.id.tv_paper_course_pinyin);
            vh.nameView = (TextView) convertView.findViewById(R.id.tv_paper_name);
            vh.countView = (TextView) convertView.findViewById(R.id.tv_people_count);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        ZhentiEntity entity = getItemAt(position);
        // 拼音首字母
        String pinyinChar = CategoryCodes.toSubjectCode(entity.courseName);

        vh.courseView.setText(entity.courseName);
        vh.pinyinView.setText(pinyinChar);
        // shuati_paper_name is used as a format string with the region name as its only argument.
        vh.nameView.setText(String.format(context.getString(R.string.shuati_paper_name), entity.regionName));
        return convertView;
    }

    private static class ViewHolder {
        View container;
        TextView courseView;
        TextView pinyinView;
        TextView nameView;
        TextView countView;
    }

    private void playExitAnimation(final View animView, final int position) {
        if (animView != null) {
            // Any running animation is cleared first so the exit animation replaces it instead of
            // overlapping.
            animView.clearAnimation();
            Animation exitAnim = AnimationUtils.loadAnimation(context, R.anim.pager_item_out);
            exitAnim.setAnimationListener(new ExitAnimationListener(this, animView, position));
            animView.startAnimation(exitAnim);
        }
    }

}
