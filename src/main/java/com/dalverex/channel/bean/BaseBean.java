/*
 * Status code and message shared by every SDK server reply. The code is an Integer and may be
 * null.
 */
package com.dalverex.channel.bean;

public class BaseBean {
    public Integer code;
    public String msg;

    public Integer getCode() {
        return code;
    }
}
