/*
 * Serializable video record whose formatAgo turns the stored UTC timestamp into a relative age in
 * the device language. It parses createdAt, measures the gap to now, and reports the first of
 * years, months, weeks, days and hours that is at least one, otherwise minutes. It has wording for
 * Korean, Japanese, Spanish, French, Portuguese, Chinese and German, with English as the fallback.
 * A timestamp that fails to parse gives an empty string.
 */
package app.model;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class VideoItem implements Serializable {

    public final String createdAt;
    public final String title;
    public final String author;
    public final String videoTitle;
    public final String link;

    /**
     * description is accepted but not stored, and authorName is stored as author.
     */
    public VideoItem(String createdAt, String title, String authorName, String videoTitle, String description, String link) {
        this.createdAt = createdAt;
        this.title = title;
        this.author = authorName;
        this.videoTitle = videoTitle;
        this.link = link;
    }

    /**
     * Returns for example 3 days ago for a time 3.5 days back on an English device; the result
     * depends on the current clock, so repeated calls can differ.
     */
    public String formatAgo() {

        String str = this.createdAt;
        Date date = null;

        SimpleDateFormat sdf = null;
        try {
            // The pattern needs the literal T and Z and no fractional seconds, so a string with
            // milliseconds or a numeric offset throws ParseException.
            sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
            // Z is matched as plain text, not as a zone, so GMT is set explicitly; without it the
            // device zone would shift the parsed instant.
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            // On ParseException the stack trace is printed and date stays null.
            date = sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Stays empty when parsing failed, so callers get an empty string, not null.
        String ago = "";
        if (date != null) {
            // Milliseconds from the parsed time to now; a future timestamp gives a negative value,
            // every unit is then zero or negative, and the minute branch prints it.
            long duration = new Date().getTime() - date.getTime();
            // Each unit divides the same span by a fixed length, with 86400000 ms per day, a year
            // as 365 days, a month as 30 and a week as 7; integer division truncates, so 400 days
            // gives 1 year and 59 days gives 1 month.
            int yearAgo = (int)(duration / 86400000 / 365);
            int monthAgo = (int)(duration / 86400000 / 30);
            int weekAgo = (int)(duration / 86400000 / 7);
            int dayAgo = (int)(duration / 86400000);
            int hourAgo = (int)(duration / 3600000);
            // Units are totals, not remainders: 90 minutes gives hourAgo 1 and minuteAgo 90, and
            // only the first positive unit in the checks below is shown.
            int minuteAgo = (int)(duration / 60000);

            // Only the language part of the default locale counts, so pt-BR and pt-PT both take
            // the PT branch.
            String lang = Locale.getDefault().getLanguage();

            // The code is upper-cased to match the case labels; any language not listed falls to
            // the English default.
            switch (lang.toUpperCase()) {

                case "KO":
                    // Korean uses one form for every count; 45 days gives monthAgo 1, so the month
                    // wording is used.
                    if (yearAgo > 0) ago = yearAgo + "년 전";
                    else if (monthAgo > 0) ago = monthAgo + "개월 전";
                    else if (weekAgo > 0) ago = weekAgo + "주 전";
                    else if (dayAgo > 0) ago = dayAgo + "일 전";
                    else if (hourAgo > 0) ago = hourAgo + "시간 전";
                    else ago = minuteAgo + "분 전";
                    break;

                case "JA":
                    // Japanese, like Korean, has a single form per unit with no plural check.
                    if (yearAgo > 0) ago = yearAgo + "年前";
                    else if (monthAgo > 0) ago = monthAgo + "ヶ月前";
                    else if (weekAgo > 0) ago = weekAgo + "週間前";
                    else if (dayAgo > 0) ago = dayAgo + "日前";
                    else if (hourAgo > 0) ago = hourAgo + "時間前";
                    else ago = minuteAgo + "分前";
                    break;

                case "ES":
                    // Counts of 1 or less take the singular, so 0 minutes gives the singular
                    // minute form and 2 minutes the plural.
                    if (yearAgo > 0) ago = (yearAgo > 1 ? "hace " + yearAgo + " años" : "hace " + yearAgo + " año");
                    else if (monthAgo > 0) ago = (monthAgo > 1 ? "hace " + monthAgo + " meses" : "hace " + monthAgo + " mes");
                    else if (weekAgo > 0) ago = (weekAgo > 1 ? "hace " + weekAgo + " semanas" : "hace " + weekAgo + " semana");
                    else if (dayAgo > 0) ago = (dayAgo > 1 ? "hace " + dayAgo + " días" : "hace " + dayAgo + " día");
                    else if (hourAgo > 0) ago = (hourAgo > 1 ? "hace " + hourAgo + " horas" : "hace " + hourAgo + " hora");
                    else ago = (minuteAgo > 1 ? "hace " + minuteAgo + " minutos" : "hace " + minuteAgo + " minuto");
                    break;

                case "FR":
                    // French follows the same rule of singular for 1 or less; both month arms give
                    // the same wording.
                    if (yearAgo > 0) ago = (yearAgo > 1 ? "il ya " + yearAgo + " ans" : "il ya " + yearAgo + " an");
                    else if (monthAgo > 0) ago = (monthAgo > 1 ? "il ya " + monthAgo + " mois" : "il ya " + monthAgo + " mois");
                    else if (weekAgo > 0) ago = (weekAgo > 1 ? "il ya " + weekAgo + " semaines" : "il ya " + weekAgo + " semaine");
                    else if (dayAgo > 0) ago = (dayAgo > 1 ? "il ya " + dayAgo + " jours" : "il ya " + dayAgo + " jour");
                    else if (hourAgo > 0) ago = (hourAgo > 1 ? "il ya " + hourAgo + " heures" : "il ya " + hourAgo + " heure");
                    else ago = (minuteAgo > 1 ? "il ya " + minuteAgo + " minutes" : "il ya " + minuteAgo + " minute");
                    break;

                case "PT":
                    // Portuguese puts the count first and the word for ago last, with the same
                    // singular rule.
                    if (yearAgo > 0) ago = (yearAgo > 1 ? yearAgo + " anos atrás" : yearAgo + " ano atrás");
                    else if (monthAgo > 0) ago = (monthAgo > 1 ? monthAgo + " meses atrás" : monthAgo + " mês atrás");
                    else if (weekAgo > 0) ago = (weekAgo > 1 ? weekAgo + " semanas atrás" : weekAgo + " semana atrás");
                    else if (dayAgo > 0) ago = (dayAgo > 1 ? dayAgo + " dias atrás" : dayAgo + " dia atrás");
                    else if (hourAgo > 0) ago = (hourAgo > 1 ? hourAgo + " horas atrás" : hourAgo + " hora atrás");
                    else ago = (minuteAgo > 1 ? minuteAgo + " minutos atrás" : minuteAgo + " minuto atrás");
                    break;

                case "ZH":
                    // Chinese changes wording only for weeks, one form for a count of 1 or less
                    // and another above 1.
                    if (yearAgo > 0) ago = yearAgo + "年前";
                    else if (monthAgo > 0) ago = monthAgo + "个月前";
                    else if (weekAgo > 0) ago = (weekAgo > 1 ? weekAgo + "个星期前" : weekAgo + "周前");
                    else if (dayAgo > 0) ago = dayAgo + "天前";
                    else if (hourAgo > 0) ago = hourAgo + "小时前";
                    else ago = minuteAgo + "分钟前";
                    break;

                case "DE":
                    // German has one form per unit with no singular check.
                    if (yearAgo > 0) ago = "vor " + yearAgo + " Jahren";
                    else if (monthAgo > 0) ago = "vor " + monthAgo + " Monaten";
                    else if (weekAgo > 0) ago = "vor " + weekAgo + " Wochen";
                    else if (dayAgo > 0) ago = "vor " + dayAgo + " Tagen";
                    else if (hourAgo > 0) ago = "vor " + hourAgo + " Stunden";
                    else ago = "vor " + minuteAgo + " Minuten";
                    break;

                default:
                    // The English fallback uses the short hr and min forms; both minute arms give
                    // the same wording.
                    if (yearAgo > 0) ago = (yearAgo > 1 ? yearAgo + " years ago" : yearAgo + " year ago");
                    else if (monthAgo > 0) ago = (monthAgo > 1 ? monthAgo + " months ago" : monthAgo + " month ago");
                    else if (weekAgo > 0) ago = (weekAgo > 1 ? weekAgo + " weeks ago" : weekAgo + " week ago");
                    else if (dayAgo > 0) ago = (dayAgo > 1 ? dayAgo + " days ago" : dayAgo + " day ago");
                    else if (hourAgo > 0) ago = (hourAgo > 1 ? hourAgo + " hrs ago" : hourAgo + " hr ago");
                    else ago = (minuteAgo > 1 ? minuteAgo + " min ago" : minuteAgo + " min ago");
            }
        }
        return ago;
    }
}
