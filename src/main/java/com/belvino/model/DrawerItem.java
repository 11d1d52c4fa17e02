/* A drawer menu entry built from a row of the menus table: navid, icon URL and title. */
package com.belvino.model;

public class DrawerItem {

    String id;
    String icon;
    String title;

    public DrawerItem(String id, String icon, String title) {
        this.id = id;
        this.icon = icon;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
