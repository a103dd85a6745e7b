/*
 * Binds a list of HotKnowledgePoint rows to an Android list and reuses row views through a
 * ViewHolder kept in each view's tag. getView inflates a row once and caches its child views. On
 * every call it then fills the heat value, the question count, the type name, the trend arrow and
 * the HTML-rendered name from the item at that position. Rank styling depends only on the
 * position, not on the item. Positions 0 to 3 each get their own icon, background and color.
 * Positions 4 to 9 show numbered icons with the fourth style, and positions 10 and beyond reuse
 * the last icon.
 */
package com.baidu.k12edu.page.hot.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonx.util.Logger2;
import com.baidu.commonx.util.StringUtils2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.page.hot.model.HotKnowledgePoint;

import java.util.List;

/**
 * 考点热点榜
 */
public class HotListAdapter extends BaseAdapter {

    /**
     * Log tag for the out-of-range message written in getView.
     */
    private static final String TAG = "HotListAdapter";
    private static final boolean DEBUG = false;
    private static final String SEPARATOR_HTML = "<font color='#4BACEE'> & </font>";
    private Context context;
    private LayoutInflater inflater;
    /**
     * Ten icons indexed by position, so index i is the icon for row i. Positions 4 to 9 read from
     * it directly, and any position of 10 or more reuses the last entry.
     */
    private int[] RANK_ICONS = new int[]{R.drawable.ic_1, R.drawable.ic_2, R.drawable.ic_3,
            R.drawable.ic_4, R.drawable.ic_5, R.drawable.ic_6, R.drawable.ic_7, R.drawable.ic_8, R.drawable.ic_9,
            R.drawable.ic_10};

    /**
     * Backing list, held by reference; getCount and getItem read it on each call, so it must not
     * be null.
     */
    private List<HotKnowledgePoint> items;

    /**
     * Text colors for the rank label, resolved once in the constructor. Positions 0, 1 and 2 use
     * colors 1 to 3, and every other position uses color 4.
     */
    private int rankColor1;
    private int rankColor2;
    private int rankColor3;
    private int rankColor4;

    /**
     * Context must be non-null: it supplies the inflater, the rank colors and, later in getView,
     * the count format string.
     */
    public HotListAdapter(Context context, List<HotKnowledgePoint> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        this.items = items;
        rankColor1 = context.getResources().getColor(R.color.color_fffedcd9);
        rankColor2 = context.getResources().getColor(R.color.color_ffffe3d9);
        rankColor3 = context.getResources().getColor(R.color.color_ffffeed7);
        rankColor4 = context.getResources().getColor(R.color.color_ffe7f1f9);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        if (position >= 0 && position < items.size())
            return items.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows carry no distinct ids.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_hot_listview_item, null);

            ImageView rankView = (ImageView) convertView.findViewById(R.id.iv_rank_no);
            TextView hotValue = (TextView) convertView.findViewById(R.id.tv_kaodian_hot_value);
            TextView hotText = (TextView) convertView.findViewById(R.id.tv_kaodian_hot);
            TextView hotTypeValue = (TextView) convertView.findViewById(R.id.tv_hot_type_value);
            TextView kaotiCountValue = (TextView) convertView.findViewById(R.id.tv_kaoti_count_value);
            ImageView arrawView = (ImageView) convertView.findViewById(R.id.iv_arraw);
            RelativeLayout rankContainer = (RelativeLayout) convertView.findViewById(R.id.rl_hot_rank_container);
            TextView contentTextView = (TextView) convertView.findViewById(R.id.tv_kaodian_text);

            viewHolder.rankIcon = rankView;
            viewHolder.hotText = hotValue;
            viewHolder.rankText = hotText;
            viewHolder.typeText = hotTypeValue;
            viewHolder.countText = kaotiCountValue;
            viewHolder.arrowIcon = arrawView;
            viewHolder.rankContainer = rankContainer;
            viewHolder.contentText = contentTextView;

