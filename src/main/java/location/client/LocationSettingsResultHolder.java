/*
 * Turns a location-settings result into an outcome on a TaskCompletionSource. setResult sorts the
 * result by its Status. On success, a LocationSettingsResponse wrapping the result goes to
 * taskSource.a.x. A status with a resolution becomes a ResolvableApiException, and any other
 * status becomes a plain ApiException; both go to taskSource.a.w. setFailedResult always builds
 * the plain ApiException.
 */
package location.client;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LocationSettingsResultHolder implements BaseImplementation.ResultHolder {
    /**
     * The task from LocationSettingsCall. Each callback on this holder reaches it through its a
     * field.
     */
    public final TaskCompletionSource<LocationSettingsResponse> taskSource;

    public LocationSettingsResultHolder(TaskCompletionSource<LocationSettingsResponse> taskSource) {
        this.taskSource = taskSource;
    }

    @Override // com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder
    public final void setFailedResult(Status status) {
        this.taskSource.a.w(new ApiException(status));
    }

    @Override // com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder
    public final void setResult(Object obj) {
        LocationSettingsResult locationSettingsResult = (LocationSettingsResult) obj;
        Status status = locationSettingsResult.a;
        if (status.isSuccess()) {
            this.taskSource.a.x(new LocationSettingsResponse(locationSettingsResult));
        } else if (status.hasResolution()) {
            this.taskSource.a.w(new ResolvableApiException(status));
        } else {
            this.taskSource.a.w(new ApiException(status));
        }
    }
}
