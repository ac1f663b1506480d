/*
 * Stand-in for ZEGO Express (im.zego.zegoexpress, the RTC engine, which no registry serves here): the CPU and memory use of the app and of the system.
 */
package im.zego.zegoexpress.entity;

public class ZegoPerformanceStatus {
    public double cpuUsageApp;
    public double cpuUsageSystem;
    public double memoryUsageApp;
    public double memoryUsageSystem;
    public double memoryUsedApp;
}
