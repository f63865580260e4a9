/*
 * Formats message timestamps as short relative text and parses full date-time strings, through one
 * lazily created shared instance. formatRelative picks one of three patterns by comparing the
 * message's year and day of year with the current time. The calendars and formats live on the
 * instance and are reused on every call. releaseInstance drops the shared instance, so the next
 * getInstance builds a new one.
 */
package app.push.net;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期文本格式化
 */
public class DateTextFormatter {

    /**
     * Created on the first getInstance call and kept until releaseInstance.
     */
    private static DateTextFormatter instance;

    // 消息时间
    private Calendar messageCalendar = Calendar.getInstance();

    // 当前时间
    private Calendar nowCalendar = Calendar.getInstance();

    private Calendar dayCalendar = Calendar.getInstance();

    // 时间格式化
    private SimpleDateFormat timeFormat;

    // 日期格式化
    private SimpleDateFormat dateFormat;

    // 月、日、时间
    private SimpleDateFormat monthDayTimeFormat;
    //完整时间格式
    private SimpleDateFormat fullDateTimeFormat;

    /**
     * 构造函数
     */
    private DateTextFormatter() {
        Date date = new Date(System.currentTimeMillis());
        messageCalendar.setTime(date);
        nowCalendar.setTime(date);
        dayCalendar.setTime(date);
        // All four patterns use the default locale and time zone of the device.
        timeFormat = new SimpleDateFormat("HH:mm");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        monthDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm");
        fullDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    /**
     * 获取对象实例
     */
    public static DateTextFormatter getInstance() {
        if (instance == null) {
            instance = new DateTextFormatter();
        }
        return instance;
    }

    /**
     * 格式化时间（今天：时:分 非今天：月-日 时:分 非今年：年-月-日）
     */
    public String formatRelative(long timeMillis) {
        // Each call overwrites the shared calendars. Same year and same day gives HH:mm, same year
        // on another day gives MM-dd HH:mm, and any other year gives only yyyy-MM-dd. A message
        // from earlier today therefore shows just the time, and one from last year shows just the
        // date.
        long now = System.currentTimeMillis();
        messageCalendar.setTime(new Date(timeMillis));
        nowCalendar.setTime(new Date(now));
        dayCalendar.set(nowCalendar.get(Calendar.YEAR), nowCalendar.get(Calendar.MONTH), nowCalendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        long timeOfDay = dayCalendar.getTime().getTime();
        String time;
        if (messageCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)) {
            if (messageCalendar.get(Calendar.DAY_OF_YEAR) == nowCalendar.get(Calendar.DAY_OF_YEAR)) {
                time = timeFormat.format(messageCalendar.getTime());
            } else {
                time = monthDayTimeFormat.format(messageCalendar.getTime());
            }
        } else {
            time = dateFormat.format(messageCalendar.getTime());
        }
        return time;
    }

    //解析一个具体的时间字符串
    public long parseDateTime(String dateTimeString) {
        // Input must match yyyy-MM-dd HH:mm. When parsing fails, the stack trace is printed and 0
        // is returned.
        Date date = null;
        try {
            date = fullDateTimeFormat.parse(dateTimeString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date != null ? date.getTime() : 0;
    }

    /**
     * 清除对象属性
     */
    private void clearFields() {
        dayCalendar = null;
        nowCalendar = null;
        messageCalendar = null;
        monthDayTimeFormat = null;
        timeFormat = null;
        dateFormat = null;
    }

    /**
     * 释放实例
     */
    public static void releaseInstance() {
        // After release, getInstance creates a fresh formatter with new calendars and formats.
        if (instance != null) {
            instance.clearFields();
            instance = null;
        }
    }
}
