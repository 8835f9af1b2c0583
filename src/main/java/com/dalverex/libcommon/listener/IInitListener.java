/*
 * Init result for the game: success, or failure with a reason text.
 */
package com.dalverex.libcommon.listener;

public interface IInitListener {
    void onInitSuccess();

    void onInitFailed(String reason);
}
