/*
 * Callback that receives an int position; HomeModuleUpdate holds one.
 */
package com.belvino.model;

public interface LeaderShipItemUpdate {

    void getUpdate(int position);
}
