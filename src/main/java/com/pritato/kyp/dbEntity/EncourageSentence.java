/*
 * Maps one row of the encouragesentence table: a sentence's text in the content column and the
 * name it is credited to in the author column.
 */
package com.pritato.kyp.dbEntity;

import com.pritato.kyp.db.EntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "encouragesentence")
public class EncourageSentence extends EntityBase {
	@Column(column = "content")
	private String content;
	@Column(column = "author")
	private String author;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}
}
