/*
 * Callback contract for attaching behaviour to an already inflated view.
 */
package com.pritato.kyp.views;

import android.view.View;

public interface onViewAction {
	public void viewAction(View v);
}
