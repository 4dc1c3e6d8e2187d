/*
 * Turns second counts into short display strings: whole days, the largest unit, a clock, or hours
 * and minutes. It also formats numbers with US grouping.
 */
package app.core;

import java.text.NumberFormat;
import java.util.Locale;

public class TimeFormat {
	/**
	 * 200000 seconds is 2 full days, giving "02 Days"; anything under 86400 gives "0 Days".
	 */
	public static String formatDays(long seconds) {
		int days = (int) seconds / 86400;
		if (days > 0) {
			return String.format(Locale.getDefault(), "%02d Days", Integer.valueOf(days));
		} else {
			return "0 Days";
		}
	}

	// Shows only the largest unit, with minutes added below three hours.
	public static String formatDuration(long seconds) {
		// 9000 seconds is 2 h 30 m, giving "02:30 h"; 10800 gives "03 h", 125 gives "02 m" and 45
		// gives "45 s".
		int total = (int) seconds;
		int days = total / 86400;
		int hours = total / 3600 % 24;
		int minutes = (int) (seconds / 60L) % 60;
		int secs = total % 60;
		if (days > 0) {
			return String.format(Locale.getDefault(), "%02d Days", Integer.valueOf(days));
		} else if (hours > 0) {
			if (hours < 3 && minutes > 0) {
				return String.format(Locale.getDefault(), "%02d:%02d h", Integer.valueOf(hours), Integer.valueOf(minutes));
			} else {
				return String.format(Locale.getDefault(), "%02d h", Integer.valueOf(hours));
			}
		} else {
			return minutes > 0 ? String.format(Locale.getDefault(), "%02d m", Integer.valueOf(minutes))
					: String.format(Locale.getDefault(), "%02d s", Integer.valueOf(secs));
		}
	}

	/**
	 * 1234567 gives "1,234,567".
	 */
	public static String formatNumber(long value) {
		return NumberFormat.getNumberInstance(Locale.US).format(value);
	}

	/**
	 * Leading zero units are dropped: 90061 gives "01 Days 01:01:01", 3725 gives "01:02:05" and 65
	 * gives "01:05".
	 */
	public static String formatTimestamp(long seconds) {
		int total = (int) seconds;
		int days = total / 86400;
		int hours = total / 3600 % 24;
		int minutes = (int) (seconds / 60L) % 60;
		int secs = total % 60;
		if (days > 0) {
			return String.format(Locale.getDefault(), "%02d Days %02d:%02d:%02d", Integer.valueOf(days),
					Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(secs));
		} else if (hours > 0) {
			return String.format(Locale.getDefault(), "%02d:%02d:%02d", Integer.valueOf(hours),
					Integer.valueOf(minutes), Integer.valueOf(secs));
		} else {
			Locale locale = Locale.getDefault();
			if (minutes > 0) {
				return String.format(locale, "%02d:%02d", Integer.valueOf(minutes), Integer.valueOf(secs));
			} else {
				return String.format(locale, "%02d", Integer.valueOf(secs));
			}
		}
	}

	/**
	 * Hours are not wrapped at 24: 90000 gives "25:00", and 1500 gives "00:25".
	 */
	public static String formatHoursMinutes(long seconds) {
		int hours = (int) seconds / 3600;
		int minutes = (int) (seconds / 60L) % 60;
		if (hours > 0) {
			return String.format(Locale.getDefault(), "%02d:%02d", Integer.valueOf(hours), Integer.valueOf(minutes));
		} else {
			return String.format(Locale.getDefault(), "00:%02d", Integer.valueOf(minutes));
		}
	}
}
