package zalsaria.app.liveholyshrines.SalaatTimesLibrary.util;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PrayTimeTest {

    private static int minutes(String time) {
        return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3));
    }

    private static void assertNear(String expected, String actual) {
        assertTrue("expected about " + expected + " but was " + actual, Math.abs(minutes(expected) - minutes(actual)) <= 2);
    }

    /**
     * Worked by hand for the equator at Greenwich on the 2024 March equinox: declination about 0,
     * equation of time about -7.5 min, so the sun transits at 12:07.5; an altitude a below the
     * horizon is (90 + a)° = (90 + a) / 15 h from transit, and Asr comes when the sun is 45° high,
     * 3 h after transit.
     */
    @Test
    public void timesFollowTheSunAtTheEquinox() {
        ArrayList<String> times = new PrayTime().getPrayerTimes(new GregorianCalendar(2024, Calendar.MARCH, 20), 0, 0, 0, false);

        assertEquals(7, times.size());
        assertNear("05:03", times.get(0)); // Fajr, 16° below: 106° before transit
        assertNear("06:04", times.get(1)); // Sunrise, 0.833° below
        assertNear("12:07", times.get(2)); // Dhuhr
        assertNear("15:07", times.get(3)); // Asr
        assertNear("18:11", times.get(4)); // Sunset
        assertNear("18:23", times.get(5)); // Maghrib, 4° below
        assertNear("19:03", times.get(6)); // Isha, 14° below
    }

    @Test
    public void longitudeAndTimeZoneShiftTheDay() {
        // Karachi's clock runs 5 h ahead of UTC, and its sun 4 min per degree of longitude.
        ArrayList<String> times = new PrayTime().getPrayerTimes(new GregorianCalendar(2024, Calendar.MARCH, 20), 0, 67.064343, 5, false);

        assertNear("12:39", times.get(2));
    }

    @Test
    public void tomorrowGivesTheNextDaysTimes() {
        PrayTime prayTime = new PrayTime();
        ArrayList<String> tomorrow = prayTime.getPrayerTimes(new GregorianCalendar(2024, Calendar.JUNE, 20), 24.860899, 67.064343, 5, true);
        ArrayList<String> nextDay = prayTime.getPrayerTimes(new GregorianCalendar(2024, Calendar.JUNE, 21), 24.860899, 67.064343, 5, false);
        ArrayList<String> today = prayTime.getPrayerTimes(new GregorianCalendar(2024, Calendar.DECEMBER, 20), 24.860899, 67.064343, 5, false);

        assertEquals(nextDay, tomorrow);
        // Midsummer days are longer than midwinter ones.
        assertTrue(minutes(tomorrow.get(4)) - minutes(tomorrow.get(1)) > minutes(today.get(4)) - minutes(today.get(1)) + 120);
    }
}
