// Stand-in for the aggregator host SDK (not part of this project): arguments sent to the aggregator server.
package com.obmebex.sdkall.entity;

public class Args {

    public String args;
}
