/*
 * Callbacks of YsdkRechargeDialog's Pay and Close buttons.
 */
package com.dalverex.ysdklibrary.openapi.tools;

public interface YsdkRechargeListener {
    /**
     * Zero or more pays from the balance; a negative value is the yuan to recharge.
     */
    void toPay(int recharge);

    /**
     * Called when Close is tapped, before the dialog is dismissed.
     */
    void toClose();
}
