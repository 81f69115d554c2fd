/*
 * An event built only from a name, level and trigger time.
 */
package com.pritato.kyp.kaoYanEvent;

import java.sql.Date;

/**
 * 通知之类的事件
 */
public class KaoYanInfoEvent extends KaoYanEvent {

	public KaoYanInfoEvent(String name, int level, Date triggerTime) {
		super(name,level,triggerTime);
	}

}
