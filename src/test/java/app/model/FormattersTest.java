/*
 * Checks two display formatters: a weather day's date and temperature text, and a video's age
 * text. It runs under Robolectric so the weather formatter can take an application context.
 */
package app.model;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class FormattersTest {

    @Test
    public void weatherDayShowsItsDateAndWhicheverTemperaturesItHas() {
        WeatherFormatter day = new WeatherFormatter(RuntimeEnvironment.getApplication());
        // The date is yyyyMMdd text, and 20260704 becomes 7/4: month and day with no leading
        // zeros.
        day.date = "20260704";
        assertEquals("7/4", day.formatDate());
        // With neither temperature set, each side shows a dash; setting feelsLikeTemp fills only
        // the right side.
        assertEquals("- / -", day.formatTemperature());

        day.feelsLikeTemp = 29;
        assertEquals("- / 29\u00B0C", day.formatTemperature());
        // 18.6 shows as 18, so the decimals are cut off, not rounded.
        day.currentTemp = 18.6;
        assertEquals("18\u00B0C / 29\u00B0C", day.formatTemperature());
    }

    @Test
    public void videoAgeUsesTheLargestWholeUnit() {
        // Pinned to English so the age text can be compared, and restored in finally so later
        // tests keep their own locale.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.ENGLISH);
        try {
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            utc.setTimeZone(TimeZone.getTimeZone("GMT"));
            // Ten days and one minute before now, written in UTC; that is more than one week and
            // less than two, so the largest whole unit is one week.
            String tenDaysAgo = utc.format(new Date(System.currentTimeMillis() - 10L * 86400000 - 60000));
            VideoItem video = new VideoItem(tenDaysAgo, "id", "channel", "title", "", "thumb");
            assertEquals("1 week ago", video.formatAgo());
            // A date that does not parse gives an empty string rather than an error.
            assertEquals("", new VideoItem("yesterday", "id", "channel", "title", "", "thumb").formatAgo());
        } finally {
            Locale.setDefault(before);
        }
    }
}
