/*
 * Shows an exit confirmation and calls listener.confirm only when "确定" is tapped. "取消" has no
 * listener, so it just closes the dialog with no callback. The dialog stays cancelable by default,
 * so the back key also closes it without a callback.
 */
package com.dalverex.ysdklibrary.openapi.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks whether to leave the game; "确定" confirms, "取消" closes.
 */
public class YsdkExitDialog {

    public static void toShow(Context context, final YsdkExitListener listener) {
        new AlertDialog.Builder(context)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.confirm();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
