/*
 * Shares one instance across the app through a static field, and that instance carries a
 * LeaderShipItemUpdate callback for others to call.
 */
package com.belvino.model;

public class HomeModuleUpdate {
    public static HomeModuleUpdate homeModuleUpdate;
    LeaderShipItemUpdate leaderShipItemUpdate;

    /*Singleton */
    public static HomeModuleUpdate getHomeModuleUpdate() {
        // Returns null until setHomeModuleUpdate has stored an instance.
        return homeModuleUpdate;
    }

    public static void setHomeModuleUpdate(HomeModuleUpdate homeModuleUpdate) {
        HomeModuleUpdate.homeModuleUpdate = homeModuleUpdate;
    }

    public LeaderShipItemUpdate getLeaderShipItemUpdate() {
        return leaderShipItemUpdate;
    }

    public void setLeaderShipItemUpdate(LeaderShipItemUpdate leaderShipItemUpdate) {
        this.leaderShipItemUpdate = leaderShipItemUpdate;
    }
}
