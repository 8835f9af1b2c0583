// Stand-in for the aggregator host SDK (not part of this project): the host's order for a payment.
package com.obmebex.sdkall.entity;

public class ChargeResult {

    public String orderId;
}
