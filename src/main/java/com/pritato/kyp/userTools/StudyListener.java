/*
 * Holds start and end time strings; all three methods have empty bodies.
 */
package com.pritato.kyp.userTools;

//学习监视器
public class StudyListener {
	
	private String startTime;
	
	private String endTime;
	
	public void startListen(){
		
	}
	
	public void touchPhone(){
		
	}
	
	
	public void getLastTime(){
		
	}

}
