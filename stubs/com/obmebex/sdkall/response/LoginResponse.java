// Stand-in for the aggregator host SDK (not part of this project): the server's token check answer.
package com.obmebex.sdkall.response;

import com.obmebex.sdkall.entity.UserInfos;

public class LoginResponse extends Response {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private UserInfos args;

        public UserInfos getArgs() {
            return args;
        }

        public void setArgs(UserInfos args) {
            this.args = args;
        }
    }
}
