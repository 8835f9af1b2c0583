/*
 * Logout result for the game. DalveRexImp.logout hands the stored listener to the plug-in.
 */
package com.dalverex.libcommon.listener;

public interface ILogoutListener {
    void onLogoutSuccess();

    void onLogoutFailed(String err);
}
