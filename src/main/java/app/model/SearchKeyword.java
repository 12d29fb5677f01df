package app.model;

import c.f.c.f0.l.f_2;

import java.io.Serializable;

public class SearchKeyword implements Serializable {

    public final String label;
    public final String keyword;
    public final String code;
    public final String category;

    public SearchKeyword(String new_word, String item_name, String searchCode, String value, String description) {
        this.label = item_name;
        this.keyword = f_2.m0(searchCode);
        this.code = value;
        this.category = description;
    }
}
