/*
 * Date and time helpers built on Calendar and SimpleDateFormat in the default time zone and
 * locale. They read fields of the current moment, parse and format yyyy-MM-dd style strings, step
 * by days, weeks and months, and convert a day of the week to and from a one-byte bitmask. The
 * current-moment getters share one static Calendar that each call resets to now; every other
 * method makes its own Calendar and formatter per call. Parse failures are handled per method:
 * some return null, 0 or an empty string, and others let the exception through.
 */
package com.vellenia.blelibrary.utils;

import java.math.BigInteger;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The getters of the current date and time set the shared static calendar to now before reading
 * it.
 */
@Deprecated
public class CalendarUtil {
    /**
     * Shared by getYear, getMonth, getDay, getHours, getMinites and getSec; each of them sets it
     * to now and reads one field.
     */
    private static Calendar calendar = Calendar.getInstance();

    /**
     * 获取今年是哪一年
     * @return 2015
     */
    public static int getYear() {
        calendar.setTime(new Date(System.currentTimeMillis()));
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 获 取本月是哪一月
     */
    public static int getMonth() {
        calendar.setTime(new Date(System.currentTimeMillis()));
        // Calendar.MONTH counts from 0, so 1 is added to give 1 to 12.
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * 获得周几
     */
    public static String getWeekOfDate(Date date) {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. After subtracting 1 it indexes
        // this table, so Sunday maps to "07", Monday to "01" and Saturday to "06".
        String[] weekDaysName = {"07", "01", "02", "03", "04",
                "05", "06"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int intWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (intWeek < 0) {
            intWeek = 0;
        }
        return weekDaysName[intWeek];
    }

    public static int getWeekOfDate() {
        // Parses the two-digit string back to 1 to 7, with Monday as 1 and Sunday as 7.
        return Integer.valueOf(getWeekOfDate(getToday()));
    }

    /**
     * 得到本月的第几日
     */

    public static int getDay() {
        calendar.setTime(new Date(System.currentTimeMillis()));
        // Calendar.DATE is the day of the month, 1 to 31.
        return calendar.get(Calendar.DATE);
    }

    /**
     * 得到现在的小时
     */
    public static int getHours() {

        calendar.setTime(new Date(System.currentTimeMillis()));
        // HOUR_OF_DAY is the 24-hour clock, 0 to 23.
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 得到现在的 分钟数
     */
    public static int getMinites() {
        calendar.setTime(new Date(System.currentTimeMillis()));
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * 得到现在的 秒种数
     */
    public static int getSec() {
        calendar.setTime(new Date(System.currentTimeMillis()));
        return calendar.get(Calendar.SECOND);
    }

    /**
     * 得到两个之间的天数
     */
    public static String getTwoDay(String theDate, String getDate) {
        // Subtracts getDate from theDate and divides by one day in milliseconds, truncating toward
        // zero. Two dates two days apart give "2", or "-2" in the reverse order. Any parse error,
        // including null input, returns an empty string.
        String iDay = "";
        String dayCount = "";
        long diffMillis = 0L;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = formatter.parse(theDate);
            Date date2 = formatter.parse(getDate);
            diffMillis = date1.getTime() - date2.getTime();
            iDay = String.valueOf(diffMillis / (1000 * 60 * 60 * 24));
            dayCount = iDay + "";
        } catch (Exception e) {
            return "";
        }
        return dayCount;
    }

    /**
     * 得到星期
     *
     * @param pTime 传入的时间（"2012-03-12"）
     */
    public static String getWeek(String pTime) {
        // strToDate returns null for text it cannot parse, and Calendar.setTime then throws, so
        // bad input is not caught here. EEEE gives the full day name in the default locale.
        String Week = "";
        Date date = strToDate(pTime);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        SimpleDateFormat format = new SimpleDateFormat("EEEE");
        Week = format.format(c.getTime());
        return Week;
    }

    /**
     * string 类型转换为date 类型 strTime的时间格式和yyyy-MM-dd的时间格式必须相同
     *
     * @param pTime 传入的时间（"2012-03-12"）
     */
    public static Date strToDate(String pTime) {
        SimpleDateFormat formatter;
        formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Parsing with a ParsePosition returns null on failure instead of throwing, and it ignores
        // any text after the date.
        return formatter.parse(pTime, new ParsePosition(0));
    }

    /**
     * Same day difference as getTwoDay, but as a number. Null, empty or unparseable input returns
     * 0, which cannot be told apart from two equal dates.
     */
    public static long getDays(String date1, String date2) {
        if (date1 == null || date1.equals(""))
            return 0;
        if (date2 == null || date2.equals(""))
            return 0;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        Date mydate = null;
        try {
            date = formatter.parse(date1);
            mydate = formatter.parse(date2);
        } catch (Exception e) {
            return 0;
        }
        return (date.getTime() - mydate.getTime()) / (24 * 60 * 60 * 1000);
    }

    /**
     * 取得当前周的周天和周六
     *
     * @return String[0]:周天 String[1]:周六
     */
    public static String[] getCurrentSundayAndSexday() {
        String[] 	currentSundayAndSexday=	new String[2];
        Date begin;
        Date end;
        // Moving back DAY_OF_WEEK minus 1 days lands on the Sunday that starts the week: a
        // Wednesday, value 4, moves back 3 days, and adding 6 then reaches Saturday. Only the date
        // part is formatted, so the time of day carried along does not matter.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DATE, 1 - cal.get(Calendar.DAY_OF_WEEK));// 获取本周日的日期
        begin = cal.getTime();
        cal.add(Calendar.DATE, 6);// 获取本周六的日期
        end = cal.getTime();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        String sunday = sf.format(begin);
        String saturday= sf.format(end);
        currentSundayAndSexday[0]=sunday;
        currentSundayAndSexday[1]=saturday;
        return currentSundayAndSexday;
    }

    /**
     * 得到周天
     */
    public static Date getWeekSunday(Date date) {

        // Same Sunday step as above, but the returned Date keeps the input's time of day.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, 1 - cal.get(Calendar.DAY_OF_WEEK));// 获取本周日的日期
        return cal.getTime();
    }

    /**
     * 得到周六
     */
    public static Date getWeekSatday(Date date) {

        // 7 minus DAY_OF_WEEK moves forward to Saturday: a Wednesday, value 4, moves forward 3
        // days, and a Saturday stays put.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, 7 - cal.get(Calendar.DAY_OF_WEEK));// 获取本周六的日期
        return cal.getTime();
    }

    // 按指定格式获得当前时间字符串
    public static String getNowTime(String pattern) {
        String time = "";
        Date now = new Date();
        // The pattern is used as given; an invalid pattern makes the SimpleDateFormat constructor
        // throw.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        time = formatter.format(now);
        return time;
    }

    /**
     * @return 得到指定年月的第一天
     */
    public static Date getMonthFirst(int year, int month) {
        // Only year, month and day are set, so the result carries the current time of day rather
        // than midnight.
        Calendar ca = Calendar.getInstance();
        ca.set(Calendar.YEAR, year);// 年
        ca.set(Calendar.MONTH, month - 1); // 月份是从0开始的，所以-1 从0-11月
        ca.set(Calendar.DAY_OF_MONTH, 1);// 日
        return ca.getTime();
    }

    /**
     * @return 得到指定年月的最后一天
     */
    public static Date getMonthEnd(int year, int month) {
        Calendar ca = Calendar.getInstance();
        ca.set(Calendar.YEAR, year);// 年
        ca.set(Calendar.MONTH, month - 1); // 月份是从0开始的，所以-1 从0-11月
        ca.set(Calendar.DAY_OF_MONTH, 1);// ca设置的DAY_OF_MONTH为1,才能调用add函数
        // From the first of the month, one month on and one day back gives the last day. Month 2
        // lands on the first of March and then steps back to the last day of February. Month 12
        // rolls into January of the next year and then steps back to the last day of December.
        ca.add(Calendar.MONTH, 1);
        ca.add(Calendar.DAY_OF_MONTH, -1);
        return ca.getTime();
    }

    public static long getcurrentSystemTime() {
        return System.currentTimeMillis();
    }

    /**
     * 得到现在的时间
     */
    public static String getNowTime() {
        String time = "";
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date();
        try {
            time = formatter.format(curDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return time;
    }

    /**
     * 格式化时间2,yyyyMMdd
     *
     * @param timedata -时间-
     */
    public static long getNowTimeByInt(String timedata) {
        // Removing dashes turns yyyy-MM-dd into an eight-digit yyyyMMdd number, which fits an int.
        // Non-numeric input returns 0. A null string throws, because only NumberFormatException is
        // caught.
        long time = 0;
        try {
            time = Integer.valueOf(timedata.replace("-", ""));
        } catch (NumberFormatException e) {

            e.printStackTrace();
            return time;
        }
        return time;
    }

    /**
     * 格式化时间 yyyyMMddHHmmss
     *
     * @param timedata -时间-
     */
    public static long getNowTimeByInt1(String timedata) {
        long time = 0;
        try {
            timedata = timedata.replace("-", "");
            timedata = timedata.replace(":", "");
            timedata = timedata.replace(" ", "");
            // After dashes, colons and spaces are removed, dropping the last two characters cuts
            // the seconds, so yyyy-MM-dd HH:mm:ss becomes a 12-digit yyyyMMddHHmm. BigInteger
            // parses it because 12 digits exceed an int. A string shorter than two characters
            // makes substring throw, and that exception is not caught.
            timedata = timedata.substring(0, timedata.length() - 2);
            time = new BigInteger(timedata).longValue();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return time;
        }
        return time;
    }

    /**
     * Date to String
     */
    public static String getDateToString(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        return formatter.format(date);
    }

    /**
     * long to Date
     */
    public static Date getTimeLongToDate(long date) {

        // The number's decimal digits are parsed as yyyyMMdd. A ParseException is printed and null
        // is returned. Parsing is lenient by default, so out-of-range fields roll over into later
        // months.
        String timeStr = Long.toString(date);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        Date d = null;
        try {
            d = simpleDateFormat.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }


    /**
     * 获取当前的时间根据毫秒
     */
    public static String getDDMMYYYYDate(long time) {
        String timeString = "";
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        try {
            timeString = formatter.format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeString;
    }

    /**
     * 获取当前的时间根据毫秒
     */
    public static String getYYYYMMDDDate(long time) {
        String timeString = "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            timeString = formatter.format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeString;
    }

    /**
     * 获取当天的时间
     */
    public static Date getToday() {
        // Returns the current date and time, not midnight.
        Calendar c = Calendar.getInstance();
        return c.getTime();
    }

    /**
     * 获取当天的前一天
     */
    public static Date getSpecifiedDayBefore(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        // Setting DATE to day minus 1 relies on the lenient Calendar: on the first of a month, day
        // 0 rolls back to the last day of the previous month.
        int day = c.get(Calendar.DATE);
        c.set(Calendar.DATE, day - 1);
        return c.getTime();
    }

    /**
     * 获取当天的后一天
     */
    public static Date getSpecifiedDayAfter(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        // Past the month's last day, day plus 1 rolls over into the first of the next month.
        int day = c.get(Calendar.DATE);
        c.set(Calendar.DATE, day + 1);
        return c.getTime();
    }

    /**
     * 获取当天的前一个月
     */
    public static Date getMonthBefort(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // add keeps the day inside the month: 31 March gives 28 or 29 February.
        c.add(Calendar.MONTH, -1);
        return c.getTime();
    }

    /**
     * 获取当天的下一个月
     */
    public static Date getMonthAfter(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // As with getMonthBefort, the day is clamped: the 31st moves to the last day of a shorter
        // next month.
        c.add(Calendar.MONTH, 1);
        return c.getTime();
    }

    /**
     * 得到月
     */
    public static int getMonth(Date date) {

        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.MONTH) + 1;
    }

    /**
     * 得到年
     */
    public static int getYear(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.YEAR);
    }


    /**
     * string 类型转换为date 类型 strTime的时间格式和yyyyMMddHHmmss的时间格式必须相同
     */
    public static Date strToDateLong(String strTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        ParsePosition pos = new ParsePosition(0);
        return formatter.parse(strTime, pos);
    }

    /**
     * 提前几天的日子
     *
     * @param day 提前几天
     */
    public static String getDateBefore(Date d, int day) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        // A negative day moves forward in time. Lenient rollover handles crossing month and year
        // boundaries.
        c.set(Calendar.DATE, c.get(Calendar.DATE) - day);
        return getDateToString(c.getTime());
    }

    /**
     * @param time yyyy-MM-dd HH:mm:ss格式的日期
     * @return yyyyMMddHHmm格式的long时间
     */
    public static long strToLong(String time) {
        Date date = null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        // parse returns null on a mismatch and format then throws, so bad input is not caught
        // here. Reformatting and passing the text through getNowTimeByInt1 yields yyyyMMddHHmm,
        // with the seconds dropped.
        date = formatter.parse(time, pos);

        return getNowTimeByInt1(formatter.format(date));
    }


    /**
     * 星期几对应的位掩码
     */
    interface WeekDay {
        /**
         * Bit 0 is unused; Monday is bit 1 through Sunday at bit 7, so a mask fits one byte and
         * several days can be combined.
         */
        int WeekDayMon = 0x02;
        int WeekDayTue = 0x04;
        int WeekDayWed = 0x08;
        int WeekDayThu = 0x10;
        int WeekDayFri = 0x20;
        int WeekDaySat = 0x40;
        int WeekDaySun = 0x80;
    }

    /**
     * 确定当前的星期几，返回对应位掩码的十六进制字符串
     *
     * @param week 1 ,2...7
     */
    public static String getCurrentWeekHex(int week) {
        // Exactly one bit is set for week 1 (Monday) to 7 (Sunday); any other value leaves the
        // mask at 0.
        int dayInputmark = 0;  // 每天选中情况
        if (week == 7) {       // 周日
            dayInputmark |= CalendarUtil.WeekDay.WeekDaySun;
        }
        if (week == 6) {       // 周六
            dayInputmark |= CalendarUtil.WeekDay.WeekDaySat;
        }
        if (week == 5) {       // 周5
            dayInputmark |= CalendarUtil.WeekDay.WeekDayFri;
        }
        if (week == 4) {       // 周4
            dayInputmark |= CalendarUtil.WeekDay.WeekDayThu;
        }
        if (week == 3) {       // 周3
            dayInputmark |= CalendarUtil.WeekDay.WeekDayWed;
        }
        if (week == 2) {       // 周2
            dayInputmark |= CalendarUtil.WeekDay.WeekDayTue;
        }
        if (week == 1) {       // 周1
            dayInputmark |= CalendarUtil.WeekDay.WeekDayMon;
        }
        return StringHexUtils.ten2SixteenOfOneByte(dayInputmark);
    }

    /**
     * 根据十六进制数,  0x02 - 周一； 0x04 - 周二 ； 0x08 - 周三 以此类推
     */
    public static String getWeekString(String weeks) {

        int valueWeek = StringHexUtils.sixteenStr2Ten(weeks);

        StringBuilder weekString = new StringBuilder();

        // Each set day bit appends its name and a comma, Monday first, so the result ends with a
        // comma: 0x82 gives "Mon,Sun,". Bit 0 and a zero mask add nothing.
        if ((valueWeek & CalendarUtil.WeekDay.WeekDayMon) == CalendarUtil.WeekDay.WeekDayMon) {
            weekString.append("Mon");
            weekString.append(",");
        }
        if ((valueWeek & CalendarUtil.WeekDay.WeekDayTue) == CalendarUtil.WeekDay.WeekDayTue) {
            weekString.append("Tue");
            weekString.append(",");
        }
        if ((valueWeek & CalendarUtil.WeekDay.WeekDayWed) == CalendarUtil.WeekDay.WeekDayWed) {
            weekString.append("Wed");
            weekString.append(",");
        }
        if ((valueWeek & CalendarUtil.WeekDay.WeekDayThu) == CalendarUtil.WeekDay.WeekDayThu) {
            weekString.append("Thu");
            weekString.append(",");
        }
        if ((valueWeek & CalendarUtil.WeekDay.WeekDayFri) == CalendarUtil.WeekDay.WeekDayFri) {
            weekString.append("Fri");
            weekString.append(",");
        }
        if ((valueWeek & CalendarUtil.WeekDay.WeekDaySat) == CalendarUtil.WeekDay.WeekDaySat) {
            weekString.append("Sat");
            weekString.append(",");
        }
        if ((valueWeek & CalendarUtil.WeekDay.WeekDaySun) == CalendarUtil.WeekDay.WeekDaySun) {
            weekString.append("Sun");
            weekString.append(",");
        }
        return weekString.toString();
    }
}
