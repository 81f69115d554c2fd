/*
 * KaoYanBook kept in its own majorbook table, adding no fields.
 */
package com.pritato.kyp.dbEntity;

import com.lidroid.xutils.db.annotation.Table;

import java.sql.Date;

@Table(name="majorbook")
public class MajorBook extends KaoYanBook{
	public MajorBook() {
	}

	public MajorBook(String name, int level, Date triggerTime) {
		super(name, level, triggerTime);
	}
}
