/*
 * One pager page whose content depends on a position number. newInstance stores that number in the
 * arguments, and onCreate reads it back. onCreateView inflates the matching layout into a frame
 * and hands the page to a page-specific helper for behaviour. Keeping the position in the
 * arguments lets the fragment be recreated showing the same page.
 */
package com.pritato.kyp.views;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pritato.kaoyanbao.R;
import com.pritato.kyp.kaoYanShare.ActionShareView;
import com.pritato.kyp.schoolRank.ActionDataView;
import com.pritato.kyp.userTools.ActionToolView;

public class SuperAwesomeCardFragment extends Fragment implements
		View.OnClickListener {
	private static final String ARG_POSITION = "position";

	public static final int PAGE_TIME = 0;
	private static final int PAGE_SHARE = 1;
	public static final int PAGE_DATA = 2;
	public static final int PAGE_TOOL = 3;

	/**
	 * Set in onCreate from the arguments and read by onCreateView, so the fragment must be built
	 * through newInstance.
	 */
	private int position;
	/**
	 * Holds the page most recently inflated.
	 */
	private View v;

	public static SuperAwesomeCardFragment newInstance(int position) {
		SuperAwesomeCardFragment f = new SuperAwesomeCardFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		position = getArguments().getInt(ARG_POSITION);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		FrameLayout fl = new FrameLayout(getActivity());
		int viewid;
		switch (position) {
		case PAGE_TIME:
			viewid = R.layout.page_time;
			break;
		case PAGE_SHARE:
			viewid = R.layout.page_share;
			break;
		case PAGE_DATA:
			viewid = R.layout.page_data;
			break;
		case PAGE_TOOL:
			viewid = R.layout.activity_tool;
			break;
		// Unknown positions show the time layout, but viewAction attaches no behaviour to them.
		default:
			viewid = R.layout.page_time;
			break;
		}

		// The pager receives the frame that wraps this page, while the helper works on the
		// inflated page itself.
		v = LayoutInflater.from(getActivity()).inflate(viewid, null);
		fl.addView(v);

		viewAction(getActivity(), position, v);
		return fl;
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Attaches behaviour to the inflated page. The time page reuses the instance from getInstance,
	 * the other pages build a fresh helper, and unknown positions get none.
	 */
	public void viewAction(Activity context, int position, View v) {
		switch (position) {
		case PAGE_TIME:
			ActionTimeView.getInstance(getActivity()).viewAction(v);
			break;
		case PAGE_SHARE:
			new ActionShareView(getActivity()).viewAction(v);
			break;
		case PAGE_DATA:
			new ActionDataView(getActivity()).viewAction(v);
			break;
		case PAGE_TOOL:
			new ActionToolView(getActivity()).viewAction(v);
			break;
		default:
			break;
		}
	}
}
