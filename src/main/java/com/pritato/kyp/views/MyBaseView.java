/*
 * Holds a Context for subclasses, which build their content in getView.
 */
package com.pritato.kyp.views;

import android.content.Context;
import android.view.View;

public abstract class MyBaseView {
	protected Context context;
	public MyBaseView(Context context){
		this.context = context;
	}
	abstract View getView();
}
