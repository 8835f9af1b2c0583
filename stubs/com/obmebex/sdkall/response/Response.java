// Stand-in for the aggregator host SDK (not part of this project): a server answer.
package com.obmebex.sdkall.response;

public class Response {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
