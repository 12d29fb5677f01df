/*
 * Holds four strings, but the constructor's parameter names do not match the fields: value goes to
 * key, iconKey to value, units to label, and detailText to extra. memo starts as an empty string,
 * while extra takes whatever detailText is.
 */
package app.model;

import java.io.Serializable;

public class KeyValueItem implements Serializable  {
    public final String key, value, label;
    public String memo = "";
    public String extra;

    public KeyValueItem(String value, String iconKey, String units, String description, String detailText) {
        this.key = value;
        this.value = iconKey;
        this.label = units;
        this.extra = detailText;
    }
}
