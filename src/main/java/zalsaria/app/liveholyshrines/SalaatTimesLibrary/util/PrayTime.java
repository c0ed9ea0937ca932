package zalsaria.app.liveholyshrines.SalaatTimesLibrary.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Prayer times from the sun's position: declination and equation of time for the day, Fajr,
 * Sunrise, Sunset, Maghrib and Isha when the sun stands at a given angle below the horizon, Asr
 * when a shadow is its object's length longer than at noon. Angles follow the Jafari method:
 * Fajr 16°, Maghrib 4°, Isha 14°.
 */
public class PrayTime {

    private static final double FAJR_ANGLE = 16, MAGHRIB_ANGLE = 4, ISHA_ANGLE = 14, HORIZON_ANGLE = 0.833;

    private double julianDay, latitude, longitude;

    /**
     * Returns seven "HH:mm" times in the given time zone (hours from UTC): Fajr, Sunrise, Dhuhr,
     * Asr, Sunset, Maghrib and Isha of the date's day, or of the next day when tomorrow is set.
     */
    public ArrayList<String> getPrayerTimes(Calendar date, double latitude, double longitude,
                                            double timezone, boolean tomorrow) {
        Calendar day = (Calendar) date.clone();
        if (tomorrow) {
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        this.julianDay = julianDay(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        this.latitude = latitude;
        this.longitude = longitude;

        double[] times = {
                sunAngleTime(-FAJR_ANGLE, 5, true),
                sunAngleTime(-HORIZON_ANGLE, 6, true),
                midDay(12 - longitude / 15),
                asrTime(15),
                sunAngleTime(-HORIZON_ANGLE, 18, false),
                sunAngleTime(-MAGHRIB_ANGLE, 18, false),
                sunAngleTime(-ISHA_ANGLE, 19, false)};

        ArrayList<String> result = new ArrayList<>();
        for (double time : times) {
            int minutes = (int) Math.round((time + timezone) * 60);
            minutes = ((minutes % 1440) + 1440) % 1440;
            result.add(String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60));
        }
        return result;
    }

    /** Julian day at 0h UT of a Gregorian date. */
    private static double julianDay(int year, int month, int day) {
        if (month <= 2) {
            year -= 1;
            month += 12;
        }
        int a = year / 100;
        int b = 2 - a + a / 4;
        return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + b - 1524.5;
    }

    /** Sun's declination (degrees) and equation of time (hours) at a UT hour of the day. */
    private double[] sunPosition(double utHour) {
        double d = julianDay + utHour / 24 - 2451545.0;
        double g = fixAngle(357.529 + 0.98560028 * d);
        double q = fixAngle(280.459 + 0.98564736 * d);
        double l = fixAngle(q + 1.915 * sin(g) + 0.020 * sin(2 * g));
        double e = 23.439 - 0.00000036 * d;
        double rightAscension = fixAngle(Math.toDegrees(Math.atan2(cos(e) * sin(l), cos(l)))) / 15;
        double equation = q / 15 - rightAscension;
        equation -= 24 * Math.round(equation / 24);
        double declination = Math.toDegrees(Math.asin(sin(e) * sin(l)));
        return new double[]{declination, equation};
    }

    /** UT hour of the sun's transit, near the given guess. */
    private double midDay(double guess) {
        return 12 - longitude / 15 - sunPosition(guess)[1];
    }

    /** UT hour at which the sun's altitude is angle degrees, before or after transit. */
    private double sunAngleTime(double angle, double guess, boolean beforeNoon) {
        double time = guess - longitude / 15;
        for (int i = 0; i < 2; i++) {
            double declination = sunPosition(time)[0];
            double cosHour = (sin(angle) - sin(declination) * sin(latitude)) / (cos(declination) * cos(latitude));
            double hours = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosHour)))) / 15;
            double noon = midDay(time);
            time = beforeNoon ? noon - hours : noon + hours;
        }
        return time;
    }

    /** UT hour at which a shadow is its object's length longer than at noon. */
    private double asrTime(double guess) {
        double declination = sunPosition(guess - longitude / 15)[0];
        double angle = Math.toDegrees(Math.atan(1 / (1 + Math.tan(Math.toRadians(Math.abs(latitude - declination))))));
        return sunAngleTime(angle, guess, false);
    }

    private static double sin(double degrees) {
        return Math.sin(Math.toRadians(degrees));
    }

    private static double cos(double degrees) {
        return Math.cos(Math.toRadians(degrees));
    }

    private static double fixAngle(double degrees) {
        return degrees - 360 * Math.floor(degrees / 360);
    }
}
