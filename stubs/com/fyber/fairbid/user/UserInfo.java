// Stand-in for FairBid's user info.
package com.fyber.fairbid.user;

public final class UserInfo {

    private static String userId;

    private UserInfo() {
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static String getUserId() {
        return userId;
    }
}
