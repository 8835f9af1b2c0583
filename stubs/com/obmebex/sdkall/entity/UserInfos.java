// Stand-in for the aggregator host SDK (not part of this project): user data in a server answer.
package com.obmebex.sdkall.entity;

public class UserInfos {

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "UserInfos{userId=" + userId + "}";
    }
}
