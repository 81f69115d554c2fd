/*
 * Holds a single SchoolMajor reference, which is set and read through its getter and setter.
 */
package com.pritato.kyp.schoolRank;

import com.pritato.kyp.dbEntity.SchoolMajor;

public class MajorRankLine {
	private SchoolMajor schoolMajor;
				 
	public MajorRankLine() {

	}

	public void sortByMajorRank() {

	};

	public SchoolMajor getSchoolMajor() {
		return schoolMajor;
	}

	public void setSchoolMajor(SchoolMajor schoolMajor) {
		this.schoolMajor = schoolMajor;
	}

}
