/*
 * Holds one camp's data as public fields, filled once by the long constructor in its parameter
 * order or by the short one, which passes blanks and zeros for what it lacks. Being Serializable
 * lets the whole object travel as a single extra. distance is set afterwards through setDistance,
 * while getAddress, getLatLng and isAvailable are derived from the stored fields on each call.
 */
package app.model;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

/**
 * One camp as the GoCamping API gives it, in its column order (the recent and favourite stores keep the same columns).
 */
public class CampItem implements Serializable {
    public String facilityName;
    public String lineIntro;
    public String introduction;
    public String doName;
    public String sggName;
    public String address1;
    public String address2;
    public String contact;
    public String homepage;
    public String reservationCl;
    public String manageStatus;
    public String featureName;
    public String induty;
    public String direction;
    public String firstImageUrl;
    public String prmisnDe;
    public String insrncAt;
    public String facltDivNm;
    public String mangeDivNm;
    public String operPdCl;
    public String operDeCl;
    public String animalCmgCl;
    public String sbrsCl;
    public int contentId;
    public int toiletCo;
    public int swrmCo;
    public int wtrplCo;
    /**
     * A value of exactly 0 in either coordinate means no position; see isAvailable.
     */
    public double latitude;
    public double longitude;
    /** Metres from the place the near-me map was opened for. */
    public float distance;

    /**
     * distance is not a parameter and stays 0.0f until setDistance is called.
     */
    public CampItem(String facilityName, String lineIntro, String introduction, String doName, String sggName,
                    String address1, String address2, String contact, String homepage, String reservationCl,
                    String manageStatus, String featureName, String induty, String direction, String firstImageUrl,
                    String prmisnDe, String insrncAt, String facltDivNm, String mangeDivNm, String operPdCl,
                    String operDeCl, String animalCmgCl, String sbrsCl, int contentId, int toiletCo, int swrmCo,
                    int wtrplCo, double latitude, double longitude) {
        this.facilityName = facilityName;
        this.lineIntro = lineIntro;
        this.introduction = introduction;
        this.doName = doName;
        this.sggName = sggName;
        this.address1 = address1;
        this.address2 = address2;
        this.contact = contact;
        this.homepage = homepage;
        this.reservationCl = reservationCl;
        this.manageStatus = manageStatus;
        this.featureName = featureName;
        this.induty = induty;
        this.direction = direction;
        this.firstImageUrl = firstImageUrl;
        this.prmisnDe = prmisnDe;
        this.insrncAt = insrncAt;
        this.facltDivNm = facltDivNm;
        this.mangeDivNm = mangeDivNm;
        this.operPdCl = operPdCl;
        this.operDeCl = operDeCl;
        this.animalCmgCl = animalCmgCl;
        this.sbrsCl = sbrsCl;
        this.contentId = contentId;
        this.toiletCo = toiletCo;
        this.swrmCo = swrmCo;
        this.wtrplCo = wtrplCo;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** A hot camp as the quarter's collection keeps it. */
    public CampItem(String facilityName, String lineIntro, String doName, String sggName, String firstImageUrl,
                    int contentId) {
        // Passes "" for the 18 string fields it does not take and 0 for the three counts and both
        // coordinates, so isAvailable returns false and getAddress returns "".
        this(facilityName, lineIntro, "", doName, sggName, "", "", "", "", "", "", "", "", "", firstImageUrl,
                "", "", "", "", "", "", "", "", contentId, 0, 0, 0, 0, 0);
    }

    public String getAddress() {
        // Example: address1 "A" with address2 "B" gives "A B"; a null or empty address2 returns
        // address1 alone.
        return address2 == null || address2.isEmpty() ? address1 : address1 + " " + address2;
    }

    public LatLng getLatLng() {
        // A new LatLng is built on each call from the current fields.
        return new LatLng(latitude, longitude);
    }

    /** True when the API gave the camp a position. */
    public boolean isAvailable() {
        // Both coordinates must be nonzero, so a camp at latitude 0 with any longitude counts as
        // having no position.
        return latitude != 0 && longitude != 0;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }
}
