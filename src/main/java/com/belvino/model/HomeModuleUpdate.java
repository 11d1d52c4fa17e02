package com.belvino.model;

public class HomeModuleUpdate {
    public static HomeModuleUpdate getHomeModuleUpdate;
    LeaderShipItemUpdate leaderShipItemUpdate;

    /*Singleton */
    public static HomeModuleUpdate getGetHomeModuleUpdate() {
        return getHomeModuleUpdate;
    }

    public static void setHomeModuleUpdate(HomeModuleUpdate getHomeModuleUpdate) {
        HomeModuleUpdate.getHomeModuleUpdate = getHomeModuleUpdate;
    }

    public LeaderShipItemUpdate getLeaderShipItemUpdate() {
        return leaderShipItemUpdate;
    }

    public void setLeaderShipItemUpdate(LeaderShipItemUpdate leaderShipItemUpdate) {
        this.leaderShipItemUpdate = leaderShipItemUpdate;
    }
}
