package auth.model;

import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import org.json.JSONObject;

/**
 * A safeparcelable that can be given as a JSON object.
 *
 */
public abstract class JsonConvertible extends AbstractSafeParcelable
{
  /**
   * Converts this object to JSON.
   *
   * @return the JSON form, or null
   */
  @RecentlyNullable
  public abstract JSONObject toJson();
}