            // Stores the holder on the row so that a recycled convertView can skip the
            // findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        HotKnowledgePoint item = (HotKnowledgePoint) getItem(position);
        // Rows whose formatted heat value is long shrink to 13sp, others (recycled rows too) keep
        // the layout's 16sp. The same formatted string is
        // then shown below.
        if (isTextTooLong(StringUtils2.formatNumber(item.hot))) {// 13SP
            viewHolder.hotText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        } else {
            viewHolder.hotText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        viewHolder.hotText.setText(StringUtils2.formatNumber(item.hot));

        // The count resource is a format string, and realNum is substituted into it.
        viewHolder.countText.setText(String.format(context.getString(R.string.kaodian_hot_kaoti_count_value),
                item.realNum));
        viewHolder.typeText.setText(item.typeName);

        // Any trend value other than TREND_UP, including unknown values, shows the down arrow.
        if (item.trend == HotKnowledgePoint.TREND_UP) {// up
            viewHolder.arrowIcon.setImageResource(R.drawable.ic_hot_arrow_up);
        } else {
            viewHolder.arrowIcon.setImageResource(R.drawable.ic_hot_arrow_down);
        }

        // kpName is parsed as HTML, so markup in the name renders as styled text.
        viewHolder.contentText.setText(Html.fromHtml(item.kpName));

        // Rows are recycled, so every branch sets the icon, the background and the text color;
        // otherwise styling from a previously shown row would remain.
        switch (position) {
            case 0:
                viewHolder.rankIcon.setImageResource(R.drawable.ic_1);
                viewHolder.rankContainer.setBackgroundResource(R.drawable.bg_1);
                viewHolder.rankText.setTextColor(rankColor1);
                break;
            case 1:
                viewHolder.rankIcon.setImageResource(R.drawable.ic_2);
                viewHolder.rankContainer.setBackgroundResource(R.drawable.bg_2);
                viewHolder.rankText.setTextColor(rankColor2);
                break;
            case 2:
                viewHolder.rankIcon.setImageResource(R.drawable.ic_3);
                viewHolder.rankContainer.setBackgroundResource(R.drawable.bg_3);
                viewHolder.rankText.setTextColor(rankColor3);
                break;
            case 3:
                viewHolder.rankIcon.setImageResource(R.drawable.ic_4);
                viewHolder.rankContainer.setBackgroundResource(R.drawable.bg_4);
                viewHolder.rankText.setTextColor(rankColor4);
                break;
            default:
                // For example, position 7 shows RANK_ICONS[7] (ic_8), and position 12 falls to
                // RANK_ICONS[9] (ic_10) after logging.
                if (position >= 10) {
                    Logger2.debug(TAG, "getView, out of range!, position:" + position);
                    viewHolder.rankIcon.setImageResource(RANK_ICONS[RANK_ICONS.length - 1]);
                } else {  //从第五项开始，显示数字
                    viewHolder.rankIcon.setImageResource(RANK_ICONS[position]);
                }

                viewHolder.rankContainer.setBackgroundResource(R.drawable.bg_4);
                viewHolder.rankText.setTextColor(rankColor4);
                break;
        }

        return convertView;
    }

    /**
     * Caches the child views of one inflated row so that they are looked up only once per view.
     */
    private static class ViewHolder {
        ImageView rankIcon;
        TextView hotText;
        TextView rankText;
        TextView typeText;
        TextView countText;
        ImageView arrowIcon;
        RelativeLayout rankContainer;
        TextView contentText;
    }

    /*
        热度值文字较长时需要缩小字号
     */
    private boolean isTextTooLong(String hotValue) {
        // True when the text is longer than five characters, or when it has a "." and "千万" both
        // after its first character. For example, "123456" gives true by length, "1.2千万" has
        // length 5 but contains both and gives true, and "9999" gives false. Null or empty input
        // gives false.
        if (!TextUtils.isEmpty(hotValue)
                && (hotValue.length() > 5
                || (hotValue.indexOf(".") > 0 && hotValue.indexOf("千万") > 0))) {
            return true;
        }

        return false;
    }
}
