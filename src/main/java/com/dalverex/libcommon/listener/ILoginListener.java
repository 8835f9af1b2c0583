/*
 * Login result for the game. HttpApi calls onLoginSuccess with the server's uid and token.
 */
package com.dalverex.libcommon.listener;

import com.dalverex.libcommon.model.UserInfo;

public interface ILoginListener {
    void onLoginSuccess(UserInfo info);

    void onLoginFailed(String reason);

    void onLoginCancel();
}
