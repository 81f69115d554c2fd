/*
 * Passes the name, level and trigger time unchanged to KaoYanBook and adds no state.
 */
package com.pritato.kyp.schoolRank;

import com.pritato.kyp.dbEntity.KaoYanBook;

import java.sql.Date;

public class PublicBook extends KaoYanBook{

	public PublicBook(String name, int level, Date triggerTime) {
		super(name, level, triggerTime);
	}

}
