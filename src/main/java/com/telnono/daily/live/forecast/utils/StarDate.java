package com.telnono.daily.live.forecast.utils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * An instant in UTC, given as now or as text such as "2000 January 1.5" (year, month name, day with a fraction of
 * a day), that MoonPhase reads as a decimal year.
 */
class StarDate {
    private static final String[] MONTHS = {"january", "february", "march", "april", "may", "june", "july",
            "august", "september", "october", "november", "december"};
    private final long millis;

    StarDate() {
        millis = System.currentTimeMillis();
    }

    StarDate(String date) {
        String[] parts = date.trim().split("\\s+");
        int month = -1;
        for (int i = 0; i < MONTHS.length; i++) {
            if (MONTHS[i].startsWith(parts[1].toLowerCase(Locale.US))) {
                month = i;
                break;
            }
        }
        if (month < 0) {
            throw new IllegalArgumentException("Unknown month in " + date);
        }
        double day = Double.parseDouble(parts[2]);
        Calendar cal = utc();
        cal.clear();
        cal.set(Integer.parseInt(parts[0]), month, 1);
        millis = cal.getTimeInMillis() + Math.round((day - 1) * 86400000d);
    }

    /**
     * The year plus the part of it that has passed, e.g. 2000.5 near the middle of 2000.
     */
    double decimalYears() {
        Calendar cal = utc();
        cal.setTimeInMillis(millis);
        int year = cal.get(Calendar.YEAR);
        cal.clear();
        cal.set(year, Calendar.JANUARY, 1);
        long start = cal.getTimeInMillis();
        cal.set(year + 1, Calendar.JANUARY, 1);
        long end = cal.getTimeInMillis();
        return year + (double) (millis - start) / (end - start);
    }

    private static Calendar utc() {
        return new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);
    }
}
