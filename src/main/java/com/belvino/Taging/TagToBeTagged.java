/*
 * One tag placed on a photo: the tagged guest's id (phone), the name shown on the label, and the
 * label's position in the tag view. Lists of it travel between screens as Serializable extras.
 */
package com.belvino.Taging;

import java.io.Serializable;

public class TagToBeTagged implements Serializable {

    private String tag_id;
    private String unique_tag_id;
    private Double x_co_ord;
    private Double y_co_ord;

    public TagToBeTagged(String tag_id, String unique_tag_id, Double x_co_ord, Double y_co_ord) {
        this.tag_id = tag_id;
        this.unique_tag_id = unique_tag_id;
        this.x_co_ord = x_co_ord;
        this.y_co_ord = y_co_ord;
    }

    public String getTag_id() {
        return tag_id;
    }

    public String getUnique_tag_id() {
        return unique_tag_id;
    }

    public Double getX_co_ord() {
        return x_co_ord;
    }

    public Double getY_co_ord() {
        return y_co_ord;
    }
}
