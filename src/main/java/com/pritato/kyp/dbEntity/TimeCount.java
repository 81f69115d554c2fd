/*
 * Stores one date in the "timecount" table and reports the whole days left until it.
 */
package com.pritato.kyp.dbEntity;

import com.pritato.kyp.db.EntityBase;
import com.pritato.kyp.utils.TimeUtils;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.sql.Date;

@Table(name = "timecount")//包含一个日期,存储考研时间节点
public class TimeCount extends EntityBase {
	@Column(column = "finaltime")
	private Date finalTime;
	
	
	public TimeCount() {
		
	}
	
	
	public TimeCount(String finalTime) {
		this.finalTime = TimeUtils.parseSqlDate(finalTime);
	}

	/**
	 * Subtracts now from finalTime in milliseconds and integer-divides by 86,400,000, truncating:
	 * 36 hours ahead gives "1天", 12 hours past gives "0天". finalTime must be set first.
	 */
	public String getLeftTime() {
		return String.valueOf((finalTime.getTime() - new java.util.Date().getTime())
				/ (24 * 60 * 60 * 1000)) + "天";
	}

	public Date getFinalTime() {
		return finalTime;
	}

	public void setFinalTime(Date finalTime) {
		this.finalTime = finalTime;
	}

	
}
