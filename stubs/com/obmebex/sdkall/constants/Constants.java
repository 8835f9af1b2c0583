// Stand-in for the aggregator host SDK (not part of this project): global settings and channel.
package com.obmebex.sdkall.constants;

public class Constants {

    private static final Constants INSTANCE = new Constants();

    public static String channel;

    private boolean debug;
    private boolean logFlag;

    private Constants() {
    }

    public static Constants getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setLogFalg(boolean logFlag) {
        this.logFlag = logFlag;
    }
}
