/*
 * Turns a query result into the home pager. Each document becomes a CampItem appended to
 * MainActivity.firestoreCamps, then one CampInfoFragment per item is built and installed as the
 * pager's pages. It resets the page counter, replaces the slide timer, shows the first camp's text
 * and finally clears the loading state.
 */
package app.camp.listeners;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.cyletia.android.campinghi.Ui.MainActivity;

import app.model.CampItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.Timer;

public final class MainCampsLoadListener implements OnSuccessListener {
    public final MainActivity activity;

    public MainCampsLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        MainActivity activity = this.activity;
        QuerySnapshot snapshot = (QuerySnapshot) result;
        Iterator<QueryDocumentSnapshot> iterator = snapshot.iterator();
        while (iterator.hasNext()) {
            QueryDocumentSnapshot document = iterator.next();
            // h and g are called with the field keys, and the results feed the CampItem
            // constructor in this order.
            String facilityName = document.h("facilityName", String.class);
            String lineIntro = document.h("lineIntro", String.class);
            String doName = document.h("doName", String.class);
            String sggName = document.h("sggName", String.class);
            String firstImageUrl = document.h("firstImageUrl", String.class);
            Long contentId = document.g("contentId");
            // A document without contentId throws NullPointerException here. That ends the load
            // mid-loop, with earlier items already appended and the pager untouched.
            Objects.requireNonNull(contentId);
            int contentIdValue = contentId.intValue();
            CampItem campInfo = new CampItem(facilityName, lineIntro, doName, sggName, firstImageUrl, contentIdValue);
            // firestoreCamps is not cleared here, so pageCount and the pages cover everything the
            // list holds, including items from any earlier load.
            activity.firestoreCamps.add(campInfo);
        }
        activity.pageCount = activity.firestoreCamps.size();
        activity.currentPage = 0;
        // Cancelling the previous timer first keeps only one timer started by this listener
        // running.
        Timer slideTimer = activity.refreshTimer;
        if (slideTimer != null) {
            slideTimer.cancel();
        }
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < activity.firestoreCamps.size(); i++) {
            CampItem campInfo = activity.firestoreCamps.get(i);
            Fragment fragment = new CampInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("campInfo", campInfo);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed
        // state.
        MainActivity.FragmentListAdapter adapter = new MainActivity.FragmentListAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        activity.imagePager.setAdapter(adapter);
        // With no documents the pager is empty, and the title and index text are left as they
        // were.
        if (fragments.size() > 0) {
            activity.imagePager.setCurrentItem(0, false);
            // Fall back to the region names when there is no intro text
            if (!activity.firestoreCamps.get(0).lineIntro.equals("")) {
                activity.titleText.setText(activity.firestoreCamps.get(0).lineIntro);
            } else {
                activity.titleText.setText(activity.firestoreCamps.get(0).doName + " " + activity.firestoreCamps.get(0).sggName);
            }
            activity.indexText.setText(activity.firestoreCamps.get(0).facilityName);
        }
        (activity.refreshTimer = new Timer()).schedule(new DelayedPostTask(activity), 8000L, 8000L);
        activity.stateCampsLoading = false;
        activity.updateLoadingState(false);
    }
}
