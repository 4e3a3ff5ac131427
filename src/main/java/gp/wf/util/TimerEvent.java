/*
 * Computes when a timer falls due, from a type and a text value. "timeDate" parses an absolute
 * local date-time, and "timeDuration" adds an ISO 8601 style duration to the current moment. Any
 * other type, text that does not match, or a parse failure returns null.
 */
package gp.wf.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimerEvent {

	public Date due(String timeType, String timeContent){
		try {
			if (timeType.equals("timeDate")){
				// Accepts no zone, offset or fraction part, so a value with a trailing "Z" fails
				// the parse and the outer catch returns null.
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
				return df.parse(timeContent);
			} else if (timeType.equals("timeDuration")){
				// ISO 8601 duration, e.g. P1Y2M3DT4H5M6S; missing parts are skipped
				Pattern pattern = Pattern.compile("P((\\d+)Y)?((\\d+)M)?((\\d+)D)?(T((\\d+)H)?((\\d+)M)?((\\d+)S)?)?");
				Matcher matcher = pattern.matcher(timeContent);
				// matches() needs the whole text to fit, so week forms such as "P2W" give null.
				if (!matcher.matches()) {
					return null;
				}
				Calendar cal = Calendar.getInstance();
				cal.setTime(new Date());
				try {
					// An absent group is null, so parseInt throws and the empty catch skips that
					// unit; "PT30M" adds only thirty minutes.
					cal.add(Calendar.YEAR, Integer.parseInt(matcher.group(2)));
				} catch (Exception e) {
				}
				try {
					cal.add(Calendar.MONTH, Integer.parseInt(matcher.group(4)));
				} catch (Exception e) {
				}
				try {
					cal.add(Calendar.DATE, Integer.parseInt(matcher.group(6)));
				} catch (Exception e) {
				}
				try {
					cal.add(Calendar.HOUR, Integer.parseInt(matcher.group(9)));
				} catch (Exception e) {
				}
				try {
					cal.add(Calendar.MINUTE, Integer.parseInt(matcher.group(11)));
				} catch (Exception e) {
				}
				try {
					cal.add(Calendar.SECOND, Integer.parseInt(matcher.group(13)));
				} catch (Exception e) {
				}
				return cal.getTime();
			}
		} catch (Exception e) {
		}
		return null;
	}
	
}
