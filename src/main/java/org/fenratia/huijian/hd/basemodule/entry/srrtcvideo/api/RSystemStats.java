/*
 * Groups CPU usage, memory usage, working set size and total physical memory, filled by setters
 * after the empty constructor.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api;

public class RSystemStats {
    private int totalCpuUsage;
    private int memoryUsage;
    /**
     * The two memory sizes are longs, while the usage figures are ints; no setter checks or clamps
     * its value, so a getter returns whatever was stored, or 0 if nothing was.
     */
    private long workingSetSize;
    private long totalPhysMemory;
    public RSystemStats() {
    }

    public int getMemoryUsage() {
        return memoryUsage;
    }

    public int getTotalCpuUsage() {
        return totalCpuUsage;
    }

    public long getTotalPhysMemory() {
        return totalPhysMemory;
    }

    public long getWorkingSetSize() {
        return workingSetSize;
    }

    public void setMemoryUsage(int memoryUsage) {
        this.memoryUsage = memoryUsage;
    }

    public void setTotalCpuUsage(int totalCpuUsage) {
        this.totalCpuUsage = totalCpuUsage;
    }

    public void setTotalPhysMemory(long totalPhysMemory) {
        this.totalPhysMemory = totalPhysMemory;
    }

    public void setWorkingSetSize(long workingSetSize) {
        this.workingSetSize = workingSetSize;
    }
}
