/*
 * Links one school to one major together with the major's rank at that school; each link is stored
 * as a foreign key onto the id of the referenced row.
 */
package com.pritato.kyp.dbEntity;

import com.pritato.kyp.db.EntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A major offered by a school, with its rank there.
 */
@Table(name = "majorschool")
public class SchoolMajor extends EntityBase {
	@Foreign(column = "school", foreign = "id")
	private School school;
	@Foreign(column = "major", foreign = "id")
	private Major major;
	@Column(column = "rank")
	private int rank;

	public SchoolMajor() {
	}

	public SchoolMajor(School school, Major major, int rank) {
		this.school = school;
		this.major = major;
		this.rank = rank;
	}
}
