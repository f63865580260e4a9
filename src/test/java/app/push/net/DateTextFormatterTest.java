/*
 * Checks the formatter's three display shapes and its parser in the default time zone. Today shows
 * HH:mm, other days this year show MM-dd HH:mm, other years show yyyy-MM-dd, and full date-time
 * text parses to epoch milliseconds.
 */
package app.push.net;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

public class DateTextFormatterTest {
    @Test
    public void formatsTodayThisYearAndOtherYears() {
        DateTextFormatter formatter = DateTextFormatter.getInstance();
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 7);
        assertEquals("00:07", formatter.formatRelative(today.getTimeInMillis()));

        Calendar sameYear = Calendar.getInstance();
        // January 1, or January 2 when today is January 1, so the date falls in this year but
        // never on today.
        sameYear.set(sameYear.get(Calendar.YEAR), Calendar.JANUARY,
                today.get(Calendar.DAY_OF_YEAR) == 1 ? 2 : 1, 14, 5);
        assertEquals(new SimpleDateFormat("MM-dd").format(sameYear.getTime()) + " 14:05",
                formatter.formatRelative(sameYear.getTimeInMillis()));

        Calendar otherYear = Calendar.getInstance();
        otherYear.set(2020, Calendar.MAY, 6, 9, 30);
        assertEquals("2020-05-06", formatter.formatRelative(otherYear.getTimeInMillis()));
    }

    @Test
    public void parsesFullDateTimeAndGivesZeroForBadText() {
        DateTextFormatter formatter = DateTextFormatter.getInstance();
        Calendar expected = Calendar.getInstance();
        // clear zeroes seconds and milliseconds, which the minute-precision text cannot carry.
        expected.clear();
        expected.set(2021, Calendar.MARCH, 5, 14, 5);
        assertEquals(expected.getTimeInMillis(), formatter.parseDateTime("2021-03-05 14:05"));
        // Unparseable text yields 0 instead of throwing.
        assertEquals(0, formatter.parseDateTime("yesterday"));
    }
}
