/*
 * Pay result for the game: success or failure with a bill number and extra text, or cancel with a
 * message.
 */
package com.dalverex.libcommon.listener;

public interface IPayListener {
    void onSuccess(String billNo, String ext);

    void onFailed(String billNo, String ext);

    void onCancel(String msg);
}
