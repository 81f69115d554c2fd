/*
 * Shows school data in two web panes, historical score lines and major rankings, toggled by two
 * buttons. viewAction binds the views and wires the toggle and reload controls. It also gives each
 * WebView JavaScript and a client that keeps navigation in the pane, and loads both pages with
 * user parameters when online. Helper methods build native views instead. viewScoreAction reads
 * the local user's target major, stores its top major name in a field, and fills a table of
 * ScoreLine rows built by createScoreLineView. viewRankAction reuses that stored name for its
 * title and lists ranked schools as buttons.
 */
package com.pritato.kyp.schoolRank;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pritato.kaoyanbao.R;
import com.pritato.kyp.dbEntity.KaoYanUser;
import com.pritato.kyp.dbEntity.Major;
import com.pritato.kyp.dbEntity.ScoreLine;
import com.pritato.kyp.userPreferance.UserManager;
import com.pritato.kyp.utils.ConnectionUtils;
import com.pritato.kyp.views.onViewAction;
import com.cengalabs.flatui.views.FlatButton;
import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;
import java.util.List;

public class ActionDataView implements View.OnClickListener, onViewAction {

	private Context context;
	private View layoutScore;
	private View layoutRank;
	/**
	 * Set only by viewScoreAction and read by viewRankAction for its title. The rank title
	 * therefore stays unchanged unless the score view ran first with a major that has a top major
	 * name.
	 */
	private String topMajorName = null;
	private WebView webViewScore;
	private WebView webViewRank;// 专业排名

