/*
 * Holds a language option's code, flag, title and selection state. The constructor sets all four,
 * and no setters exist to change them afterwards.
 */
package com.welvalia.welvalia.model;

public class Language  {

    private String code;

    private int flag;

    private String title;

    private boolean selected;

    public Language(String code, int flag, String title, boolean selected) {
        this.code = code;
        this.flag = flag;
        this.title = title;
        this.selected = selected;
    }

    public String getCode() {
        return code;
    }

    public int getFlag() {
        return flag;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

}
