package com.pritato.kyp.userTools;

/**
 * 闹钟类
 */
public class AlarmClock {
	
	//名字
	private String name;
	
	//触发时间 
	private String triggerTime;

}
