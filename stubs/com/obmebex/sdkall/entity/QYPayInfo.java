// Stand-in for the aggregator host SDK (not part of this project): payment request from the game.
package com.obmebex.sdkall.entity;

public class QYPayInfo {

    private int money;
    private String productName;
    private String gameGold;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getGameGold() {
        return gameGold;
    }

    public void setGameGold(String gameGold) {
        this.gameGold = gameGold;
    }
}
