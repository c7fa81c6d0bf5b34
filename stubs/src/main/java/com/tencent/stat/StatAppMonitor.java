// Stand-in for the MTA analytics SDK's request monitor; only the members the billing SDK calls, all without effect.
package com.tencent.stat;

public class StatAppMonitor {

    public StatAppMonitor(String name) {
    }

    public void setMillisecondsConsume(long millisecondsConsume) {
    }

    public void setResultType(int resultType) {
    }
}
