/*
 * The game's listener for exit: onSuccess, or onFailed with a reason text.
 */
package com.dalverex.libcommon.listener;

public interface IExitListener {
    void onSuccess();

    void onFailed(String reason);
}
