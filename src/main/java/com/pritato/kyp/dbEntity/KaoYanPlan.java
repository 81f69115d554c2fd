package com.pritato.kyp.dbEntity;

import com.pritato.kyp.db.EntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A review plan, referenced from users and relations by its name.
 */
@Table(name = "kaoyanplan")
public class KaoYanPlan extends EntityBase {
	@Column(column = "name")
	private String name;

	public KaoYanPlan() {
	}

	public KaoYanPlan(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
