/* A hotel of tie_hotels (or the "select hotel" hint) as shown by HintAdapter in the itinerary spinners. */
package com.belvino.model;

public class HotelListmodel {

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
