/*
 * A PagerTabStrip with no added behaviour; its two-argument constructor lets XML layouts inflate
 * it.
 */
package com.pritato.kyp.views;

import android.content.Context;
import android.support.v4.view.PagerTabStrip;
import android.util.AttributeSet;

public class MyPageTrap extends PagerTabStrip {

	public MyPageTrap(Context context) {
		super(context);
	}
	public MyPageTrap(Context context, AttributeSet attr){
		super(context, attr);
	}

}
