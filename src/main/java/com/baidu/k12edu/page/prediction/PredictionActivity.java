/*
 * Shows a prediction screen. The header is filled from intent extras, and the id extra starts a
 * PredictionManager request whose result comes back through this activity's ResultCallback
 * methods. On success, the returned PredictionData is drawn as a line chart of yearly counts and
 * as a list of question types grouped by year. On failure an error view is shown, and tapping it
 * repeats the request with the same id. The chart and the list are rebuilt on each success, so
 * retries replace old content instead of stacking it.
 */
package com.baidu.k12edu.page.prediction;

import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.page.prediction.model.PredictionData;
import com.baidu.k12edu.page.prediction.model.PredictionItem;
import com.baidu.k12edu.page.prediction.manager.PredictionManager;
import com.baidu.k12edu.widget.NewHorizontalScrollView;
import com.db.chart.Tools;
import com.db.chart.model.LineSet;
import com.db.chart.view.AxisController;
import com.db.chart.view.ChartView;
import com.db.chart.view.LineChartView;
import com.db.chart.view.animation.Animation;
import com.db.chart.view.animation.easing.sine.SineEaseOut;

import java.util.ArrayList;

/**
 * 预测页：折线图显示逐年趋势，列表显示题型
 */
public class PredictionActivity extends EducationActivity implements View.OnClickListener, ResultCallback {
    /**
     * Length of the chart's reveal animation, passed to setDuration in createAnimation.
     */
    private static final int ANIMATION_DURATION = 1000;

    /**
     * Intent extra keys: the id extra chooses what loadData requests, and the other three fill the
     * header views once in initIntentData.
     */
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_SCORE = "score";
    public static final String EXTRA_CHANCE = "chance";

    private View loadingView;
    private View errorView;
    private TextView typeView;
    private TextView scoreView;
    private TextView chanceView;
    private LineChartView chartView;
    private LinearLayout typeGroup;

    /**
     * One manager serves the first load and every retry from the error view.
     */
    private PredictionManager manager = new PredictionManager();
    /**
     * Replaced on each onSuccess before showTrend reads it.
     */
    private PredictionData predictionData;
    /**
     * Kept so that a tap on the error view can retry the same request.
     */
    private String predictionId;

    /**
     * Header values; score and chance fall back to 0 when their extras are absent.
     */
    private String type;
    private int score;
    private int chance;

