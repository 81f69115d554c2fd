/*
 * Shows the about screen's fixed layout; it keeps no state and reads nothing from its intent.
 */
package com.pritato.kyp.userTools;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.pritato.kaoyanbao.R;

// 关于
public class ActivityAbout extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
	}
}
