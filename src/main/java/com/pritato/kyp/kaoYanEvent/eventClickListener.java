/*
 * Click listener that opens a book's details screen in edit mode, using the id, level and name
 * given to a constructor. Constructors that omit the level leave it at 0 and leave the name null.
 * Such listeners therefore always reach the edit path.
 */
package com.pritato.kyp.kaoYanEvent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pritato.kyp.dailyTask.DailyTasksManager;

public class eventClickListener implements  View.OnClickListener {
	private int bookId;
	private Context context;
	private int bookLevel;
	/**
	 * Set only by the first constructor; onClick uses the id and level copied from it instead.
	 */
	private KaoYanEvent kaoYanEvent;
	private String bookName;
	public eventClickListener(KaoYanEvent event,Context context){
		this.kaoYanEvent = event;
		this.bookId = event.getId();
		this.context = context;
		this.bookLevel = event.getLevel();
	}
	
	public eventClickListener(int bookId,Context context){
		this.bookId = bookId;
		this.context = context;
	}
	
	public eventClickListener(int bookId,int bookLevel,Context context){
		this.bookId = bookId;
		this.context = context;
		this.bookLevel = bookLevel;
	}
	
	public eventClickListener(String book,int bookId,int bookLevel,Context context){
		this.bookName = book;
		this.bookId = bookId;
		this.context = context;
		this.bookLevel = bookLevel;
	}
	
	@Override
	public void onClick(View view) {
		// 页面的跳转
		Intent intent = new Intent(context, EvetInfo.class);
		// Level -1 events and the book named OTHER_MATH_NAME open nothing. Every other book opens
		// EvetInfo with its bookid and TYPE_EDIT.
		if(bookLevel==-1){
		}else{
			if(DailyTasksManager.OTHER_MATH_NAME.equals(bookName)){
			}else{
				// The context must be an Activity for the cast below; the result returns to that
				// activity's onActivityResult with request code 0.
				intent.putExtra("bookid", bookId);
				intent.putExtra("type", EvetInfo.TYPE_EDIT);
				((Activity)context).startActivityForResult(intent,0);
			}
		}
		
	}
}
