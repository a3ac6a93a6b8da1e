/*
 * Turns counts and timestamps into short display strings. Counts go through formatCount
 * (ten-thousand units with one rounded decimal), formatKiloCount, formatBadgeCount, or grouping by
 * ThousandsFormatter, which all grouped-number entry points share through formatWithSeparators.
 * Time inputs, whether formatted strings or millisecond values, end in formatRelativeTime. That
 * method compares them with a current time from DateUtils.elapsedSince(Global.tolerance).
 * showLiveCountdown separately formats the time left before a start time and pads a TextView once
 * that time has passed.
 */
package com.fenlatec.media.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.fenlatec.media.R;
import com.fenlatec.media.data.http.Global;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TextFormatUtils {

	private TextFormatUtils() {}

	private static String formatIntCount(int count) {
		return formatCount(count);
	}

	private static String formatWithSeparators(long value) {
		return ThousandsFormatter.addThousandsSeparators(String.valueOf(value));
	}

	public static String formatGroupedNumber(long value) {
		return formatWithSeparators(value);
	}

	public static String formatGroupedCount(long value) {
		return formatWithSeparators(value);
	}

	/**
	 * Negative counts are returned as they are; 100 and above become "99+".
	 */
	public static String formatBadgeCount(int count) {
		if (count > 99) {
			return "99+";
		}
		return Integer.toString(count);
	}

	/**
	 * Integer arithmetic rounds on the hundreds digit before "K" is appended: 1550 gives 1 + 1, so
	 * "2K", and 1499 gives "1K". Counts below 1000, negatives included, are printed plainly.
	 */
	public static String formatKiloCount(int count) {
		String text = "";
		if (count >= 1000) {
			text = count / 1000
					+ ((count % 1000) / 100 >= 5 ? 1 : 0)
					+ "K";
		} else {
			text += count;
		}
		return text;
	}

	public static String formatGroupedValue(long value) {
		return formatWithSeparators(value);
	}

	/**
	 * Keeps one decimal of ten-thousands, rounded on the hundreds digit: 12345 gives base 1 and
	 * inner 2, so "1.2万". Rounding can carry: 19960 gives inner 9 + 1 = 10, which moves into base
	 * and gives "2万" with no decimal.
	 */
	private static void appendWanFormat(int count, StringBuilder builder) {
		int innerNum = (count % 10000) / 1000;
		innerNum += (count % 1000) / 100 >= 5 ? 1 : 0;
		int base = count / 10000;
		if (innerNum >= 10) {
			base += innerNum / 10;
			innerNum = innerNum % 10;
		}
		builder.append(base);
		if (innerNum > 0 && innerNum < 10) {
			builder.append(".").append(innerNum);
		}
		builder.append("万");
	}

	public static String formatNumericString(String value) {
		if (TextUtils.isEmpty(value)) {
			return "0";
		}
		// A non-numeric string throws NumberFormatException here.
		int count = Integer.valueOf(value);
		return formatCount(count);
	}

	public static String formatCount(int count) {
		StringBuilder builder = new StringBuilder();
		if (count >= 10000) {
			appendWanFormat(count, builder);
		} else {
			builder.append(count);
		}
		return builder.toString();
	}

	public static String passThrough(String value) {
		return value;
	}

	public static String formatDateText(String value) {
		return formatTimestampString(value);
	}

	public static String formatTimeAgoCompact(long time) {
		return formatTimeAgo(time);
	}



	/**
	 * Empty text or the literal "null" gives "". Text that the DateUtils second format cannot
	 * parse is returned unchanged.
	 */
	public static String formatTimestampString(String text) {
		String returnStr = "";
		if (!TextUtils.isEmpty(text) && !"null".equalsIgnoreCase(text)) {
			try {
				long createTime = DateUtils.DATE_TIME_SECOND_FORMAT.parse(
						text).getTime();
				returnStr = formatRelativeTime(createTime);
			} catch (ParseException e) {
				// 解析失败时返回原文本
				returnStr = text;
			}
		}
		return returnStr;
	}

	public static String formatTimeAgoText(String time) {
		if (!TextUtils.isEmpty(time) && !"null".equalsIgnoreCase(time)) {
			return formatTimeAgoString(time);
		}
		return "";
	}

	public static String formatTimeAgo(long createTime) {
		return formatRelativeTime(createTime);
	}

	/**
	 * The string must be epoch milliseconds in decimal; otherwise the error is printed and "" is
	 * returned.
	 */
	protected static String formatTimeAgoString(String time) {
		String returnStr = "";
		try {
			long createTime = Long.parseLong(time);
			returnStr = formatRelativeTime(createTime);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return returnStr;
	}

	protected static String formatRelativeTime(long createTime) {
		StringBuilder builder = new StringBuilder();
		long ctlNowTime = DateUtils.elapsedSince(Global.tolerance);
		long diffTime = ctlNowTime - createTime;
		// Differences under a minute give "刚刚", including negative ones from future times.
		if (diffTime < 60000L) {
			builder.append("刚刚");
		} else {
			if(diffTime<3600000L) {
				// Minutes and hours are truncated to whole units: 150000 ms gives "2分钟前".
				builder.append(diffTime/1000/60).append("分钟前");
			}else if(diffTime < 86400000L){
				builder.append(diffTime/60/60/1000).append("小时前");
			}else{
				Calendar calendar = Calendar.getInstance();
				Calendar now = Calendar.getInstance();
				calendar.setTimeInMillis(createTime);
				now.setTimeInMillis(ctlNowTime);
				int cDay = calendar.get(Calendar.DAY_OF_MONTH);
				int cMonth = calendar.get(Calendar.MONTH);
				int cYear = calendar.get(Calendar.YEAR);
				int nDay = now.get(Calendar.DAY_OF_MONTH);
				int nMonth = now.get(Calendar.MONTH);
				int nYear = now.get(Calendar.YEAR);
				// Days compare day-of-month only. Within the same month and year a gap under 4
				// gives "N天前", so created late on the 3rd and viewed early on the 5th gives "2天前".
				// Every other case uses MONTH_DAY_TIME_FORMAT.
				int diff = nDay-cDay;
				if(cYear == nYear && cMonth == nMonth && diff < 4){
					builder.append(diff).append("天前");
				}else {
					builder.append(DateUtils.formatMillis(createTime, DateUtils.MONTH_DAY_TIME_FORMAT));
				}
			}

		}
		return builder.toString();
	}

	/**
	 * Formats in the default locale and time zone and splits into four parts: year, then month and
	 * day without leading zeros, then the HH:mm:ss time.
	 */
	public static String[] splitDateParts(long createTime) {
		String text = new SimpleDateFormat("yyyy,M,d,HH:mm:ss").format(createTime);
		return text.split(",");
	}

	// 直播倒计时
	public static String showLiveCountdown(Context context, TextView tv_online,
			String begin_time) {
		// If begin_time fails to parse, it is returned unchanged.
		final SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		String time_str = begin_time;
		try {
			// 当前时间
			Date end = new Date();
			end.setTime(System.currentTimeMillis());
			// 开始时间
			Date begin = dateFormat.parse(begin_time);
			// 计算出当前时间与开始时间的时间差
			long diff = begin.getTime() - end.getTime();
			if (diff > 0) {
				// With 90 minutes left, diff 5400000 gives day 0, hour 1 and min 30, so the text
				// is from_begin + "1小时30分". Seconds are dropped, so under a minute left reads
				// "0小时0分".
				long day = diff / (24 * 60 * 60 * 1000); // 天
				long hour = (diff / (60 * 60 * 1000) - day * 24); // 小时
				long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60); // 分钟
				// 大于一天时显示x天，小于则显示小时分钟
				if (day > 0) {
					time_str = day + "天";
				} else {
					time_str = context.getString(R.string.from_begin) + hour
							+ "小时" + min + "分";

				}
			} else {
				// Once the start time is reached or passed, the view's padding is set before the
				// begin_to_live text is returned.
				tv_online.setPadding(12, 0, 12, 0);
				time_str = context.getString(R.string.begin_to_live);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time_str;
	}

}
