/*
 * Maps the kaoyantip table; the content is set only through the one-argument constructor, so a
 * built tip's text cannot change afterwards.
 */
package com.pritato.kyp.dbEntity;

import com.pritato.kyp.db.EntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * The text of one study tip.
 */
@Table(name = "kaoyantip")
public class KaoYanTip extends EntityBase {
	@Column(column = "content")
	private String content;

	public KaoYanTip() {
	}

	public KaoYanTip(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
