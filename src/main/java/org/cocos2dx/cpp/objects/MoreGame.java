/*
 * Holds the strings that describe one promoted app: id, icon, landscape and portrait images,
 * description, title and link. Each field has a plain getter and setter with no checks.
 */
package org.cocos2dx.cpp.objects;

public class MoreGame {

    /**
     * Every field is null until set; the adapters call isEmpty on app_icon and parse app_link, so
     * both must be set before an entry is bound.
     */
    private String id, app_icon, app_landscape_image, app_portraite_image, app_description, app_title, app_link;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    public String getApp_landscape_image() {
        return app_landscape_image;
    }

    public void setApp_landscape_image(String app_landscape_image) {
        this.app_landscape_image = app_landscape_image;
    }

    public String getApp_portraite_image() {
        return app_portraite_image;
    }

    public void setApp_portraite_image(String app_portraite_image) {
        this.app_portraite_image = app_portraite_image;
    }

    public String getApp_description() {
        return app_description;
    }

    public void setApp_description(String app_description) {
        this.app_description = app_description;
    }

    public String getApp_title() {
        return app_title;
    }

    public void setApp_title(String app_title) {
        this.app_title = app_title;
    }

    public String getApp_link() {
        return app_link;
    }

    public void setApp_link(String app_link) {
        this.app_link = app_link;
    }

}
