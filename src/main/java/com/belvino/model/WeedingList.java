/* A wedding the user can log into: id (login_id / weddings.id) and name (title). */
package com.belvino.model;

public class WeedingList {

    String id;
    String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
