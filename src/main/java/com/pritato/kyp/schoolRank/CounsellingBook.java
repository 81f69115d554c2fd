/*
 * Passes the name, level and java.sql.Date trigger time straight to the KaoYanBook constructor and
 * adds nothing else.
 */
package com.pritato.kyp.schoolRank;

import com.pritato.kyp.dbEntity.KaoYanBook;

import java.sql.Date;

public class CounsellingBook  extends KaoYanBook{

	public CounsellingBook(String name, int level, Date triggerTime) {
		super(name, level, triggerTime);
	}

}
