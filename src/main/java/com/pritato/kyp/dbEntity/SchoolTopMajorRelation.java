/*
 * Entity for schooltopmajorrelation pairing a school name with a top major name; the top major is
 * plain text, like Major's topmajor column, not a foreign key.
 */
package com.pritato.kyp.dbEntity;

import com.pritato.kyp.db.EntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "schooltopmajorrelation")
public class SchoolTopMajorRelation extends EntityBase {

	@Column(column = "school")
	private String school;
	
	@Column(column = "topmajor")
	private String topMajor;

	public void setTopMajor(String topMajor) {
		this.topMajor = topMajor;
	}

	public String getTopMajor() {
		return topMajor;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

}
