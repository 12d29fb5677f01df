/*
 * Holds one camping or tour site as a Serializable record. The constructor stores identity,
 * position, summary, category, title and image fields. The many detail fields start null and are
 * filled later through setters, and most setters pass the input through AppUtils.htmlToText before
 * storing it. Getters return fields unchanged. getLatLng builds a map coordinate from the stored
 * latitude and longitude each time it is called.
 */
package app.model;

import app.util.AppUtils;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

public class CampSite implements Serializable {
    /**
     * tourId, placeName and imageLink are final and are set only in the constructor. Every other
     * field is public and mutable.
     */
    public final int tourId;
    public int contentTypeId;
    public int distanceMetres;
    public double latitude, longitude;
    public String summary, categoryCode;
    public String address, tel, homepageUrl, operTime, addressLine;
    public String facilityName;

    public final String placeName;
    public String subTitle;
    public final String imageLink;

    /**
     * These fields are public, so assigning them directly skips the htmlToText conversion their
     * setters apply. Getters then return the raw text.
     */
    public String mangeDivNm;
    public String featureName;
    public String prmisnDe;
    public String insrncAt;
    public String operDeCl;
    public String animalCmgCl;
    public String lineIntro;
    public String reservationCl;
    public String facltDivNm;
    public String homepage;
    public String manageStatus;
    public String contact;
    public String address2;
    public String address1;
    public String title;
    public String contentId;
    public String cityName;
    public String contentType;
    public String bookingInfo;
    public String parkingInfo;
    public String imageOrigin;
    public String firstImage;
    public String thumbnail;
    public String firstImageUrl;
    public String operPdCl;
    public String sigungu;
    public String sbrsCl;
    public String introduction;
    public String induty;
    public String direction;
    public String doName;
    public String sggName;

    /**
     * Only tourId, contentTypeId, distanceMetres, latitude, longitude, summary, categoryCode,
     * placeName, subTitle and imageLink are assigned here. Every other String field stays null
     * until its setter runs or it is assigned directly.
     */
    public CampSite(int tourId, int contentTypeId, int areaCode, int sigunguCode, int distanceMetres, int readCount, double latitude, double longitude, String summary, String categoryCode, String placeName, String subTitle, String modifiedTime, String tel, String imageLink, String secondImage) {
        this.tourId = tourId;
        this.contentTypeId = contentTypeId;
        this.distanceMetres = distanceMetres;
        this.latitude = latitude;
        this.longitude = longitude;
        this.summary = summary;
        this.categoryCode = categoryCode;
        this.placeName = placeName;
        this.subTitle = subTitle;
        this.imageLink = imageLink;
    }

    public String getMangeDivNm() {

        return mangeDivNm;
    }

    public void setSggName(String sggName) {

        // The stored value is whatever AppUtils.htmlToText returns for the argument, so getSggName
        // gives that converted form rather than the raw input.
        this.sggName = AppUtils.htmlToText(sggName);
    }

    public String getFeatureName() {

        return featureName;
    }

    public void setAddressLine(String codeProp) {

        // addressLine is a separate field from address, address1 and address2. Setting one does
        // not fill the others.
        this.addressLine = AppUtils.htmlToText(codeProp);
    }

    public String getDoName() {

        return doName;
    }

    public String getPrmisnDe() {

        return prmisnDe;
    }

    public String getInsrncAt() {

        return insrncAt;
    }

    public String getOperDeCl() {

        return operDeCl;
    }

    public String getAddress() {
        return address;
    }

    public String getAnimalCmgCl() {

        return animalCmgCl;
    }

    public String getLineIntro() {

        return lineIntro;
    }

    public String getReservationCl() {

        return reservationCl;
    }

    public String getFacltDivNm() {

        return facltDivNm;
    }

    public String getContentId() {

        return contentId;
    }

    public String getTel() {
        return tel;
    }

    public String getSggName() {

        return sggName;
    }

    public String getAddressLine() {

        return addressLine;
    }

    /**
     * operTime is filled only here or by direct assignment. The constructor does not set it.
     */
    public void setOperTime(String urlText) {

        this.operTime = AppUtils.htmlToText(urlText);
    }

    public void setFacilityName(String str) {

        this.facilityName = AppUtils.htmlToText(str);
    }

    public void setInduty(String str) {

        this.induty = AppUtils.htmlToText(str);
    }

    public void setDirection(String str) {

        this.direction = AppUtils.htmlToText(str);
    }

