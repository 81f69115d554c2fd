/*
 * Entity for the major table: a major's name, its broader top major, a type number and a flag for
 * whether the major includes math.
 */
package com.pritato.kyp.dbEntity;

import com.pritato.kyp.db.EntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "major")
public class Major extends EntityBase {
	public Major(){}
	
	public Major(String name,int type){
		this.name = name;
		this.type = type;
	}
	
	public Major(String name,String topMajor){
		this.name = name;
		this.topMajor = topMajor;
	}
	
	public Major(String name) {
		this.name = name;
	}

	@Column(column = "name")
	private String name;
	@Column(column = "topmajor")
	private String topMajor;// 大专业
	/**
	 * No constructor sets this, so it stays false until setMathFlag(true) is called; while it is
	 * false, DailyTasksManager renames math books to its no-math placeholder.
	 */
	@Column(column = "mathflag")
	private boolean mathFlag;

	public boolean isMathFlag() {
		return mathFlag;
	}

	public void setMathFlag(boolean mathFlag) {
		this.mathFlag = mathFlag;
	}

	@Column(column = "type")
	private int type;

	/**
	 * Shows only name and type.
	 */
	@Override
	public String toString() {
		return "Major [name=" + name + ", type=" + type + "]";
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @param type
	 * 
	 *            the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}

	public String getTopMajor() {
		return topMajor;
	}

	public void setTopMajor(String topMajor) {
		this.topMajor = topMajor;
	}

}