    /**
     * Dashed stroke for the chart grid, built in initPaint before any chart can be drawn.
     */
    private Paint dashPaint;
    private NewHorizontalScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState) ;

        // initIntentData writes into the header TextViews, so initViews must already have assigned
        // those fields when this runs, or setText would throw a NullPointerException.
        initIntentData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prediction;
    }

    @Override
    protected void initViews() {
        initPaint();
        findViewById(R.id.ll_prediction_title_back).setOnClickListener(this);
        loadingView = findViewById(R.id.rl_loading);
        errorView = findViewById(R.id.rl_error);
        errorView.setOnClickListener(this);
        typeView = (TextView) findViewById(R.id.tv_prediction_member_type);
        scoreView = (TextView) findViewById(R.id.tv_prediction_member_score);
        chanceView = (TextView) findViewById(R.id.tv_prediction_member_chance);
        chartView = (LineChartView) findViewById(R.id.lcv_line_chart);
        typeGroup = (LinearLayout) findViewById(R.id.ll_prediction_type_group);

        // A missing or empty id makes loadData do nothing, so neither the loading view nor the
        // error view appears and no chart is drawn.
        predictionId = getIntent().getStringExtra(PredictionActivity.EXTRA_ID);
        loadData(predictionId);
    }

    @Override
    public void onSuccess(int code, Object obj) {
        predictionData = (PredictionData) obj;
        // The chart and list are rebuilt before the loading and error views are hidden, so after a
        // success neither view stays visible.
        showTrend();
        hideLoading();
        hideError();
    }

    @Override
    public void onFail(int code, Object obj) {
        hideLoading();
        showError();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_prediction_title_back:
                finish();
                break;
            // The error view is not hidden here; only a later onSuccess hides it, while loadData
            // shows the loading view again.
            case R.id.rl_error:
                loadData(predictionId);
                break;
            default:
                break;
        }
    }

    /**
     * An empty type keeps the layout's own text in the type view, while score and chance always
     * overwrite their views and show 0 when absent.
     */
    private void initIntentData() {
        type = getIntent().getStringExtra(EXTRA_TYPE);
        score = getIntent().getIntExtra(EXTRA_SCORE, 0);
        chance = getIntent().getIntExtra(EXTRA_CHANCE, 0);

        if (!TextUtils.isEmpty(type)) {
            typeView.setText(type);
        }
        scoreView.setText(String.valueOf(score));
        chanceView.setText(String.valueOf(chance));
    }

    /**
     * Grid paint: 5 px dashes with 5 px gaps from phase 0, stroked 0.75 dp wide with antialiasing.
     */
    private void initPaint() {
        dashPaint = new Paint();
        dashPaint.setColor(getResources().getColor(R.color.color_fffcd5cd));
        dashPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setAntiAlias(true);
        dashPaint.setStrokeWidth(Tools.fromDpToPx(.75f));
    }

    /**
     * Without an id, no request is sent and no loading view is shown; each call with an id sends a
     * new request through the same manager.
     */
    private void loadData(String id) {
        if (!TextUtils.isEmpty(id)) {
            showLoading();
            manager.loadPrediction(id, this);
        }
    }

    /**
     * The chart and the list are handled separately: either one is skipped when its list is null
     * or empty, which leaves whatever was drawn there before.
     */
    private void showTrend() {
        if (predictionData == null) {
            return;
        }

        if (predictionData.trend != null && predictionData.trend.size() != 0) {
            // The two extra slots hold an empty label and a zero value, one at each end of the
            // series.
            String[] xData = new String[predictionData.trend.size() + 2];
            float[] yData = new float[predictionData.trend.size() + 2];

            // 倒序填入，首尾各留一个空点
            int i = predictionData.trend.size() - 1;
            // This local score shadows the field of the same name; it ends as the largest trend
            // count and sets the y-axis range.
            int score = 0;
            while (i > -1) {
                // Index n - i fills the slots in reverse. With trend [2016, 2015, 2014] and n = 3,
                // i = 2 puts 2014 in slot 1 and i = 0 puts 2016 in slot 3, which leaves slots 0
                // and 4 for padding.
                xData[predictionData.trend.size() - i] = predictionData.trend.get(i).year;
                int num = predictionData.trend.get(i).num;
                yData[predictionData.trend.size() - i] = num;
                score = num > score ? num : score;
                i--;
            }

            // The loop never writes these slots; drawChart's beginAt(1) and endAt(length - 1) are
            // set around them.
            xData[0] = "";
            xData[xData.length - 1] = "";
            yData[0] = 0;
            yData[xData.length - 1] = 0;

            // 按最大值计算纵轴刻度间隔和上限
            int roughStep = score / 5;
            // For a maximum of 37, roughStep is 7 and step rounds up to 10, so max is 40. For a
            // maximum of 50, step is 10 and max is 60.
            int step = roughStep / 5 * 5 + (roughStep % 5 != 0 ? 5 : 0);
            int max;
            int space;
            // step is 0 only when the maximum is below 5, so that roughStep is 0. Every maximum
            // from 5 to 29 gives step 5; for example, 12 gives roughStep 2, step 5 and max 15.
            if (step != 0) {
                // max is the next multiple of step strictly above the maximum, so a maximum of 40
                // with step 10 gives 50, not 40.
                max = (score / step + 1) * step;
                space = step;
            }else {
                // For maxima from 0 to 4, the axis ends at the maximum itself with a spacing of 1;
                // a maximum of 3 gives the range 0 to 3 in steps of 1.
                max = score;
                space = 1;
            }

            drawChart(xData, yData, true, true, 0, max, space);
        }

        if (predictionData.questionList != null && predictionData.questionList.size() != 0) {
            showTypeList(predictionData.questionList);
        }


    }

    /**
     * A year header row is added whenever an item's year differs from the last header's year, so
     * items must arrive grouped by year; a year that reappears after another year gets a second
     * header.
     */
    private void showTypeList(ArrayList<PredictionItem> items) {
        // Clearing first stops a retry from adding a second copy of the rows.
        if (typeGroup.getChildCount() != 0) {
            typeGroup.removeAllViews();
        }
        View view;
        String tempTime = "";
        for (int i = 0; i <items.size(); i++) {
            PredictionItem item = items.get(i);
            if (!tempTime.equals(item.year)) {
                tempTime = item.year;
                view = LayoutInflater.from(this).inflate(R.layout.activity_prediction_item, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_point);
                if (i == 0) {
                    imageView.setImageResource(R.drawable.ic_prediction_item_point_1);
                }else {
                    imageView.setImageResource(R.drawable.ic_prediction_item_point_3);
                }
                TextView timeView = (TextView) view.findViewById(R.id.tv_text_1);
                timeView.setTextColor(getResources().getColor(R.color.color_ff4bacee));
                timeView.setText(item.year);
                typeGroup.addView(view);
            }
            // Every item gets its own row after any header. The last row's marker differs from the
            // other rows' markers, and the first header's marker differs from those of later
            // headers.
            view = LayoutInflater.from(this).inflate(R.layout.activity_prediction_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_point);
            if (i != items.size() - 1) {
                imageView.setImageResource(R.drawable.ic_prediction_item_point_2);
            }else {
                imageView.setImageResource(R.drawable.ic_prediction_item_point_4);
            }
            // These locals shadow the header fields typeView and scoreView, so the header is not
            // changed here; item rows reuse the layout's three text ids for type, region and
            // score.
            TextView typeView = (TextView) view.findViewById(R.id.tv_text_1);
            TextView regionView = (TextView) view.findViewById(R.id.tv_text_2);
            TextView scoreView = (TextView) view.findViewById(R.id.tv_text_3);

            // An empty type or region leaves the inflated layout's default text, while the score
            // is always formatted through the prediction_score string.
            if (!TextUtils.isEmpty(item.typeName)) {
                typeView.setText(item.typeName);
            }
            if (!TextUtils.isEmpty(item.region)) {
                regionView.setText(item.region);
            }
            scoreView.setText(getResources().getString(R.string.prediction_score, item.score));

            typeGroup.addView(view);
        }
    }

    /**
     * Draws nothing unless the chart view exists and both arrays are non-empty and of equal
     * length.
     */
    void drawChart(final String[] xData, final float[] yData, boolean animate, boolean enableDot, int minValue, int maxValue, int space) {
        if (null != chartView && xData.length != 0 && xData.length == yData.length) {
            // Reset before adding data, so a redraw after a retry starts from an empty chart
            // instead of keeping the earlier set.
            chartView.reset();

            LineSet lineSet = new LineSet();
            lineSet.addPoints(xData, yData);
            // beginAt(1) and endAt(xData.length - 1) bound the line to the real points between the
            // two padding slots that showTrend fills.
            lineSet.setDots(enableDot)
                    .setDotsColor(getResources().getColor(R.color.color_fffafafa))
                    .setDotsRadius(Tools.fromDpToPx(3))
                    .setDotsStrokeThickness(Tools.fromDpToPx(2))
                    .setDotsStrokeColor(getResources().getColor(R.color.color_fffc7668))
            .setLineColor(getResources().getColor(R.color.color_fffc7668))
            .setLineThickness(Tools.fromDpToPx(2))
                    .beginAt(1)
                    .endAt(xData.length - 1);
            chartView.addData(lineSet);

            // setAxisBorderValues applies the 0-to-max range and the step that showTrend worked
            // out; the grid uses the dashed dashPaint.
            chartView.setBorderSpacing(Tools.fromDpToPx(0))
                    .setGrid(ChartView.GridType.FULL, dashPaint)
                    .setXAxis(true)
                    .setXLabels(AxisController.LabelPosition.OUTSIDE)
                    .setYAxis(true)
                    .setYLabels(AxisController.LabelPosition.OUTSIDE)
                    .setAxisBorderValues(minValue, maxValue, space)
            .setUnit("年", "(次)");

            if (animate) {
                chartView.show(createAnimation());
            } else {
                chartView.show();
            }
        }
    }

    /**
     * Builds a new Animation on each call, easing out along a sine curve over ANIMATION_DURATION.
     */
    private Animation createAnimation() {
        return new Animation()
                .setEasing(new SineEaseOut())
                .setDuration(ANIMATION_DURATION);
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    private void showError() {
        errorView.setVisibility(View.VISIBLE);
    }

    private void hideError() {
        errorView.setVisibility(View.GONE);
    }
}
