/*
 * Entity for the eventcomposition table, pairing one KaoYanBook, kept in column kaoyanbookId as a
 * foreign key to the book's id, with a composition trigger time stored as plain text rather than a
 * date.
 */
package com.pritato.kyp.dbEntity;

import com.pritato.kyp.db.EntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "eventcomposition")
public class EventCompositionRelation extends EntityBase {
	public EventCompositionRelation() {}
	
	public EventCompositionRelation(String compositionTriggerTime,
			KaoYanBook book) {
		this.compositionTriggerTime = compositionTriggerTime;
		this.book = book;
	}
	
	@Column(column = "compositiontriggertime")
	String compositionTriggerTime;
	@Foreign(column = "kaoyanbookId", foreign = "id")
	KaoYanBook book;

	public String getCompositionTriggerTime() {
		return compositionTriggerTime;
	}

	public void setCompositionTriggerTime(String compositionTriggerTime) {
		this.compositionTriggerTime = compositionTriggerTime;
	}

	public KaoYanBook getBook() {
		return book;
	}

	public void setBook(KaoYanBook book) {
		this.book = book;
	}

}
