package com.cyletia.android.campinghi;

import android.content.Context;

import com.cyletia.android.campinghi.Ui.MainActivity;

import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.FirebaseFirestore;

import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** App data the home screen reads, written through the app's own Firestore stand-in. */
public final class HomeData {
    private HomeData() {
    }

    /** A fresh start of the app's process. */
    public static void appStart() {
        testing.AppState.start();
    }

    /** The hot-camp collection of this quarter, e.g. "2025-B" in May. */
    public static String quarter() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) + "-" + "ABCD".charAt(now.get(Calendar.MONTH) / 3);
    }

    /** One hot camp of the current quarter, as camps.json has it; the camp page counts visits in the same document. */
    public static void hotCamp(int contentId, String name, String intro, String region, String district, long hits) {
        Map<String, Object> camp = new HashMap<>();
        camp.put("contentId", contentId);
        camp.put("facilityName", name);
        camp.put("lineIntro", intro);
        camp.put("doName", region);
        camp.put("sggName", district);
        camp.put("firstImageUrl", "http://api.visitkorea.or.kr/img/" + (contentId % 100) + ".png");
        camp.put("hitCount", hits);
        FirebaseFirestore.getInstance().collection(quarter()).document(name).set(camp);
    }

    /** One visible review; ids and camp numbers of their own, so other screens' tests never meet these. */
    public static void review(String id, int contentId, String title, String region, int rating, String comment,
                              String visitDate) {
        Map<String, Object> review = new HashMap<>();
        review.put("content_id", contentId);
        review.put("content_state", region);
        review.put("content_city", "");
        review.put("content_address", region);
        review.put("content_title", title);
        review.put("content_image_path", "http://api.visitkorea.or.kr/img/" + (contentId % 100) + ".png");
        review.put("user_name", "Camper " + id);
        review.put("user_email", "home-" + id + "@example.com");
        review.put("user_image_path", "");
        review.put("comment", comment);
        review.put("rating", rating);
        review.put("image_path", "");
        review.put("visit_date", visitDate);
        review.put("upload_date", new Date());
        review.put("latitude", 37.5);
        review.put("longitude", 127.0);
        review.put("improper", 1);
        review.put("is_deleted", 0);
        FirebaseFirestore.getInstance().collection("Review_Camp").document("home-" + id).set(review);
    }

    /** True once the home screen's hot camps, weather and camp list have loaded. */
    public static boolean loaded(MainActivity main) {
        return !main.weatherLoading && !main.campsLoading && !main.stateCampsLoading;
    }

    /** The Seoul data the launch and home tests start from. */
    public static void seoul() {
        hotCamp(100107, "한강 노을 가족캠핑장", "Sunset over the Han river", "서울시", "마포구", 120);
        hotCamp(100108, "강동 숲속 캠핑장", "", "서울시", "강동구", 80);
        review("r1", 990107, "한강 노을 가족캠핑장", "서울시", 5, "Great sunset, clean showers.", "2024-05-02");
        review("r2", 990108, "강동 숲속 캠핑장", "서울시", 4, "Quiet forest sites.", "2024-05-10");
    }

    /** Gyeonggi: three hot camps and three reviews (two of 5 points, one of 3). */
    public static void gyeonggi() {
        hotCamp(100101, "가평 솔숲 캠핑장", "Pines by the river", "경기도", "가평군", 300);
        hotCamp(100104, "포천 산정호수 오토캠핑장", "", "경기도", "포천시", 200);
        hotCamp(100106, "양평 강변 캠핑장", "River sites", "경기도", "양평군", 100);
        review("r3", 990101, "가평 솔숲 캠핑장", "경기도", 5, "Shady pines.", "2024-04-01");
        review("r4", 990102, "청평 호수 글램핑", "경기도", 3, "Noisy at night.", "2024-06-01");
        review("r5", 990104, "포천 산정호수 오토캠핑장", "경기도", 5, "Lake view.", "2024-05-01");
    }
}
