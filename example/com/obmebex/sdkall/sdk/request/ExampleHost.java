/*
 * Runs the host through one session in a fixed order: init, login, role report, a pay, logout and
 * exit. After each step it prints the next answer the host recorded. Each step waits for its
 * answer before the next one starts, because printNext reads events strictly by index.
 */
package com.obmebex.sdkall.sdk.request;

import com.dalverex.ysdklibrary.openapi.tools.YsdkRechargeDialog;
import com.obmebex.sdkall.entity.ChargeResult;
import com.obmebex.sdkall.entity.QYPayInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The aggregator host and the player, under Robolectric: init, QQ login, role report, a 6 yuan
 * pay, logout and exit, printing each answer the host gets. Run: mvn -B -q test -Pexample
 */
public class ExampleHost extends HostTestBase {
    /**
     * Index of the next event to print. It only grows, so each recorded answer is printed once and
     * in arrival order.
     */
    private int printed;

    @Test
    public void run() throws Exception {
        System.out.println("SDK " + request.getSDKVersionName() + ", platform " + request.getTargetPlatgormId()
                + ", server " + server.getUrl());
        request.doThridInit(null);
        printNext();

        loginWithQq("player1");
        printNext();

        reportRole(1);
        QYPayInfo payInfo = new QYPayInfo();
        payInfo.setMoney(6);
        payInfo.setProductName("60 gold");
        payInfo.setGameGold("60");
        ChargeResult charge = new ChargeResult();
        charge.orderId = "cp-order-1";
        request.doThirdPay(payInfo, charge, null);
        // The pay answer comes only after the recharge dialog is tapped, so the tap has to wait
        // until that dialog exists.
        waitFor(() -> YsdkRechargeDialog.rechargeDialog != null);
        tap(ShadowDialog.getLatestDialog(), "支付");
        printNext();

        request.doThridLogout(null);
        printNext();

        request.doThridExit(null);
        // YsdkExitDialog labels its confirming button "确定". Tapping it is what lets the exit flow
        // go on.
        tap(ShadowDialog.getLatestDialog(), "确定");
        printNext();
    }

    /**
     * Blocks until at least one unprinted event exists, then prints it and moves the index past
     * it.
     */
    private void printNext() throws InterruptedException {
        waitFor(() -> events.size() > printed);
        System.out.println("host got: " + events.get(printed++));
    }
}
