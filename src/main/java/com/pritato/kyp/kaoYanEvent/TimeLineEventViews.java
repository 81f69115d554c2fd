/*
 * Builds the views for one timeline entry without an adapter: a text view with the entry's trigger
 * time beside a vertical column of book buttons. Both constructors call setViewContent, which
 * first sets sizes and margins, then creates the text view and one button per book. getViews then
 * nests these views into a new horizontal layout. getViews should be called only once per
 * instance, because Android does not allow adding a view that already has a parent.
 */
package com.pritato.kyp.kaoYanEvent;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cengalabs.flatui.views.FlatButton;

import java.util.ArrayList;

public class TimeLineEventViews implements View.OnClickListener {
	// 依次包含的view
	TextView eventTime;
	View dot;
	View bar;
	ArrayList<FlatButton> events;
	Context context;
	private int timeTextSize;
	private int btnTextSize;
	private LinearLayout.LayoutParams timeViewLP;
	private LinearLayout.LayoutParams btnLP;
	private LinearLayout.LayoutParams linearLP;

	/**
	 * Shows the begin or finish state by default.
	 */
	public TimeLineEventViews(Context context, ComplexEvents complexEvents) {
		this.setViewContent(context, complexEvents, true);
	}

	/**
	 * @param context
	 *            上下文
	 * @param complexEvents
	 *            复杂事件
	 * @param showState
	 *            是显示图书的进行状态 开始还是结束
	 */
	public TimeLineEventViews(Context context, ComplexEvents complexEvents,
			boolean showState) {
		this.setViewContent(context, complexEvents, showState);
	}

	/**
	 * 设置显示内容
	 * 
	 * @param context
	 *            上下文
	 * @param complexEvents
	 *            数据中的类
	 */
	public void setViewContent(Context context, ComplexEvents complexEvents,
			boolean showState) {
		// setStyle must run first, because the text sizes and layout params read below come from
		// it.
		this.setStyle();
		this.context = context;
		eventTime = new TextView(context);
		events = new ArrayList<FlatButton>();
		// 设置时间的内容和样式
		eventTime.setText(complexEvents.getTriggerTime());
		eventTime.setTextSize(timeTextSize);
		eventTime.setLayoutParams(timeViewLP);
		// 设置按钮
		for (int i = 0; i < complexEvents.size(); i++) {
			FlatButton flatButton = new FlatButton(context);
			String text = complexEvents.get(i).getName();
			if (showState) {
				// isBeginOrFinish true marks a start and false a completion, so a book's label
				// gets either the "-开始" or the "-完成" suffix.
				text += complexEvents.get(i).isBeginOrFinish() ? "-开始" : "-完成";
			}

			flatButton.setText(text);
			flatButton.setTextSize(btnTextSize);
			flatButton.setLayoutParams(btnLP);
			events.add(flatButton);
			// 如果是番外则字体变大
			if (complexEvents.get(i).getLevel() == -1) {
				// Level -1 books get larger text and skip the click listener through continue. The
				// button was already added to the list above, so it still appears.
				flatButton.setTextSize(25);
				continue;
			}
			flatButton.setOnClickListener(new eventClickListener(complexEvents
					.get(i), context));
		}
	}

	/**
	 * Text sizes are in the default unit of TextView.setTextSize, scaled pixels; the margins are
	 * in pixels.
	 */
	private void setStyle() {
		this.timeTextSize = 25;
		this.btnTextSize = 20;
		timeViewLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		timeViewLP.setMargins(5, 0, 40, 0);
		btnLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		btnLP.setMargins(5, 0, 0, 2);
		linearLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLP.setMargins(10, 10, 10, 40);
	}

	@Override
	public void onClick(View view) {
		((Button) view).getText();
	}

	/**
	 * Lays out the time on the left and the buttons stacked vertically on the right, with the
	 * outer margins from setStyle.
	 */
	public View getViews() {
		LinearLayout outLinear = new LinearLayout(context);
		outLinear.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout eventLinear = new LinearLayout(context);
		eventLinear.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < events.size(); i++) {
			eventLinear.addView(events.get(i));
		}
		outLinear.addView(eventTime);
		outLinear.addView(eventLinear);
		outLinear.setLayoutParams(linearLP);
		return outLinear;
	}

	public TextView getEventTime() {
		return eventTime;
	}

	public View getDot() {
		return dot;
	}

	public View getBar() {
		return bar;
	}

	public ArrayList<FlatButton> getEvents() {
		return events;
	}

}
