/*
 * Fetches admission score lines for a top-level major through a shared DbUtils handle. The lookup
 * tries an exact topmajor match first. If that finds nothing, it runs a substring match and maps
 * each raw row by hand into a ScoreLine.
 */
package com.pritato.kyp.schoolRank;

import com.pritato.kyp.dbEntity.ScoreLine;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class ScoreManager {
	private final DbUtils db;

	public ScoreManager(DbUtils db) {
		this.db = db;
	}

	public static void preAdd(DbUtils db) {
	}

	/**
	 * 获得一个topMajor的录取数据
	 * 
	 * @param topMajorName
	 * @return
	 */
	public List<ScoreLine> getScoreByTopMajor(String topMajorName) {
		List<ScoreLine> scoreLines = null;
		try {
			// Exact matches come back sorted by year ascending. A null or empty result triggers
			// the fallback below, and a DbException at this point makes the method return null.
			scoreLines = db.findAll(Selector.from(ScoreLine.class)
					.where("topmajor", "=", topMajorName).orderBy("year"));
			if (scoreLines == null || scoreLines.size() == 0) {
				scoreLines = new ArrayList<ScoreLine>();
				// The fallback wraps the name in wildcards, so 软件 matches any top major containing
				// it. It sorts by topmajor descending and keeps at most four rows.
				List<DbModel> model = db
						.findDbModelAll(new SqlInfo(
								"select * from scoreline where topmajor like ? order by topmajor desc limit 4",
								"%" + topMajorName + "%"));
				for (int i = 0; i < model.size(); i++) {
					DbModel dbModel = model.get(i);
					ScoreLine scoreLine = new ScoreLine();
					// Seven columns are parsed as integers for each row; a DbException from the
					// fallback query leaves an empty list to return.
					scoreLine.setYear(Integer.parseInt(dbModel.getDataMap()
							.get("year")));
					scoreLine.setScoreA(Integer.parseInt(dbModel.getDataMap()
							.get("scorea")));
					scoreLine.setScoreSingleA1((Integer.parseInt(dbModel
							.getDataMap().get("scoresinglea1"))));
					scoreLine.setScoreSingleA2(Integer.parseInt(dbModel
							.getDataMap().get("scoresinglea2")));
					scoreLine.setScoreB(Integer.parseInt(dbModel.getDataMap()
							.get("scoreb")));
					scoreLine.setScoreSingleB1(Integer.parseInt(dbModel
							.getDataMap().get("scoresingleb1")));
					scoreLine.setScoreSingleB2(Integer.parseInt(dbModel
							.getDataMap().get("scoresingleb2")));
					scoreLines.add(scoreLine);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

		return scoreLines;
	}
}
