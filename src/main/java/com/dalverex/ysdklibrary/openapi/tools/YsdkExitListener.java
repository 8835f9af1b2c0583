/*
 * Called once the player confirms leaving in YsdkExitDialog.
 */
package com.dalverex.ysdklibrary.openapi.tools;

public interface YsdkExitListener {
    void confirm();
}
