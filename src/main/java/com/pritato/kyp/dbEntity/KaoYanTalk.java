/*
 * Entity for the kaoyantalk table: a text message plus its author, saved in the kaoyanuser column
 * as a foreign key holding the user's id.
 */
package com.pritato.kyp.dbEntity;

import com.pritato.kyp.db.EntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "kaoyantalk")
public class KaoYanTalk extends EntityBase {

	public KaoYanTalk() {
	}
	
	/**
	 * Sets both columns; the empty constructor leaves them null.
	 */
	public KaoYanTalk(String content,KaoYanUser kyu){
		this.content = content;
		this.kaoYanUser = kyu;
	}

	@Column(column = "content")
	String content;

	@Foreign(column = "kaoyanuser", foreign = "id")
	KaoYanUser kaoYanUser;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public KaoYanUser getKaoYanUser() {
		return kaoYanUser;
	}

	public void setKaoYanUser(KaoYanUser kaoYanUser) {
		this.kaoYanUser = kaoYanUser;
	}

}
