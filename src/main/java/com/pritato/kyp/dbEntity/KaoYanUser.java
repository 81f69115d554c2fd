/*
 * User entity in table kaoyanuser holding account details, schools, the target major and the
 * chosen study plan. The major is joined by its id, while the plan is joined by its name, which
 * DailyTasksManager uses to filter plan-event rows. DbPreAdd creates one unregistered user named
 * LocalUser and finds it again through the isreg column.
 */
package com.pritato.kyp.dbEntity;

import com.pritato.kyp.db.EntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "kaoyanuser")
public class KaoYanUser extends EntityBase{
	public KaoYanUser(){
		super();
	}
	@Column(column = "name")
	private String name;
	
	@Column(column = "account")
	private String account;
	
	@Column(column = "password")
	private String password;
	
	@Column(column = "regtime")
	private String regTime;
	
	@Column(column = "preschool")
	private String preSchool;
	
	@Column(column = "targetschool")
	private String targetSchool;
	
	@Foreign(column = "targetmajor", foreign = "id")
	private Major targetMajor;
	
	@Column(column = "startreviewtime")
	private String startReviewTime;
	
	/**
	 * Joined on the plan's name rather than an id, so a plan built from its name alone is enough
	 * to link.
	 */
	@Foreign(column = "kaoyanplan", foreign = "name")
	private KaoYanPlan kaoYanPlan;
	
	@Column(column = "planprogress")
	private int planProgress;
	
	/**
	 * Defaults to false, the value DbPreAdd queries for when it looks up the local user.
	 */
	@Column(column = "isreg")
	private boolean isReg;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getRegTime() {
		return regTime;
	}
	public void setRegTime(String regTime) {
		this.regTime = regTime;
	}
	public String getPreSchool() {
		return preSchool;
	}
	public void setPreSchool(String preSchool) {
		this.preSchool = preSchool;
	}
	public String getTargetSchool() {
		return targetSchool;
	}
	public void setTargetSchool(String targetSchool) {
		this.targetSchool = targetSchool;
	}
	public Major getTargetMajor() {
		return targetMajor;
	}
	public void setTargetMajor(Major targetMajor) {
		this.targetMajor = targetMajor;
	}
	public void setPlanProgress(int planProgress) {
		this.planProgress = planProgress;
	}
	public String getStartReviewTime() {
		return startReviewTime;
	}
	public void setStartReviewTime(String startReviewTime) {
		this.startReviewTime = startReviewTime;
	}
	/**
	 * Never returns null: with no plan set, it returns a fresh plan named 稳扎稳打型 without storing it
	 * in the field, so that default is rebuilt on each call.
	 */
	public KaoYanPlan getKaoYanPlan() {
		return kaoYanPlan == null ? new KaoYanPlan("稳扎稳打型"): kaoYanPlan;
	}
	public void setKaoYanPlan(KaoYanPlan kaoYanPlan) {
		this.kaoYanPlan = kaoYanPlan;
	}
	public int getPlanProgress() {
		return planProgress;
	}
	/**
	 * Writes the same planProgress field as setPlanProgress.
	 */
	public void setPlanprogress(int planprogress) {
		planProgress = planprogress;
	}
	public boolean isReg() {
		return isReg;
	}
	public void setReg(boolean isReg) {
		this.isReg = isReg;
	}
	
	/**
	 * Leaves out the plan, the progress and the registration flag.
	 */
	@Override
	public String toString() {
		return "KaoYanUser [name=" + name + ", account=" + account
				+ ", password=" + password + ", regTime=" + regTime
				+ ", preSchool=" + preSchool + ", targetSchool="
				+ targetSchool + ", targetMajor=" + targetMajor
				+ ", startReviewTime=" + startReviewTime + "]";
	}

}
