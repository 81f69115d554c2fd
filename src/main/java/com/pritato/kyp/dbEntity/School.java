/*
 * A row of the school table holding a name, an int type and a province, each in a column of the
 * same name; type is set only by the three-argument constructor.
 */
package com.pritato.kyp.dbEntity;

import com.pritato.kyp.db.EntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "school")
public class School extends EntityBase {
	@Column(column = "name")
	private String name;
	@Column(column = "type")
	private int type;
	@Column(column = "province")
	private String province;

	public School() {
	}

	/**
	 * A school made from its name alone keeps type 0 and a null province until they are set.
	 */
	public School(String name) {
		this.name = name;
	}

	public School(String name, int type, String province) {
		this.name = name;
		this.type = type;
		this.province = province;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}
}
