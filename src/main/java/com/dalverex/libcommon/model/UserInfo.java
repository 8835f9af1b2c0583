/*
 * Immutable uid and token pair that the login listener receives. Both are set once, in the
 * constructor.
 */
package com.dalverex.libcommon.model;

public class UserInfo {
    private final String uid;
    private final String token;

    public UserInfo(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
