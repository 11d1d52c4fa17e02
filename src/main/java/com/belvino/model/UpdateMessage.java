/*
 * Declares one no-argument callback, getUpdate, for implementers to supply.
 */
package com.belvino.model;

public interface UpdateMessage {

    void getUpdate();
}
