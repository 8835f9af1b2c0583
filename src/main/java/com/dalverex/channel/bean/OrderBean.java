/*
 * Order reply from the SDK server. It holds the server's order number and the payment data (notify
 * address, amounts, vpay_token, ts) that the channel plug-in's payChannel receives.
 */
package com.dalverex.channel.bean;

public class OrderBean extends BaseBean {
    public Data data;

    public static class Data {
        //网游侧订单号
        public String my_order_no;
        public PartnerData partner_data;
    }

    public static class PartnerData {
        //支付上报地址
        public String notify_url;
        //需充值的数额
        public int save_amt;
        //余额
        public int balance;
        public int order_money;
        public String vpay_token;
        public String ts;
    }
}
