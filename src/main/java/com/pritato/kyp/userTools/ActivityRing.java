/*
 * Screen that only inflates the ring_setting layout; it holds no other logic or state.
 */
package com.pritato.kyp.userTools;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.pritato.kaoyanbao.R;

//铃声设置
public class ActivityRing extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ring_setting);
		
	}
}
