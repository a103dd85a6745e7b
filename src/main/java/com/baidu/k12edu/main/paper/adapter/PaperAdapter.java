package com.baidu.k12edu.main.paper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.main.paper.newpaper.model.PaperHitRate;
import com.baidu.k12edu.utils.CategoryCodes;

import java.util.List;

/**
 * 「试卷」网格：每格一门课的预测卷，课程名、拼音首字母和命中率。列表由外部持有，变化后 notifyDataSetChanged 即可
 */
public class PaperAdapter extends BaseAdapter {

    private Context context;
    private List<PaperHitRate> papers;

    public PaperAdapter(Context context, List<PaperHitRate> papers) {
        this.context = context;
        this.papers = papers;
    }

    @Override
    public int getCount() {
        return papers == null ? 0 : papers.size();
    }

    @Override
    public Object getItem(int position) {
        if (papers == null || position < 0 || position >= papers.size()) {
            return null;
        }
        return papers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_shuati_zhenti_grid_item, null);
        }
        PaperHitRate paper = papers.get(position);
        ((TextView) convertView.findViewById(R.id.tv_paper_course)).setText(paper.course);
        ((TextView) convertView.findViewById(R.id.tv_paper_course_pinyin)).setText(CategoryCodes.toSubjectCode(paper.course));
        // The hit rate shows as a whole percentage, as the paper detail page shows it: 86.5 gives "86%".
        ((TextView) convertView.findViewById(R.id.tv_paper_name)).setText((int) paper.hitRate + "%");
        return convertView;
    }
}
