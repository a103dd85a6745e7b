/*
 * Test screen for the pie chart: a button press parses a start-angle offset and a sweep from two
 * text fields and applies both to the chart, then restarts its animation.
 */
package com.baidu.k12edu.widget.chartengine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.baidu.k12edu.R;

public class TestActivity extends Activity implements View.OnClickListener {
	private EditText startAngleInput;
	private EditText sweepAngleInput;
	private PieChartView chart;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chart_test);
		startAngleInput = (EditText) findViewById(R.id.et_startAngle);
		sweepAngleInput = (EditText) findViewById(R.id.et_sweepAngle);
		bindViews();
	}

	private void bindViews() {
		findViewById(R.id.bt_start).setOnClickListener(this);
		chart = (PieChartView) findViewById(R.id.pieChartView);
	}

	@Override
	public void onClick(View v) {
		// Both fields must hold integers; empty or non-numeric text leaves the chart as it is.
		int startAngle;
		int sweepAngle;
		try {
			startAngle = Integer.parseInt(startAngleInput.getText().toString());
			sweepAngle = Integer.parseInt(sweepAngleInput.getText().toString());
		} catch (NumberFormatException e) {
			return;
		}
		// Accumulates, so repeated clicks with the same value keep turning the starting edge.
		chart.offsetStartAngle(startAngle);
		chart.setTotalSweep(sweepAngle);
		// Needed because the setters neither redraw nor animate.
		chart.restartAnimation();
	}
}
