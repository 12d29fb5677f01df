/*
 * View click handler bound to one CampItem in SearchActivity: a click opens CampActivity and
 * passes that item as the extra_camp_info extra.
 */
package app.camp.listeners;

import android.content.Intent;
import android.view.View;

import app.model.CampItem;
import com.cyletia.android.campinghi.Ui.CampActivity;
import com.cyletia.android.campinghi.Ui.SearchActivity;

public final class CampItemClickListener implements View.OnClickListener {
    public final SearchActivity activity;
    public final CampItem camp;

    public CampItemClickListener(SearchActivity activity, CampItem camp) {
        this.activity = activity;
        this.camp = camp;
    }

    @Override
    public final void onClick(View view) {
        SearchActivity activity = this.activity;
        CampItem camp = this.camp;
        Intent intent = new Intent(activity, CampActivity.class);
        // This putExtra overload needs CampItem to be Serializable or Parcelable, and CampActivity
        // must read the item back under the same key.
        intent.putExtra("extra_camp_info", camp);
        activity.startActivity(intent);
    }
}
