/*
 * Holds one shared instance of itself in a static field, which the static getter returns, and
 * carries a LeaderShipItemUpdate for whoever reads that shared instance.
 */
package com.belvino.model;

public class BroadCastNotifyUpdate {
    public static BroadCastNotifyUpdate broadCastNotifyUpdate;
    LeaderShipItemUpdate leaderShipItemUpdate;

    public static BroadCastNotifyUpdate getBroadCastNotifyUpdate() {
        return broadCastNotifyUpdate;
    }

    /**
     * This is an instance method, but it writes the static field, so calling it on any instance
     * replaces the shared one. Until it is called, getBroadCastNotifyUpdate returns null.
     */
    public void setBroadCastNotifyUpdate(BroadCastNotifyUpdate broadCastNotifyUpdate) {
        this.broadCastNotifyUpdate = broadCastNotifyUpdate;
    }

    public LeaderShipItemUpdate getLeaderShipItemUpdate() {
        return leaderShipItemUpdate;
    }

    public void setLeaderShipItemUpdate(LeaderShipItemUpdate leaderShipItemUpdate) {
        this.leaderShipItemUpdate = leaderShipItemUpdate;
    }
}
