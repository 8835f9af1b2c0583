/*
 * Login reply from the SDK server, carrying the user's uid and token in data.
 */
package com.dalverex.channel.bean;

public class LoginBean extends BaseBean {
    public Data data;

    public static class Data {
        public String uid;
        public String token;
    }
}
