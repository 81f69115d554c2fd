package com.pritato.kyp.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.widget.Toast;

import com.pritato.kaoyanbao.R;
import com.pritato.kyp.kaoYanEvent.ActivityEventFinshCheck;
import com.pritato.kyp.kaoYanEvent.KaoYanBookManager;
import com.pritato.kyp.views.ActionTimeView;
import com.pritato.kyp.views.SuperAwesomeCardFragment;
import com.cengalabs.flatui.FlatUI;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * The main frame: four pages (time, share, data, tool) under the tab strip.
 */
public class ActivityFrameMain extends ActionBarActivity {

	private static final String[] TITLES = { "时间", "分享", "数据", "工具" };

	@ViewInject(R.id.pager)
	ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FlatUI.initDefaultValues(this);
		FlatUI.setDefaultTheme(R.array.sky);
		setContentView(R.layout.activity_frame_main);
		ViewUtils.inject(this);
		ActivityManager.getInstance().addActivity(this);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				return SuperAwesomeCardFragment.newInstance(position);
			}

			@Override
			public int getCount() {
				return TITLES.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return TITLES[position];
			}
		});
		// books of the plan that end today and are not finished yet are checked first
		KaoYanBookManager bookManager = new KaoYanBookManager(DbUtils.create(this));
		if (!bookManager.getFinishBook().isEmpty()) {
			startActivity(new Intent(this, ActivityEventFinshCheck.class));
		}
	}

	// the screens a book opens answer with a message; the time page shows the change
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null && data.getStringExtra("msg") != null) {
			Toast.makeText(this, data.getStringExtra("msg"), Toast.LENGTH_SHORT).show();
		}
		ActionTimeView.getInstance(this).redraw();
	}
}
