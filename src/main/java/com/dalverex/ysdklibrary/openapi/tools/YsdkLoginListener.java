/*
 * Callbacks for the login picker's QQ and WX buttons, used by YsdkMyApi.choseUserToLogin.
 */
package com.dalverex.ysdklibrary.openapi.tools;

public interface YsdkLoginListener {
    void qqLogin();

    void wxLogin();
}
