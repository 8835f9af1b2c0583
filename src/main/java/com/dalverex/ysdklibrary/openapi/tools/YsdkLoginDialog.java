/*
 * Keeps at most one chooser and one spinner, in static fields. toShow first dismisses any earlier
 * pair, and each button tap shows a fresh spinner over the chooser before handing off to the
 * listener. Neither dialog can be cancelled by the player. The caller therefore has to call
 * toDismissLoading after a failed login and toDismiss once the login is over.
 */
package com.dalverex.ysdklibrary.openapi.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalverex.channel.dialog.LoadingDialog;

/**
 * The login chooser: a QQ and a WeChat button. It stays shown while the login runs.
 */
public class YsdkLoginDialog extends Dialog {
    /**
     * Static, so only one chooser exists at a time. It holds the context it was built with until
     * toDismiss clears it.
     */
    private static YsdkLoginDialog sDialog;
    private static LoadingDialog sLoading;

    private YsdkLoginDialog(Context context, final YsdkLoginListener listener) {
        super(context);
        setCancelable(false);
        setTitle("登录");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button qq = new Button(context);
        qq.setText("QQ");
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the spinner first, so it is already up when the listener's login begins.
                showLoading(v.getContext());
                listener.qqLogin();
            }
        });
        Button wx = new Button(context);
        wx.setText("微信");
        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading(v.getContext());
                listener.wxLogin();
            }
        });
        layout.addView(qq);
        layout.addView(wx);
        setContentView(layout);
    }

    public static void toShow(Context context, YsdkLoginListener listener) {
        toDismiss();
        sDialog = new YsdkLoginDialog(context, listener);
        sDialog.show();
    }

    private static void showLoading(Context context) {
        // Replaces any earlier spinner, so repeated taps never leave an old spinner behind with no
        // reference.
        toDismissLoading();
        sLoading = new LoadingDialog(context);
        sLoading.show();
    }

    public static void toDismissLoading() {
        if (sLoading != null) {
            sLoading.dismiss();
            sLoading = null;
        }
    }

    public static void toDismiss() {
        // Dismisses the spinner first, then the chooser, and nulls both so a later toShow starts
        // clean.
        toDismissLoading();
        if (sDialog != null) {
            sDialog.dismiss();
            sDialog = null;
        }
    }
}
