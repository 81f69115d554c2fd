/*
 * Adapter that shows timeline rows in a list view; each row is a date label with one button per
 * book. Callers fill the adapter's own item list through addComplexItem or addItem, and empty it
 * with clear. getCount, getItem and getView read only that list and ignore the map data passed to
 * the SimpleAdapter constructor. The type from setType (TOTAL or DAILY) decides how dates are
 * formatted when items are added and how button labels are written when rows are drawn. It should
 * therefore be set before items are added.
 */
package com.pritato.kyp.kaoYanEvent;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pritato.kaoyanbao.R;
import com.pritato.kyp.dailyTask.DailyComplexTasks;
import com.pritato.kyp.dbEntity.KaoYanBook;
import com.pritato.kyp.utils.TimeUtils;
import com.cengalabs.flatui.views.FlatButton;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TimeLineAdapter  extends SimpleAdapter {
	/**
	 * Rows shown by the adapter, in insertion order; the position passed to getView indexes this
	 * list.
	 */
	private List<Item> items = new ArrayList<Item>();
	public static final int TOTAL =0;
	public static final int DAILY=1;

	public void clear() {
		items.clear();
	}
	private List<DailyComplexTasks> data2;

	private final Context context;

	/**
	 * Stays 0, which equals TOTAL, until setType is called.
	 */
	private int type;

	public void setType(int type){
		this.type = type;
	};
	
	public TimeLineAdapter(Context context, List<? extends Map<String, ?>> data,
			int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		this.context = context;
	}

	public void addItem(Item it) {
		items.add(it);
	}
	/**
	 * 加载数据
	 * @param events
	 */
	public void addComplexItem(ComplexEvents events) {
		Item it = new Item();
		String date = events.getTriggerTime();
		// In TOTAL mode the trigger time is parsed as an SQL date and reformatted as two-digit
		// year, month and day separated by dots. In DAILY mode the string is kept as given.
		if(type==TOTAL){
			DateFormat dateFormat=new SimpleDateFormat("yy.MM.dd");
			it.date = dateFormat.format(TimeUtils.parseSqlDate(date));
		}else{
			it.date = date;
		}
		
		// The five arrays are parallel, so index i in each refers to the same book; getView relies
		// on this when it builds each button.
		int count = events.size();
		it.books = new String[count];
		it.bookId = new int[count];
		it.bookLevels = new int[count];
		it.beginFlag = new boolean[count];
		it.firstFlag = new boolean[count];
		for (int i = 0; i < count; i++) {
			KaoYanBook book = events.get(i);
			it.books[i] = book.getName();
			it.bookId[i] = book.getId();
			it.bookLevels[i] = book.getLevel();
			it.beginFlag[i] = book.isBeginOrFinish();
			it.firstFlag[i] = book.isFirstFlag();
		}
		items.add(it);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// A new row is inflated only when there is no recycled view to reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_timeline, null);
		}
		final LinearLayout booksLayout = (LinearLayout) convertView
				.findViewById(R.id.books);
		// A recycled row still holds the buttons of its previous position, so they are removed
		// before this row's buttons are added.
		booksLayout.removeAllViews();
		final TextView time = (TextView) convertView.findViewById(R.id.time);
		final Item item = items.get(position);
		time.setText(item.date);
		// 按钮部分
		final  LinearLayout.LayoutParams btnLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		btnLP.setMargins(0, 0, 0, 2);
		String[] books = item.books;
		final int[] bookIds = item.bookId;
		int[] bookLevels = item.bookLevels;
		boolean[] beginFlags = item.beginFlag;
		boolean[] firstFlags = item.firstFlag;
		for (int i = 0; i < books.length; i++) {
			FlatButton btnBook = new FlatButton(context);
			btnBook.setTextSize(18);
			btnBook.setLayoutParams(btnLP);
			btnBook.setGravity(Gravity.LEFT); 
			// In TOTAL mode, begin and first flags both set give a start label, and the begin flag
			// alone gives an in-progress label. Otherwise the label shows a deadline in yellow.
			if(type==TOTAL){
				if(beginFlags[i]&&firstFlags[i]){
					btnBook.setText("开始-" + books[i]);
				}else{
					if(beginFlags[i]){
						btnBook.setText("进行-" + books[i]);
					}else{
						btnBook.setText("截止-" + books[i]);
						btnBook.setTextColor(0xffffd81d);
					}
				}
			}else{
				btnBook.setText(books[i]);
			}
			
			//设置番外的颜色
			if(bookLevels[i] ==-1){
				// This colour is applied after the labels are chosen, so a level -1 book shows red
				// even when its label is a deadline.
				btnBook.setTextColor(0xffff424e);
			}
			//设置按钮的点击事件
			btnBook.setOnClickListener(new eventClickListener(books[i],bookIds[i],bookLevels[i],context));
			// The listener set above carries the name, id and level, which decide whether a click
			// opens the book's edit screen.
			booksLayout.addView(btnBook);
		}
		return convertView;
	}

	/**
	 * Holder for one row: a display date plus the parallel per-book arrays that addComplexItem
	 * fills.
	 */
	public class Item {
		String[] books;
		String date;
		int[] bookId;
		int[] bookLevels;
		public boolean[] beginFlag;
		public boolean[] firstFlag;
	}
}
