// Stand-in for the aggregator host SDK (not part of this project): login result handed to the host.
package com.obmebex.sdkall.entity;

public class CallbackInfo {

    public String userId;
    public String platformUserId;
}
