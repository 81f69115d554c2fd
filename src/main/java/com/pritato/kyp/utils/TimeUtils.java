/*
 * Converts between text and java.sql.Date values. A parse failure prints its stack trace and
 * yields null rather than throwing, and the helpers for today use the default time zone.
 */
package com.pritato.kyp.utils;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class TimeUtils {
	public static Date parseSqlDate(String strdate) {
		Date date = null;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			date = new Date(simpleDateFormat.parse(strdate).getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static Date parseSqlTime(String strdate) {
		Date date = null;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
		try {
			date = new Date(simpleDateFormat.parse(strdate).getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Truncates the current instant to midnight by formatting it as yyyy-MM-dd and parsing that
	 * text back, so the time of day is dropped.
	 */
	public static Date getDateToday() {
		java.util.Date d = new java.util.Date();
		Date sd = new Date(d.getTime());
		return parseSqlDate(sd.toString());
	}

	// yyyy-mm-dd
	public static String getStrDateToday() {
		java.util.Date d = new java.util.Date();
		Date sd = new Date(d.getTime());
		return sd.toString();
	}
}
