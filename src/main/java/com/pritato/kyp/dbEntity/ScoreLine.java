/*
 * Holds one row of the "scoreline" table through xUtils annotations: two groups of three int
 * scores, a year and a topMajor string. Each field maps to the column named in its annotation. The
 * class is a plain holder, with a getter and setter per field.
 */
package com.pritato.kyp.dbEntity;

import com.pritato.kyp.db.EntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "scoreline")
//保存各知名院校复试以及历年录取分数线
public class ScoreLine extends EntityBase {//总共两个录取，A代表复试，B代表历年录取
	/**
	 * The table stores the column string given here, not the field name. Changing that string
	 * means existing rows no longer line up with the field.
	 */
	@Column(column = "scorea")
	int scoreA;
	@Column(column = "scoresinglea1")
	int scoreSingleA1;
	@Column(column = "scoresinglea2")
	int scoreSingleA2;
	
	@Column(column = "scoreb")
	int scoreB;
	@Column(column = "scoresingleb1")
	int scoreSingleB1;
	@Column(column = "scoresingleb2")
	int scoreSingleB2;
	
	@Column(column = "year")
	int year;
	
	@Column(column = "topmajor")
	String topMajor;
	
	/**
	 * The empty constructor stays in place because the xUtils mapper builds entities through it
	 * before filling fields from a row.
	 */
	public ScoreLine() {
		
	}
	
	/**
	 * All six scores and the year are ints given in field order, so swapping two score arguments
	 * still compiles and silently stores them in the wrong columns.
	 */
	public ScoreLine(int scoreA, int scoreSingleA1, int scoreSingleA2,
			int scoreB, int scoreSingleB1, int scoreSingleB2, int year,
			String topMajor) {
		this.scoreA = scoreA;
		this.scoreSingleA1 = scoreSingleA1;
		this.scoreSingleA2 = scoreSingleA2;
		this.scoreB = scoreB;
		this.scoreSingleB1 = scoreSingleB1;
		this.scoreSingleB2 = scoreSingleB2;
		this.year = year;
		this.topMajor = topMajor;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public String getTopMajor() {
		return topMajor;
	}

	public void setTopMajor(String topMajor) {
		this.topMajor = topMajor;
	}

	public int getScoreA() {
		return scoreA;
	}

	public void setScoreA(int scoreA) {
		this.scoreA = scoreA;
	}

	public int getScoreSingleA1() {
		return scoreSingleA1;
	}

	public void setScoreSingleA1(int scoreSingleA1) {
		this.scoreSingleA1 = scoreSingleA1;
	}

	public int getScoreSingleA2() {
		return scoreSingleA2;
	}

	public void setScoreSingleA2(int scoreSingleA2) {
		this.scoreSingleA2 = scoreSingleA2;
	}

	public int getScoreB() {
		return scoreB;
	}

	public void setScoreB(int scoreB) {
		this.scoreB = scoreB;
	}

	public int getScoreSingleB1() {
		return scoreSingleB1;
	}

	public void setScoreSingleB1(int scoreSingleB1) {
		this.scoreSingleB1 = scoreSingleB1;
	}

	public int getScoreSingleB2() {
		return scoreSingleB2;
	}

	public void setScoreSingleB2(int scoreSingleB2) {
		this.scoreSingleB2 = scoreSingleB2;
	}

	
}
