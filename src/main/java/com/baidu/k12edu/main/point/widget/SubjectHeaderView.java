/*
 * Inflates a subject list header with two tappable areas, forwarded to an optional listener as
 * left and right clicks, plus a guide icon shown until it is dismissed. The guide's state is
 * stored in app storage under a single key that defaults to true. Once the icon is tapped or
 * hideGuide runs, the icon stays hidden in every header created later.
 */
package com.baidu.k12edu.main.point.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.main.point.listener.SubjectHeaderClickListener;
import com.baidu.k12edu.settings.StorageFactory;

public class SubjectHeaderView extends FrameLayout implements View.OnClickListener {

    private ImageView exerciseIcon;

    private TextView hotBangText;
    private TextView questionExecText;

    private View hotBangLayout;
    private View questionExecLayout;

    private Context context;

    /**
     * May stay null, in which case clicks on the two areas do nothing.
     */
    private SubjectHeaderClickListener clickListener;

    public SubjectHeaderView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public SubjectHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public void setSubjectHeaderClickListener(SubjectHeaderClickListener clickListener){
        this.clickListener = clickListener;
    }

    private void initViews() {
        View view = View.inflate(context, R.layout.layout_subject_list_header, this);
        questionExecLayout = view.findViewById(R.id.layout_question_exec);
        hotBangLayout = view.findViewById(R.id.layout_hot_Bang);
        hotBangText = (TextView) view.findViewById(R.id.tv_hot_Bang);
        exerciseIcon = (ImageView) view.findViewById(R.id.iv_subject_list_item_exercise);
        questionExecText = (TextView) view.findViewById(R.id.tv_question_exec);
        hotBangLayout.setOnClickListener(this);
        questionExecLayout.setOnClickListener(this);
        exerciseIcon.setOnClickListener(this);
        // Read only once, at inflation, so a header already on screen hides the icon only through
        // hideGuide or a tap on the icon itself.
        boolean dismiss = StorageFactory.getStorage().getBoolean("key_kpoint_guid_show", true);
        exerciseIcon.setVisibility(dismiss ? View.VISIBLE : View.GONE);
    }

    /**
     * The storage write happens outside the null check, so the flag is cleared just as a tap on
     * the icon clears it.
     */
    public void hideGuide(){
        if(exerciseIcon != null){
            exerciseIcon.setVisibility(View.GONE);
        }
        StorageFactory.getStorage().putBoolean("key_kpoint_guid_show", false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_question_exec:
                if (clickListener != null) {
                    clickListener.onHeaderRightClick();
                }
                break;
            case R.id.layout_hot_Bang:
                if (clickListener != null) {
                    clickListener.onHeaderLeftClick();
                }
                break;
            case R.id.iv_subject_list_item_exercise:
                // Tapping the guide hides it and saves that choice but does not notify the
                // listener.
                exerciseIcon.setVisibility(View.GONE);
                StorageFactory.getStorage().putBoolean("key_kpoint_guid_show", false);
                break;
        }
    }
}
