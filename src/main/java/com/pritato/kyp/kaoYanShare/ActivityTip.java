/*
 * Shows one tip: the title comes straight from the launching intent, and the body is read from a
 * text file parsed by TXTParser into a KaoYanTip.
 */
package com.pritato.kyp.kaoYanShare;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.pritato.kaoyanbao.R;
import com.pritato.kyp.dbEntity.KaoYanTip;
import com.pritato.kyp.utils.TXTParser;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 某一条经验贴
 */
public class ActivityTip extends ActionBarActivity {

	@ViewInject(R.id.tv_content)
	TextView textViewContent;
	@ViewInject(R.id.tv_title)
	TextView textViewTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tip);
		// Injection must come after setContentView so that the ViewInject fields resolve against
		// the inflated activity_tip layout.
		ViewUtils.inject(this);
		String tipTitle = getIntent().getStringExtra("tiptitle");
		String tipfile = getIntent().getStringExtra("tipfile");
		TXTParser txtParser = new TXTParser(this);
		// The extra is a base name: a tipfile of "tip1" is parsed from "tip1.txt". A missing extra
		// gives "null.txt" through string concatenation.
		KaoYanTip kaoYanTip = txtParser.parserKaoYanTip(tipfile + ".txt");
		textViewTitle.setText(tipTitle);
		textViewContent.setText(kaoYanTip.getContent());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_tip, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed without any action, and every other item falls through to
		// the default handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
