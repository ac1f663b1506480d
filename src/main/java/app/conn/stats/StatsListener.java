/*
 * Collects connection statistics from channel events and logs them: connect attempts, successful
 * connects with their summed cost, and received messages. Timestamps from elapsedRealtime mark the
 * latest connect start, success and activation, and the first message logs its delay from the last
 * two. Every callback is synchronized, so counters change under the listener's lock.
 */
package app.conn.stats;

import app.channel.AppCharsets;
import app.channel.MessageHandler;
import app.channel.address.ChannelContext;
import g.l.a.c.protocol.ControlCodes;
import app.util.AppLog;
import app.util.CommonUtils;

/**
 * 用于统计连接信息，例如连接成功次数、首条消息到达耗时等。
 */
public class StatsListener implements MessageHandler {

    public final String tag;

    public StatsListener(String tag) {
        this.tag = tag;
    }

    /**
     * Both stay 0 until the first activation or success, so the first-message delays count from 0
     * if a message arrives before either.
     */
    public long activeAt;
    public long connectedAt;
    public int receiveCount = 0;
    public int connectCount = 0;
    public int successCount = 0;
    /**
     * Summed milliseconds of successful connects; each addition is done in long and cast back to
     * int.
     */
    public int totalCost = 0;

    /**
     * Stays -1 until the first connect start, so the first "cost since last connect" log shows the
     * current time plus one rather than a real interval.
     */
    public volatile long connectStartAt = -1L;

    @Override
    public synchronized void onShutdown() {
        AppLog.debug(tag, "onShutdown() called");

        AppLog.debug(tag, "stat: total receiveMsgCount: " + receiveCount
                + ", totalConnectTimes: " + connectCount
                + ", successConnectTimes: " + successCount);
    }

    @Override
    public synchronized void onChannelActive() {
        AppLog.debug(tag, "onChannelActive() called");
        activeAt = CommonUtils.elapsedRealtime();
    }

    @Override
    public synchronized void onConnectStart() {
        AppLog.debug(tag, "onConnectStart() called"
                + ", cost since last connect: " + (CommonUtils.elapsedRealtime() - connectStartAt));
        connectStartAt = CommonUtils.elapsedRealtime();
        connectCount++;
    }

    @Override
    public synchronized void onChannelInActive() {
        AppLog.debug(tag, "onChannelInActive() called");
        AppLog.debug(tag, "active time: " + (CommonUtils.elapsedRealtime() - activeAt)
                + ", receiveMsgCount: " + receiveCount);
    }

    @Override
    public synchronized void onConnectFailed(Throwable cause, long costMs) {
        AppLog.debug(tag, "onConnectFailed() called with: cause = [" + cause + "], cost = [" + costMs + "]");
    }


    @Override
    public synchronized void onConnectSuccess(ChannelContext addr, long costMs) {
        AppLog.debug(tag, "onConnectSuccess，addr: " + addr + ", cost: " + costMs);
        connectedAt = CommonUtils.elapsedRealtime();
        successCount++;
        totalCost = (int) (totalCost + costMs);
    }

    @Override
    public synchronized void onExceptionCaught(Throwable cause) {
        AppLog.debug(tag, "onExceptionCaught() called with: cause = [" + cause + "]");
    }

    @Override
    public synchronized void onUserEvent(Object evt) {
        AppLog.debug(tag, "onUserEvent() called with: evt = [" + evt + "]");
    }

    @Override
    public synchronized void onConnectCanceled(ChannelContext addr, long millis) {
        AppLog.debug(tag, "onConnectCanceled() called with: addr = [" + addr + "], cost = [" + millis + "]");
    }

    @Override
    public synchronized void onMessage(AppCharsets msg) {
        receiveCount++;
        // Only the first message since this listener was created logs timings; receiveCount is
        // never reset, so later connections do not log it again.
        if (receiveCount == 1) {
            long now = CommonUtils.elapsedRealtime();
            long cs = now - connectedAt;
            long cs2 = now - activeAt;
            AppLog.debug(tag, "receive first msg"
                    + ", cost since connected: " + cs
                    + ", cost since last active: " + cs2);
        }
        if (!msg.controlCode.equals(ControlCodes.NOOP_ALT_CODE)) {
            AppLog.warn(tag, "收到resCode不成功的消息: " + msg);
        }
    }
}
