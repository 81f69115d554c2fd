/*
 * A TextView that also paints the whole seconds elapsed since it was constructed, in white at text
 * size 20 at (100, 100), on top of its normal text. Each constructor starts a Timer that requests
 * a redraw every second, and detaching the view from its window cancels that timer.
 */
package com.pritato.kyp.studyListener;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class timeCountView extends TextView {
	private Paint paint = new Paint();
	private long startTime;

	Handler handler = new Handler();
	private Timer timer;
	public timeCountView(Context context) {
		super(context);
		startTimeCount();
	}

	public timeCountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		startTimeCount();
	}

	public timeCountView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		startTimeCount();
	}

	public void startTimeCount() {
		// Calling this again resets the count to zero and schedules a fresh one-second redraw.
		startTime = System.currentTimeMillis();
		
		// postInvalidate may be called off the UI thread, so the Timer thread just queues a redraw
		// each second until the view leaves its window.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				postInvalidate();
			}
		}, 0, 1000);
		
	}

	@Override
	protected void onDetachedFromWindow() {
		timer.cancel();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setTextSize(20);
		paint.setColor(Color.WHITE);
		// Integer division drops the fraction, so 61,500 ms since the start is drawn as 61.
		canvas.drawText((System.currentTimeMillis() - startTime) / 1000 + "",
				100, 100, paint);
	}

}
