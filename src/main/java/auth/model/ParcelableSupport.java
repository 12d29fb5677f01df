/*
 * An abstract AbstractSafeParcelable subtype that declares no members.
 */
package auth.model;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class ParcelableSupport extends AbstractSafeParcelable {}
