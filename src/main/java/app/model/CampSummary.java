/*
 * Carries one camp review: the camp's contentId, title and images, the reviewer's name, comment
 * and star rating, an intro text, a homepage and the camp's coordinates. Every field except
 * thumbnail is final and is assigned once in the constructor.
 */
package app.model;

import java.io.Serializable;
import java.util.Date;

public class CampSummary implements Serializable {
    public final long contentId;
    public final String homepage;
    public final long starRating;
    /**
     * thumbnail is the only mutable field, and the constructor does not set it, so it is null
     * until assigned.
     */
    public String thumbnail;

    public final String title, campImagePath;
    public final String userName;
    public final String comment;
    public final String imageUrl;

    public final String intro;

    /** The reviewed camp's position. */
    public final double latitude, longitude;

    /**
     * latitude and longitude come from the two double parameters campLatitude and campLongitude,
     * not from the mapX and mapY strings.
     */
    public CampSummary(long contentId, String contentType, String mapX, String mapY,
                       String title, String campImagePath, String userName, String homepage,
                       String userPhotoPath, String comment, long starRating,
                       String imageUrl, String intro, Date uploadedAt, double campLatitude, double campLongitude) {
        this.contentId = contentId;
        this.title = title;
        this.campImagePath = campImagePath;
        this.userName = userName;
        this.homepage = homepage;
        this.comment = comment;
        this.starRating = starRating;
        this.imageUrl = imageUrl;
        this.intro = intro;
        this.latitude = campLatitude;
        this.longitude = campLongitude;
    }
}
