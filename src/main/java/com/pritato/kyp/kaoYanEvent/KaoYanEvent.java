/*
 * Base entity for plan events, mapped to columns through xUtils annotations. Fields marked
 * @Transient exist only in memory. It holds trigger and finish dates, a name, a level, a type and
 * a cost text. Neighbouring events are stored as ids and held in memory as objects. beginOrFinish
 * and firstFlag are working marks that KaoYanBookManager sets and reads while grouping events by
 * date.
 */
package com.pritato.kyp.kaoYanEvent;

import com.pritato.kyp.db.EntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Transient;

import java.sql.Date;

public class KaoYanEvent extends EntityBase{
	
	/**
	 * The sort key for KaoYanBookManager.compare and the date that events are grouped by.
	 */
	@Column(column = "triggertime")
	protected Date triggerTime;
	/**
	 * The linked objects are not stored; only nextEventId and preEventId persist, so the objects
	 * must be set again after a load.
	 */
	@Transient
	protected KaoYanEvent nextEvent;
	@Column(column = "nexteventid")
	protected int nextEventId;
	@Transient
	protected KaoYanEvent preEvent;
	@Column(column = "preEventId")
	protected int preEventId;
	@Column(column = "finishtime")
	protected Date finishTime;
	// 消耗的资源,及时间，任务量等，如20页
	@Column(column = "costtime")
	protected String costTime;
	@Column(column = "name")
	protected String name;
	@Column(column = "type")
	protected int type;
	// 注意可以并列
	@Column(column = "level")
	protected int level;
	/**
	 * Not stored. When grouping, a non-begin/finish event removes earlier begin/finish events with
	 * the same name from its date group.
	 */
	@Transient
	protected boolean beginOrFinish;
	
	// 是否为当前日期事件的最后
	@Transient
	private boolean firstFlag;

	/**
	 * The no-argument constructor lets the database library build instances when it reads rows.
	 */
	public KaoYanEvent() {

	}

	public KaoYanEvent(String name, int level, Date triggerTime) {
		this.name = name;
		this.level = level;
		this.triggerTime = triggerTime;
	}

	/**
	 * This is the only constructor that sets beginOrFinish; the others leave it false and
	 * finishTime null, except the last, which sets finishTime.
	 */
	public KaoYanEvent(String name, int level, Date triggerTime,
			boolean beginOrFinish) {
		this.name = name;
		this.level = level;
		this.triggerTime = triggerTime;
		this.beginOrFinish = beginOrFinish;
	}

	public KaoYanEvent(String name, int level, Date triggerTime, Date finishTime) {
		this.name = name;
		this.level = level;
		this.triggerTime = triggerTime;
		this.finishTime = finishTime;
	}

	@Override
	public String toString() {
		return "KaoYanEvent [triggerTime=" + triggerTime + ", name=" + name
				+ ", level=" + level + "]";
	}

	public Date getTriggerTime() {
		return triggerTime;
	}

	public String getName() {
		return name;
	}

	public int getLevel() {
		return level;
	}

	public void setNextEvent(KaoYanEvent nextEvent) {
		this.nextEvent = nextEvent;
	}

	public KaoYanEvent getNextEvent() {
		return nextEvent;
	}

	public KaoYanEvent getPreEvent() {
		return preEvent;
	}

	public void setPreEvent(KaoYanEvent preEvent) {
		this.preEvent = preEvent;
	}

	public int getPreEventId() {
		return preEventId;
	}

	public void setPreEventId(int preEventId) {
		this.preEventId = preEventId;
	}

	public void setTriggerTime(Date triggerTime) {
		this.triggerTime = triggerTime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getNextEventId() {
		return nextEventId;
	}

	public void setNextEventId(int nextEventId) {
		this.nextEventId = nextEventId;
	}

	public String getCostTime() {
		return costTime;
	}

	public void setCostTime(String costTime) {
		this.costTime = costTime;
	}

	public Date getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(Date finishTime) {
		this.finishTime = finishTime;
	}

	public boolean isBeginOrFinish() {
		return beginOrFinish;
	}

	public void setBeginOrFinish(boolean beginOrFinish) {
		this.beginOrFinish = beginOrFinish;
	}

	public void setFirstFlag(boolean firstFlag) {
		this.firstFlag = firstFlag;
	}

	public boolean isFirstFlag() {
		return firstFlag;
	}

}
