/*
 * Holds one shared `CreatePostModel` in a static field, through which callers store and later
 * fetch a `LeaderShipItemUpdate`.
 */
package com.belvino.model;

public class CreatePostModel {
    /**
     * Null until `setCreatePostModel` is called; the getter does not create an instance.
     */
    public static CreatePostModel createPostModel;

    LeaderShipItemUpdate leaderShipItemUpdate;

    public static CreatePostModel getCreatePostModel() {
        return createPostModel;
    }

    public static void setCreatePostModel(CreatePostModel createPostModel) {
        CreatePostModel.createPostModel = createPostModel;
    }

    public LeaderShipItemUpdate getLeaderShipItemUpdate() {
        return leaderShipItemUpdate;
    }

    public void setLeaderShipItemUpdate(LeaderShipItemUpdate leaderShipItemUpdate) {
        this.leaderShipItemUpdate = leaderShipItemUpdate;
    }


}
