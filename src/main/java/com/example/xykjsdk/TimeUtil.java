/*
 * Gives the current Unix time in whole seconds as text, and formats such a seconds string as a
 * date.
 */
package com.example.xykjsdk;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
	
	/**
	 * 当前时间的时间戳
	 */
	public static String getNowTimeStamp() {
		Long seconds = System.currentTimeMillis() / 1000;
		String currentTimeSeconds = String.valueOf(seconds);
		
		return currentTimeSeconds;
	}
	
	public static String TimeStamp2Date(String timestampString, String formats){
		if(TextUtils.isEmpty(formats))
			formats="yyyy-MM-dd HH:mm:ss";
		// The string holds seconds, so it is scaled to milliseconds for Date: "1" becomes 1000 ms;
		// non-numeric text makes parseLong throw NumberFormatException.
		Long timestamp = Long.parseLong(timestampString)*1000;
		String date = new SimpleDateFormat(formats, Locale.CHINA).format(new Date(timestamp));
		return date;
	}

}
