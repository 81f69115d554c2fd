/*
 * Reads encouraging sentences and TimeCount records through the DbUtils handle given to the
 * constructor. getSentenceFromTxt picks one random entry from TXTParser's parsed list. The two
 * database getters return the first stored row, or null when the query throws DbException. The
 * static preAdd saves a TimeCount row only when its table does not exist yet.
 */
package com.pritato.kyp.welcome;

import android.content.Context;

import com.pritato.kyp.dbEntity.EncourageSentence;
import com.pritato.kyp.dbEntity.TimeCount;
import com.pritato.kyp.utils.TXTParser;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class SentenceManage {
	private ArrayList<EncourageSentence> encourageSentences = new ArrayList<EncourageSentence>();
	private DbUtils db;
	
	public SentenceManage(DbUtils db) {
		this.db = db;
	}
	
	public void addSentence(EncourageSentence encourageSentences) {
		this.encourageSentences.add(encourageSentences);
	}

	public void deleteSentence(){
		
	}
	
	public void getSentence() {

	}
	
	public void save() {
		
	}
	
	public void clear(){

	}
	
	public EncourageSentence getSentenceFromDb() {
		EncourageSentence encourageSentence = null;
		try {
			// If findFirst throws, the method returns the initial null instead.
			encourageSentence = db.findFirst(EncourageSentence.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return encourageSentence;
	}
	
	public EncourageSentence getSentenceFromTxt(Context context) {
		TXTParser txtParser = new TXTParser(context);
		List<EncourageSentence> sentences = txtParser.parserEncourageSentence();
		int count = sentences.size();
		
		// The seed is the current time in milliseconds, so different launches usually pick
		// different sentences.
		Random r = new Random(new Date().getTime());
		// With count 5 the index falls in 0 to 4; with an empty list, nextInt(0) throws
		// IllegalArgumentException.
		int index = r.nextInt(count); //产生0到(count-1)间的整数
		
		return sentences.get(index);
	}

	
	public static void preAdd(DbUtils db) {
		try {
			// The table-existence check makes repeated calls save only one seed row.
			if (!db.tableIsExist(TimeCount.class))
				db.save(new TimeCount("2015-1-5"));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public TimeCount getTimeCountFromDb() {
		TimeCount timeCount = null;
		try {
			timeCount = db.findFirst(TimeCount.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return timeCount;
	}
}