    /**
     * firstImage, thumbnail and imageOrigin are stored exactly as given, unlike the fields whose
     * setters convert through htmlToText.
     */
    public void setFirstImage(String firstImage) {
        this.firstImage = firstImage;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setFirstImageUrl(String str) {

        // firstImageUrl goes through htmlToText, so for the same input it can differ from
        // firstImage, which is stored unchanged.
        this.firstImageUrl = AppUtils.htmlToText(str);
    }

    public void setImageOrigin(String imageOrigin) {
        this.imageOrigin = imageOrigin;
    }

    public void setIntroduction(String str) {

        this.introduction = AppUtils.htmlToText(str);
    }

    /**
     * The constructor leaves address1 null. It is filled only through this setter or by direct
     * assignment.
     */
    public void setAddress1(String jibun) {

        this.address1 = AppUtils.htmlToText(jibun);
    }

    public void setSigungu(String str) {

        this.sigungu = AppUtils.htmlToText(str);
    }

    public String getOperTime() {
        return operTime;
    }

    public void setSbrsCl(String str) {

        this.sbrsCl = AppUtils.htmlToText(str);
    }

    public String getFacilityName() {
        return facilityName;
    }

    public String getSummary() {
        return summary;
    }

    public String getInduty() {

        return induty;
    }

    public String getDirection() {

        return direction;
    }

    public void setContentType(String str) {

        this.contentType = AppUtils.htmlToText(str);
    }

    public String getFirstImage() {
        return firstImage;
    }

    public void setManageStatus(String str) {

        this.manageStatus = AppUtils.htmlToText(str);
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setOperPdCl(String str) {

        this.operPdCl = AppUtils.htmlToText(str);
    }



    public String getFirstImageUrl() {
        return firstImageUrl;
    }

    public void setTitle(String str) {

        this.title = AppUtils.htmlToText(str);
    }

    public String getImageOrigin() {
        return imageOrigin;
    }

    public void setParkingInfo(String str) {

        this.parkingInfo = AppUtils.htmlToText(str);
    }

    /**
     * getAgeRange returns contentTypeId, the value the constructor received as its second
     * argument. There is no separate field behind it.
     */
    public int getAgeRange() {
        return contentTypeId;
    }

    public void setBookingInfo(String str) {

        this.bookingInfo = AppUtils.htmlToText(str);
    }

    public String getIntroduction() {

        return introduction;
    }

    public void setAddress2(String str) {

        this.address2 = AppUtils.htmlToText(str);
    }

    public String getAddress1() {
        return address1;
    }

    public void setContact(String str) {

        this.contact = AppUtils.htmlToText(str);
    }

    public String getSigungu() {

        return sigungu;
    }

    public void setHomepage(String str) {

        this.homepage = AppUtils.htmlToText(str);
    }

    public String getSbrsCl() {

        return sbrsCl;
    }

    public void setMangeDivNm(String str) {

        this.mangeDivNm = AppUtils.htmlToText(str);
    }

    public String getCityName() {

        return cityName;
    }

    public void setFeatureName(String str) {

        this.featureName = AppUtils.htmlToText(str);
    }

    public String getContentType() {
        return contentType;
    }

    public void setDoName(String str) {

        this.doName = AppUtils.htmlToText(str);
    }

    /**
     * A new LatLng is built on every call. The Maps LatLng constructor clamps latitude to the
     * range -90 to 90 and wraps longitude, so a stored longitude of 190 comes back as -170.
     */
    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    public void setPrmisnDe(String str) {

        this.prmisnDe = AppUtils.htmlToText(str);
    }

    public String getManageStatus() {

        return manageStatus;
    }

    public void setInsrncAt(String str) {

        this.insrncAt = AppUtils.htmlToText(str);
    }

    public String getOperPdCl() {

        return operPdCl;
    }

    public void setOperDeCl(String str) {

        this.operDeCl = AppUtils.htmlToText(str);
    }

    public String getTitle() {
        return title;
    }

    public void setAddress(String str) {

        this.address = AppUtils.htmlToText(str);
    }

    /**
     * No setter in this class writes homepageUrl, so it is null unless assigned directly.
     * setHomepage fills the separate homepage field instead.
     */
    public String getHomepageUrl() {
        return homepageUrl;
    }

    public void setAnimalCmgCl(String str) {

        this.animalCmgCl = AppUtils.htmlToText(str);
    }

    public String getParkingInfo() {
        return parkingInfo;
    }

    public void setLineIntro(String str) {

        this.lineIntro = AppUtils.htmlToText(str);
    }

    public String getBookingInfo() {
        return bookingInfo;
    }

    public void setReservationCl(String str) {

        this.reservationCl = AppUtils.htmlToText(str);
    }

    public String getAddress2() {
        return address2;
    }

    public void setFacltDivNm(String str) {

        this.facltDivNm = AppUtils.htmlToText(str);
    }

    public String getContact() {
        return contact;
    }

    public void setContentId(String str) {

        // contentId is kept as a String here, while the wish and recent tables store contentId as
        // INTEGER. Callers comparing the two must convert.
        this.contentId = AppUtils.htmlToText(str);
    }

    public String getHomepage() {
        return homepage;
    }

    public void setTel(String str) {

        this.tel = AppUtils.htmlToText(str);
    }

    public void setRadius(int radius) {
    }

    public void setMarkerIndex(int i) {
    }

    public void setZoomLevel(int initialZoomLevel) {
    }
}
