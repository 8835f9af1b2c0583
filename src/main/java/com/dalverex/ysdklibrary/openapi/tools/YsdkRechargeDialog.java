/*
 * Builds a dialog from an OrderBean's partner data and keeps at most one in the static
 * rechargeDialog. toShow closes any earlier dialog before it shows a new one. toDismiss closes the
 * spinner, then the dialog, and clears the field. Pay leaves the dialog open until toDismiss is
 * called.
 */
package com.dalverex.ysdklibrary.openapi.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalverex.channel.bean.OrderBean;
import com.dalverex.channel.dialog.LoadingDialog;

/**
 * Shows the order's price and the player's balance. "Pay" passes balance - price to toPay.
 */
public class YsdkRechargeDialog extends Dialog {
    //当前显示的充值弹窗
    public static YsdkRechargeDialog rechargeDialog;
    /**
     * The spinner shown after Pay is tapped; it is null while none shows, so toDismissLoading can
     * be called any number of times.
     */
    private LoadingDialog loading;

    /**
     * The constructor is private, so toShow is the only way to build a dialog and the static field
     * always holds the latest one.
     */
    private YsdkRechargeDialog(Context context, final OrderBean orderBean, final YsdkRechargeListener listener) {
        super(context);
        // Back presses and outside taps leave the dialog open, so only Close or toDismiss end it.
        setCancelable(false);
        setTitle("充值");
        // Throws NullPointerException if the order has no data or no partner data.
        final OrderBean.PartnerData partnerData = orderBean.data.partner_data;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView info = new TextView(context);
        info.setText("订单金额：" + partnerData.order_money + "元\n余额：" + partnerData.balance + "元");
        Button pay = new Button(context);
        pay.setText("支付");
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a spinner left from an earlier tap before showing a new one, so repeated
                // taps never stack spinners.
                toDismissLoading();
                loading = new LoadingDialog(v.getContext());
                loading.show();
                // Example: order_money 6 and balance 10 give toPay(4); balance 2 gives toPay(-4).
                listener.toPay(partnerData.balance - partnerData.order_money);
            }
        });
        Button close = new Button(context);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener hears of the close before the dialog and its spinner go away.
                listener.toClose();
                toDismiss();
            }
        });
        layout.addView(info);
        layout.addView(pay);
        layout.addView(close);
        setContentView(layout);
    }

    public static void toShow(Context context, OrderBean orderBean, YsdkRechargeListener listener) {
        // Closing the earlier dialog first keeps only one on screen and keeps the field from
        // losing track of it.
        toDismiss();
        rechargeDialog = new YsdkRechargeDialog(context, orderBean, listener);
        rechargeDialog.show();
    }

    public void toDismissLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    public static void toDismiss() {
        if (rechargeDialog != null) {
            rechargeDialog.toDismissLoading();
            rechargeDialog.dismiss();
            rechargeDialog = null;
        }
    }
}