	@Override
	public void onClick(View v) {
		// Relies on the layouts and WebViews assigned in viewAction. Exactly one layout stays
		// visible, and the reload and toast happen only when connected.
		switch (v.getId()) {
		case R.id.btn_history_score:
			layoutScore.setVisibility(View.VISIBLE);
			layoutRank.setVisibility(View.GONE);
			if (ConnectionUtils.isNetworkConnected(context)) {
				webViewScore.loadUrl(UserManager
						.appendUserParam(
								"http://site-a.example?page_id=21&kybaction=score",
								context));
				Toast.makeText(context, "加载中,请稍等~", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_major_rank:
			layoutScore.setVisibility(View.GONE);
			layoutRank.setVisibility(View.VISIBLE);
			if (ConnectionUtils.isNetworkConnected(context)) {
				webViewRank.loadUrl(UserManager
						.appendUserParam(
								"http://site-a.example?page_id=4&kybaction=rank",
								context));
				Toast.makeText(context, "加载中,请稍等~", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	public void viewAction(final View v) {
		ConnectionUtils.showConnectionInfo(context);
		Button btnHistoryScore = (Button) v
				.findViewById(R.id.btn_history_score);
		Button btnMajorRank = (Button) v
				.findViewById(R.id.btn_major_rank);
		this.layoutScore = v.findViewById(R.id.l1);
		this.layoutRank = v.findViewById(R.id.l2);
		// back1 and back2 reload the base score and rank addresses as written, without
		// appendUserParam, and do so only when a network is available.
		v.findViewById(R.id.back1).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (ConnectionUtils
								.isNetworkConnected(ActionDataView.this.context)) {
							webViewScore.loadUrl("http://site-a.example?page_id=21&kybaction=score");
							Toast.makeText(ActionDataView.this.context,
									"加载中,请稍等~", Toast.LENGTH_SHORT).show();
						}
					}
				});
		v.findViewById(R.id.back2).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (ConnectionUtils
								.isNetworkConnected(ActionDataView.this.context)) {
							webViewRank.loadUrl("http://site-a.example?page_id=4&kybaction=rank");
							Toast.makeText(ActionDataView.this.context,
									"加载中,请稍等~", Toast.LENGTH_SHORT).show();
						}
					}
				});
		// The listeners are attached before the WebViews are looked up below. Clicks are delivered
		// on the UI thread only after viewAction returns, so both fields are assigned by then.
		btnHistoryScore.setOnClickListener(this);
		btnMajorRank.setOnClickListener(this);

		webViewScore = (WebView) v.findViewById(R.id.w1);
		webViewScore.getSettings().setJavaScriptEnabled(true);
		webViewScore.requestFocus();
		webViewScore.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true keeps handling in the app: links without tel: load in this pane
				// and tel: links are dropped. Unlike the rank pane's client, this one shows no
				// loading toast.
				if (!url.contains("tel:")) {
					view.loadUrl(url);
				}
				return true;
			}
		});
		// The first score load shows no toast, while the rank load below does.
		if (ConnectionUtils.isNetworkConnected(context)) {
			webViewScore.loadUrl(UserManager
					.appendUserParam(
							"http://site-a.example?page_id=21&kybaction=score",
							context));
		}

		webViewRank = (WebView) v.findViewById(R.id.w2);

		webViewRank.getSettings().setJavaScriptEnabled(true);
		webViewRank.requestFocus();
		webViewRank.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!url.contains("tel:")) {
					view.loadUrl(url);
					Toast.makeText(ActionDataView.this.context, "加载中,请稍等~",
							Toast.LENGTH_SHORT).show();
				}
				return true;
			}

		});
		if (ConnectionUtils.isNetworkConnected(context)) {
			webViewRank.loadUrl(UserManager.appendUserParam(
					"http://site-a.example?page_id=4&kybaction=rank",
					context));
			Toast.makeText(context, "加载中,请稍等~", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Only stores the context. viewAction must then be called with the inflated layout before the
	 * screen can be used.
	 */
	public ActionDataView(Context context) {
		super();
		this.context = context;
	}

	// 创建一条分数线信息
	View createScoreLineView(String year, String scoreA, String scoreA1,
			String scoreA2, String scoreB, String scoreB1,
			String scoreB2) {
		// 总容器
		LinearLayout line = new LinearLayout(context);
		// The row spans the parent's width. Its transparent background (color 0) and 2 px bottom
		// padding leave a thin gap between stacked rows.
		LinearLayout.LayoutParams lpLine = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		line.setLayoutParams(lpLine);
		line.setBackgroundColor(0);
		line.setPadding(0, 0, 0, 2);

		// The year column is a fixed 80 px wide with a 2 px right gap. LayoutParams sizes are raw
		// pixels, not dp.
		LinearLayout.LayoutParams lpYear = new LinearLayout.LayoutParams(80,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lpYear.setMargins(0, 0, 2, 0);
		TextView textViewYear = new TextView(context);
		textViewYear.setPadding(0, 0, 0, 5);
		textViewYear.setBackgroundColor(0xffffffff);
		textViewYear.setGravity(Gravity.CENTER_HORIZONTAL);
		textViewYear.setLayoutParams(lpYear);
		// 分数容器
		LinearLayout scoreContain = new LinearLayout(context);
		LinearLayout.LayoutParams lpScoreContain = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		scoreContain.setLayoutParams(lpScoreContain);
		List<TextView> views = new ArrayList<TextView>();

		TextView textViewScoreA = new TextView(context);
		TextView textViewScoreA1 = new TextView(context);
		TextView textViewScoreA2 = new TextView(context);
		TextView textViewScoreB = new TextView(context);
		TextView textViewScoreB1 = new TextView(context);
		TextView textViewScoreB2 = new TextView(context);
		textViewScoreA.setText(scoreA);
		textViewScoreA1.setText(scoreA1);
		textViewScoreA2.setText(scoreA2);
		textViewScoreB.setText(scoreB);
		textViewScoreB1.setText(scoreB1);
		textViewScoreB2.setText(scoreB2);
		textViewYear.setText(year);
		views.add(textViewScoreA);
		views.add(textViewScoreA1);
		views.add(textViewScoreA2);
		views.add(textViewScoreB);
		views.add(textViewScoreB1);
		views.add(textViewScoreB2);
		// Each of the six score cells is WRAP_CONTENT with weight 1. Spare width in the score
		// container is split evenly among them, so every row built here uses the same column
		// weights. The text size of 18 is in sp.
		for (int i = 0; i < views.size(); i++) {
			TextView textView = views.get(i);
			LinearLayout.LayoutParams lpScore = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1f);
			textView.setTextSize(18);
			textView.setLayoutParams(lpScore);
			scoreContain.addView(textView);
		}
		line.addView(textViewYear);
		line.addView(scoreContain);
		return line;
	}

	
	/**
	 * Builds the score table: a header row, then one row per ScoreLine for the top category of the
	 * target major. Each number becomes text through concatenation with "", so a year of 2014 is
	 * shown as "2014". Nothing is added when the user has no target major.
	 */
	private void viewScoreAction(LinearLayout view1) {
		final LinearLayout outView = (LinearLayout) view1
				.findViewById(R.id.layout_score);
		final TextView textViewScoreTitle = (TextView) view1
				.findViewById(R.id.textView_scoretitle);
		// 获取目标专业的top类
		UserManager manager = new UserManager(context);
		KaoYanUser user = manager.getLocalUser();
		Major major = user.getTargetMajor();
		if (major != null) {
			topMajorName = major.getTopMajor();
			// A null top major name leaves the title unchanged, but the query below still runs
			// with null.
			if (topMajorName != null) {
				textViewScoreTitle.setText(topMajorName + "历年分数线");
			}
			ScoreManager scoreManager = new ScoreManager(DbUtils.create(context));

			List<ScoreLine> scoreLines = scoreManager
					.getScoreByTopMajor(topMajorName);
			outView.addView(createScoreLineView("年份", "A类总分", "A类科目1", "A类科目2",
					"B类总分", "B类科目1", "B类科目2"));
			for (int i = 0; i < scoreLines.size(); i++) {
				ScoreLine scoreLine = scoreLines.get(i);
				outView.addView(createScoreLineView(scoreLine.getYear() + "",
						scoreLine.getScoreA() + "",
						scoreLine.getScoreSingleA1() + "",
						scoreLine.getScoreSingleA2() + "",
						scoreLine.getScoreB() + "",
						scoreLine.getScoreSingleB1() + "",
						scoreLine.getScoreSingleB2() + ""));
			}
		}
	}

	/**
	 * Lists ranked schools as FlatButtons with 30 sp text, each separated by a 30 px top margin. A
	 * null list adds no buttons. The title uses topMajorName only if viewScoreAction already set
	 * it.
	 */
	private void viewRankAction(LinearLayout view1) {
		LinearLayout outView = (LinearLayout) view1
				.findViewById(R.id.layout_school);
		final TextView textViewRankTitle = (TextView) view1
				.findViewById(R.id.textView_ranktitle);
		if (topMajorName != null) {
			textViewRankTitle.setText(topMajorName + "学校排名");
		}
		SchoolMajorManager manager = new SchoolMajorManager(
				DbUtils.create(context));

		List<String> schools = manager.getRankedSchoolByMajorName();
		if (schools != null) {
			for (int i = 0; i < schools.size(); i++) {
				// The button is added before its layout params are set, so setLayoutParams
				// replaces the params it received when it was added.
				FlatButton btn_school = new FlatButton(context);
				outView.addView(btn_school);
				btn_school.setText(schools.get(i));
				btn_school.setTextSize(30);
				LinearLayout.LayoutParams schoolLP = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				schoolLP.setMargins(0, 30, 0, 0);
				btn_school.setLayoutParams(schoolLP);
			}
		}
	}
}
