/*
 * Holds an ordered list of DailyComplexTasks that callers fill one at a time or replace whole; the
 * getter hands out the live list, so changes made through it show up here.
 */
package com.pritato.kyp.dailyTask;

import java.util.ArrayList;

public class DailyTasks {

	private ArrayList<DailyComplexTasks> timeQuantumEvents = new ArrayList<DailyComplexTasks>();

	public void getCurrentEvent() {
		
	}

	public ArrayList<DailyComplexTasks> getTimeQuantumEvents() {
		return timeQuantumEvents;
	}

	public void setTimeQuantumEvents(
			ArrayList<DailyComplexTasks> timeQuantumEvents) {
		this.timeQuantumEvents = timeQuantumEvents;
	}
	
	public void addTimeQuantumEvent(DailyComplexTasks timeQuantumEvent){
		this.timeQuantumEvents.add(timeQuantumEvent);
	}

	public void sortByTime() {
		
	}
	
	/**
	 * A newline goes before each entry, so entries A and B print as a newline, A, a newline, B,
	 * and an empty list prints an empty string.
	 */
	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		for(DailyComplexTasks timeQuantumEvent : timeQuantumEvents){
			stringBuilder.append("\n").append(timeQuantumEvent);
		}
		return stringBuilder.toString();
	}
}
