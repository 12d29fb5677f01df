/*
 * Formats a date string and a pair of temperatures for display, treating -100 as the marker for a
 * missing temperature.
 */
package app.model;

import android.content.Context;

import com.cyletia.android.campinghi.R;

public class WeatherFormatter {
    public WeatherFormatter(Context context) {

        this.context = context;
    }
public int status;

public int getStatus() {
    return status;
}

public String date;
    public final Context context;
    /**
     * Both temperatures start at the missing marker -100. The check in formatTemperature truncates
     * to int, so any value from -100.99 up to -100 also reads as missing.
     */
    public double currentTemp = -100;
    public double feelsLikeTemp = -100;

    /**
     * date must have digits at indexes 4 to 7, or substring and parseInt throw. parseInt drops
     * leading zeros: if those four characters are "0315", month is "3" and day is "15", which are
     * filled into the tv_date resource pattern.
     */
    public String formatDate() {

        String lu = date;
        String month = "" + Integer.parseInt(lu.substring(4, 6));
        String day = "" + Integer.parseInt(lu.substring(6, 8));
        return String.format(context.getString(R.string.tv_date), month, day);
    }

    public int index;

    public int getIndex() {
        return index;
    }

    public String formatTemperature() {
        // Each temperature is cut toward zero before printing. For example, currentTemp 21.7 with
        // feelsLikeTemp still -100 gives "21°C / -", and -3.8 prints as -3.
        if ((int) currentTemp == -100 && (int) feelsLikeTemp == -100) {
            return "- / -";
        } else if ((int) currentTemp == -100) {
            return "- / " + (int) feelsLikeTemp + "\u00B0C";
        } else if ((int) feelsLikeTemp == -100) {
            return "" + (int) currentTemp + "\u00B0C / -";
        } else {
            return "" + (int) currentTemp + "\u00B0C / " + (int) feelsLikeTemp + "\u00B0C";
        }

    }
}
