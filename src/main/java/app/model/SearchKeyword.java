/*
 * Holds one search entry. Its keyword is the searchCode argument after AppUtils.htmlToText, while
 * label, code and category are item_name, value and description stored unchanged.
 */
package app.model;

import app.util.AppUtils;

import java.io.Serializable;

public class SearchKeyword implements Serializable {

    public final String label;
    public final String keyword;
    public final String code;
    public final String category;

    public SearchKeyword(String new_word, String item_name, String searchCode, String value, String description) {
        this.label = item_name;
        this.keyword = AppUtils.htmlToText(searchCode);
        this.code = value;
        this.category = description;
    }
}
