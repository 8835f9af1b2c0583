/*
 * The game's purchase request. HttpApi.ysdkPayOrder sends its cpOrderId, price and goodsName as
 * cp_order_id, price and goods_name. price is in whole yuan, so 6 means 6 yuan.
 */
package com.dalverex.libcommon.model;

//游戏发起支付的订单
public class OrderInfo {
    private String cpOrderId;
    private int price;//元
    private String goodsName;
    private String goodsDesc;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }
}
