package com.baidu.k12edu.page.splash;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;

public class GifMovieView extends View {

    private Movie movie;
    private long movieStart;

    public GifMovieView(Context context, Movie movie) {
        super(context);
        this.movie = movie;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 设置背景透明
        canvas.drawColor(Color.TRANSPARENT);
        super.onDraw(canvas);

        // Elapsed time wraps by the movie duration: 2500 ms elapsed on a 1000 ms movie gives frame
        // time 500. A duration of 0 keeps frame time 0.
        long now = SystemClock.uptimeMillis();
        // The first drawn frame sets the start time; 0 means not started yet.
        if (movieStart == 0) {
            movieStart = now;
        }
        // 动画持续时间到了就从新初始时间
        int duration = movie.duration();
        int relTime = duration > 0 ? (int) ((now - movieStart) % duration) : 0;
        // 缩放图片来适应屏幕(屏幕的宽高)
        canvas.scale(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
        movie.setTime(relTime);
        movie.draw(canvas, 0, 0);
        // Requests the next frame right away, so the view redraws continuously while shown.
        invalidate(); // 重绘
    }
}
