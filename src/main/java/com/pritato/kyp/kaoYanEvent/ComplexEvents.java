/*
 * Groups KaoYanBook events under one trigger date. add appends an event and sets triggerTime from
 * that event's date. If readFlag was set, add first drops every event that is neither begin nor
 * finish, then clears the flag. save writes one EventCompositionRelation per begin or finish
 * event, linking it to triggerTime, through db.
 */
package com.pritato.kyp.kaoYanEvent;

import com.pritato.kyp.db.EntityBase;
import com.pritato.kyp.dbEntity.EventCompositionRelation;
import com.pritato.kyp.dbEntity.KaoYanBook;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ComplexEvents extends EntityBase{
	
	protected ArrayList<KaoYanBook> events = new ArrayList<KaoYanBook>();//复合事件包含的具体事件
	private DbUtils db;
	
	protected String triggerTime;
	private boolean readFlag;//为true时，下次加入事件前先清除非开始/完成事件
	/**
	 * Leaves db null, so save works only after the DbUtils constructor or a copy of an instance
	 * that has a db.
	 */
	public ComplexEvents() {
		
	}
	
	/**
	 * The list is new, and each element is rebuilt through KaoYanBook's copying constructor. db is
	 * the same shared handle.
	 */
	public ComplexEvents(ComplexEvents buffer) {
		this.db = buffer.db;
		this.triggerTime = buffer.triggerTime;
		for(int i = 0 ; i < buffer.events.size();++i){
			KaoYanBook book = buffer.events.get(i);
			events.add(new KaoYanBook(book));
		}
		this.readFlag = buffer.readFlag;
	}
	
	public ComplexEvents(DbUtils db){
		this.db = db;
	}
	
	@Override
	public void save()
	{
		try {
			ArrayList<EventCompositionRelation> ecRelations = new ArrayList<EventCompositionRelation>();
			for(int i = 0 ; i < events.size(); ++i){
				KaoYanBook kye = events.get(i);
				if(kye.isBeginOrFinish())//只保存开始与完成事件与复合事件的关系
				{
					ecRelations.add(new EventCompositionRelation(triggerTime,kye));
				}
			}
			// Only DbException is caught, and it is printed and dropped, so callers get no signal
			// that the write failed.
			db.saveAll(ecRelations);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public void add(KaoYanBook kaoYanEvent){
		if(readFlag){
			for (int i = 0; i < events.size(); ++i) {
				KaoYanBook yanEvent = events.get(i);
				if(!yanEvent.isBeginOrFinish())
				{
					events.remove(i);
					// Stepping i back rechecks the element that shifted into slot i. With [x, y]
					// both removable: x goes, i becomes 0 again, and then y goes.
					--i;
				}
			}
		}
		events.add(kaoYanEvent);
		// Every add overwrites triggerTime with the newest event's day at day precision, for
		// example 2014-9-1 becomes "2014-09-01".
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		triggerTime = dateFormat.format(kaoYanEvent.getTriggerTime());
		readFlag = false;
	}

	public String getTriggerTime() {
		return triggerTime;
	}

	public int size() {
		return events.size();
	}

	public void remove(KaoYanBook event) {
		// This uses the Object overload of ArrayList.remove, so it drops only the first element
		// equal to event, unlike get, which takes an index.
		events.remove(event);
	}

	public KaoYanBook get(int j) {
		return events.get(j);
	}

	public boolean getReadFlag() {
		return readFlag;
	}

	public void setReadFlag(boolean b) {
		this.readFlag = b;
	}

	public void setTriggerTime(String triggerTime) {
		this.triggerTime = triggerTime;
	}
}
