/*
 * Static date helpers for formatting and parsing yyyy-MM-dd strings, finding today's midnight, and
 * turning a timestamp into a display label. getDateString picks the label from how old the time is
 * and a SHOW_TYPE constant, and it relies on getCurrentDayTime for the day boundary. The
 * yearFormat and sdf instances are shared across calls.
 */
package com.privefen.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class DateUtil {
	
	/**
	 * 北京时间zone
	 */
	public final static TimeZone tz = TimeZone.getTimeZone("GMT+8:00");
	/** * 时间 */
	public final static SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * 简单类型的展示
	 */
	public static final int SHOW_TYPE_SIMPLE = 0;
	
	/**
	 * 综合类型的展示
	 */
	public static final int SHOW_TYPE_COMPLEX = 1;
	
	/**
	 * 所有类型的展示
	 */
	public static final int SHOW_TYPE_ALL = 2;
	
	/**
	 * 用于call历史
	 */
	public static final int SHOW_TYPE_CALL_LOG = 3;

	/**
	 * 用于call details
	 */
	public static final int SHOW_TYPE_CALL_DETAIL = 4;

	public static final boolean DEGUG = false;
	
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	
    /**
     * One day in milliseconds, 86,400,000; the int product fits before it widens to long.
     */
    private static final long ONEDAY = 1 * 24 * 60 * 60 * 1000;

    
    /**
     * Formats the current moment as yyyy-MM-dd and parses it back, which drops the time of day.
     * The result is the midnight that starts today in the default time zone; it is 0 only if that
     * parse fails.
     */
    public static long getCurrentDayTime(){
    	Date curDate = new Date(System.currentTimeMillis());
    	String fromatDate = yearFormat.format(curDate);
    	long curTimeLong = 0;
        try {
        	
        	curTimeLong= yearFormat.parse(fromatDate).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
        
        
        
        return curTimeLong;
    	
    }  
 
    
	
	/**
	 * 格式化日期.
	 * @param year
	 * @param month
	 * @param day
	 * @return
	 */
	public static String formatDate(int year,int month,int day){
		// Date takes a year offset from 1900 and a 0-based month, so formatDate(2015, 11, 6) gives
		// 2015-12-06. Out-of-range values roll over, so month 12 means January of the next year.
		Date d = new Date(year-1900, month, day);
		return yearFormat.format(d);
	}
	
	
	/**
	 * 获取某一天的时间.
	 * @param year
	 * @param month
	 * @param day
	 * @return
	 */

	public static long getDateMills(int year,int month,int day){
		// getInstance starts at the current moment and set changes only the date, so the result
		// keeps the present hour, minute, second and millisecond. The month is 0-based.
		Calendar ca=Calendar.getInstance(Locale.CHINA);
		ca.set(year, month, day);	
		TimeZone timeZone =  TimeZone.getDefault();
		ca.setTimeZone(timeZone);
		return ca.getTimeInMillis();
	}
	
	
	/**
	 * 获取时间字符串.
	 * 
	 * @param time
	 * @param type
	 * @return 按展示类型格式化后的时间
	 */
	public static String getDateString(final long time, final int type) {
		final Calendar c = Calendar.getInstance(tz);
		c.setTimeInMillis(time);
		
		final long currentTime = System.currentTimeMillis();
		final Calendar current_c = Calendar.getInstance(tz);
		current_c.setTimeInMillis(currentTime);

		int currentYear = current_c.get(Calendar.YEAR);
		int y = c.get(Calendar.YEAR);
		// Calendar months start at 0, hence the +1; every field here is read in the zone tz.
		int m = c.get(Calendar.MONTH) + 1;
		int d = c.get(Calendar.DAY_OF_MONTH);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		int second = c.get(Calendar.SECOND);

		// 判断是否当天
		long t = currentTime - time;
		// t is how long ago time was and t2 is how long ago today's midnight was. So 0 < t < t2
		// means earlier today, and t2 <= t < t2 + ONEDAY means yesterday; future times fail both
		// tests. Example at 15:00: a 09:30 time gives t = 5.5 h, below t2 = 15 h, so today.
		// Yesterday at 20:00 gives t = 19 h, between 15 h and 39 h, so yesterday.
		long t2 = currentTime - getCurrentDayTime();

		
		
		String dateStr = "";
		if (t < t2 && t > 0L) {
			if (type == SHOW_TYPE_SIMPLE) {
				// Numbers under 10 get a leading 0, so 9:05 shows as 09:05. SHOW_TYPE_ALL and
				// unknown types take the last else of each group, which adds seconds.
				dateStr = ((hour < 10) ? ("0" + hour) : hour) + ":" + ((minute < 10) ? ("0" + minute) : minute);
			} else if (type == SHOW_TYPE_COMPLEX) {
				dateStr = "今天  " + ((hour < 10) ? ("0" + hour) : hour) + ":" + ((minute < 10) ? ("0" + minute) : minute);
			} else if (type == SHOW_TYPE_CALL_LOG) {
				dateStr = "今天  " + ((hour < 10) ? ("0" + hour) : hour) + ":" + ((minute < 10) ? ("0" + minute) : minute);
			} else if (type == SHOW_TYPE_CALL_DETAIL) {
				dateStr = "今天  ";
			} else {
				dateStr = ((hour < 10) ? ("0" + hour) : hour) + ":" + ((minute < 10) ? ("0" + minute) : minute) + ":" + ((second < 10) ? ("0" + second) : second);
			}
			
		}  else if (t < 1*ONEDAY + t2 && t > 0L) {
			if (type == SHOW_TYPE_SIMPLE || type == SHOW_TYPE_CALL_DETAIL) {
				dateStr = "昨天  ";
			} else if (type == SHOW_TYPE_COMPLEX) {
				dateStr = "昨天  " + ((hour < 10) ? ("0" + hour) : hour) + ":" + ((minute < 10) ? ("0" + minute) : minute);
			} else if (type == SHOW_TYPE_CALL_LOG) {
				dateStr = "昨天  " + ((hour < 10) ? ("0" + hour) : hour) + ":" + ((minute < 10) ? ("0" + minute) : minute);
			} else {
				dateStr = "昨天  " + ((hour < 10) ? ("0" + hour) : hour) + ":" + ((minute < 10) ? ("0" + minute) : minute) + ":" + ((second < 10) ? ("0" + second) : second);
			}
			
		} else if (y == currentYear) {
			// Neither today nor yesterday, but in the current year: shows month and day, and adds
			// the year only for SHOW_TYPE_CALL_DETAIL.
			if (type == SHOW_TYPE_SIMPLE) {
				dateStr = ((m < 10) ? ("0" + m) : m) + "/" + ((d < 10) ? ("0" + d) : d);
			} else if (type == SHOW_TYPE_COMPLEX) {
				dateStr = ((m < 10) ? ("0" + m) : m) + "月" + ((d < 10) ? ("0" + d) : d) + "日";
			} else if (type == SHOW_TYPE_CALL_LOG || type == SHOW_TYPE_COMPLEX) {
				dateStr = ((m < 10) ? ("0" + m) : m) + "/" + ((d < 10) ? ("0" + d) : d) + " " + ((hour < 10) ? ("0" + hour) : hour) + ":" + ((minute < 10) ? ("0" + minute) : minute);
			} else if (type == SHOW_TYPE_CALL_DETAIL) {
				dateStr = y +"/" + ((m < 10) ? ("0" + m) : m) + "/" + ((d < 10) ? ("0" + d) : d);
			} else {
				dateStr = ((m < 10) ? ("0" + m) : m) + "月" + ((d < 10) ? ("0" + d) : d) + "日 " + ((hour < 10) ? ("0" + hour) : hour) + ":" + ((minute < 10) ? ("0" + minute) : minute) + ":" + ((second < 10) ? ("0" + second) : second);
			}
			
		} else {
			// Any other year, including future ones; every type in this group shows the full year.
			if (type == SHOW_TYPE_SIMPLE) {
				dateStr = y +"/" + ((m < 10) ? ("0" + m) : m) + "/" + ((d < 10) ? ("0" + d) : d);
			} else if (type == SHOW_TYPE_COMPLEX) {
				dateStr = y + "年" +((m < 10) ? ("0" + m) : m) + "月" + ((d < 10) ? ("0" + d) : d) + "日";
			} else if (type == SHOW_TYPE_CALL_LOG || type == SHOW_TYPE_COMPLEX) {
				dateStr = y +"/" + ((m < 10) ? ("0" + m) : m) + "/" + ((d < 10) ? ("0" + d) : d) + "  ";
			} else if (type == SHOW_TYPE_CALL_DETAIL) {
				dateStr = y +"/" + ((m < 10) ? ("0" + m) : m) + "/" + ((d < 10) ? ("0" + d) : d) ;
			} else {
				dateStr = y + "年" +((m < 10) ? ("0" + m) : m) + "月" + ((d < 10) ? ("0" + d) : d) + "日 " + ((hour < 10) ? ("0" + hour) : hour) + ":" + ((minute < 10) ? ("0" + minute) : minute) + ":" + ((second < 10) ? ("0" + second) : second);
			}
			
		}

		return dateStr;
	}
	
	
	/**調用系統時間並返回*/
	public static long getCurrentTime(){
		
		// Seconds since the epoch, not milliseconds.
		return System.currentTimeMillis() / 1000;
		
	}

    /**
     * 将日期字符串转化为时间戳，返回long
     * @param result
     */
    public static long getActiveTimelong(String result) {
        //返回时间戳
        long mytime;
       Date date;
		try {
			// A string that does not parse as yyyy-MM-dd yields the current time in milliseconds
			// instead of an exception.
			date = yearFormat.parse(result);
			mytime = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			mytime = System.currentTimeMillis();
		}
       
        return mytime;
    }

    // 返回时间
    public static String toLeaveString(String perfix, Date startTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date endTime = new Date();
        // Splits the elapsed milliseconds into whole days, then the leftover hours, minutes and
        // seconds, and shows only the largest positive unit. For example, 90,061,000 ms gives day
        // 1, so the result is perfix followed by 1天前. A startTime in the future leaves every part
        // at or below zero, so the seconds branch is taken.
        long l = endTime.getTime() - startTime.getTime();
        long day = l / (1000 * 60 * 60 * 24);
        long hour = (l / (1000 * 60 * 60) - day * 24);
        long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        StringBuffer t = new StringBuffer();
        t.append(perfix);
        if (day > 0) {
            t.append(day + "天前");
        } else if (hour > 0) {
            t.append(hour + "小时前");
        } else if (min > 0) {
            t.append(min + "分钟前");
        } else {
            t.append(s + "秒钟前");
        }
        return t.toString();
    }
    
    /**
     * 判断两个时间是否是同一天
     * @param date1
     * @param date2
     */
    public static boolean isSameDay(Date date1, Date date2) {
        // Compares yyyy-MM-dd strings in the default time zone, so any two times on the same
        // calendar date match, whatever their hour.
        return sdf.format(date1).equals(sdf.format(date2));
    }
    
    public final static String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
