/*
 * Walks through the books from KaoYanBookManager.getFinishBook one at a time, showing each book's
 * name. Each of five buttons passes the current book to KaoYanMissionManager as complete,
 * lastMission with 1, 3 or 7, or fail, and then advances currentId. After the last book, the
 * screen opens the congratulation screen with the matching type extra and closes. The handlers
 * share books and currentId, and currentId only ever increases.
 */
package com.pritato.kyp.kaoYanEvent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.pritato.kaoyanbao.R;
import com.pritato.kyp.dbEntity.KaoYanBook;
import com.cengalabs.flatui.FlatUI;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class ActivityEventFinshCheck extends ActionBarActivity {


	@ViewInject(R.id.textView_title)
	TextView textViewTitle;
	/**
	 * One manager is built with the activity instance and shared by every button handler.
	 */
	KaoYanMissionManager missionManager  = new KaoYanMissionManager(this);
	/**
	 * Index into books, kept between 0 and books.size()-1 by the advance checks in the handlers.
	 */
	private int currentId = 0;// 当前显示的是书单中那一本书
	private List<KaoYanBook> books;// 放置所有待审定的书目

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FlatUI.initDefaultValues(this);
		FlatUI.setDefaultTheme(R.array.sky);
		setContentView(R.layout.mission_confirm);
		ViewUtils.inject(this);
		// The book list comes from a fresh database handle, independent of the one inside
		// missionManager.
		KaoYanBookManager bookManager  = new KaoYanBookManager(DbUtils.create(this));
		// The list of books waiting to be judged. Every button handler below assumes it holds at
		// least one book, so with none the screen closes.
		books = bookManager.getFinishBook();
		if (books.isEmpty())
			finish();
		// finish() does not return, so this call still happens with an empty list. The size check
		// inside showCurrentMission keeps it from indexing.
		showCurrentMission();
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
	}

	private void showCurrentMission(){
		// The null and empty guard makes this callable even when onCreate has just called finish()
		// on an empty list.
		if(books!=null && books.size()!=0)
		textViewTitle.setText(books.get(currentId).getName());
	}
	@OnClick({R.id.butCompleteMass})
	private void onMissionComplete(View v){
		KaoYanBook book = books.get(currentId);
		// The verdict is recorded before the index moves, so the last book is judged too before
		// the screen is left.
		missionManager.completeMission(book);
		// With 3 books, clicks at index 0 and 1 advance, and the click at index 2 (size-1) leaves.
		// The other four handlers repeat this advance-or-leave step, so change them together.
		if(currentId < books.size()-1){
			++currentId;
			showCurrentMission();
		}
		else{
			Intent intent = new Intent(ActivityEventFinshCheck.this,
					ActivityCongratuation.class);
			// TYPE_FINISH is sent only when the last book is marked complete. Earlier books'
			// verdicts do not affect which type the next screen receives.
			intent.putExtra("type", ActivityCongratuation.TYPE_FINISH);
			startActivity(intent);
			finish();
		}
	}
	
	@OnClick({R.id.buttonLast1})
	private void onLast1(View v){
		KaoYanBook book = books.get(currentId);
		// The count 1, 3 or 7 passed to lastMission matches the button and the type extra sent
		// below.
		missionManager.lastMission(book,1);
		if(currentId < books.size()-1){
			++currentId;
			showCurrentMission();
		}
		else{
			Intent intent = new Intent(ActivityEventFinshCheck.this,
					ActivityCongratuation.class);
			intent.putExtra("type", ActivityCongratuation.TYPE_LAST1);
			startActivity(intent);
			finish();
		}
	}
	
	@OnClick({R.id.buttonLast3})
	private void onLast3(View v){
		KaoYanBook book = books.get(currentId);
		missionManager.lastMission(book,3);
		if(currentId < books.size()-1){
			++currentId;
			showCurrentMission();
		}
		else{
			Intent intent = new Intent(ActivityEventFinshCheck.this,
					ActivityCongratuation.class);
			intent.putExtra("type", ActivityCongratuation.TYPE_LAST3);
			startActivity(intent);
			finish();
		}
	}
	
	@OnClick({R.id.buttonLast7})
	private void onLast7(View v){
		KaoYanBook book = books.get(currentId);
		missionManager.lastMission(book,7);
		if(currentId < books.size()-1){
			++currentId;
			showCurrentMission();
		}
		else{
			Intent intent = new Intent(ActivityEventFinshCheck.this,
					ActivityCongratuation.class);
			intent.putExtra("type", ActivityCongratuation.TYPE_LAST7);
			startActivity(intent);
			finish();
		}
	}
	
	@OnClick({R.id.buttonFail})
	private void onMissionFail(View v){
		KaoYanBook book = books.get(currentId);
		// Like the other handlers, this one acts on books.get(currentId) without its own bounds
		// check, relying on the advance step never going past size-1.
		missionManager.failMission(book);
		if(currentId < books.size()-1){
			++currentId;
			showCurrentMission();
		}
		else{
			Intent intent = new Intent(ActivityEventFinshCheck.this,
					ActivityCongratuation.class);
			// A String extra is sent here, which the congratulation screen reads as TYPE_FINISH.
			intent.putExtra("type", "fail");
			startActivity(intent);
			finish();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Leaving by the up arrow closes the screen, and books not yet judged get no verdict.
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
