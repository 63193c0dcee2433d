/*
 * Holds a snapshot of system load: two memory sizes as long values and CPU and memory usage as int
 * values, filled through setters with no range checks.
 */
package com.sr.hj.rtc.api.model;

/**
 *系统状态
 * CheckStyle: ignore TypeName check for next 1 line
 */
public final class SRSystemStats {
    /**
     * These sizes are long, so values beyond the int range fit; their unit is whatever the caller
     * supplies.
     */
    private long totalPhysMemory;
    private long workingSetSize;
    private int totalCpuUsage;
    private int memoryUsage;

    public final int getMemoryUsage() {
        return this.memoryUsage;
    }

    public final int getTotalCpuUsage() {
        return this.totalCpuUsage;
    }

    public final long getTotalPhysMemory() {
        return this.totalPhysMemory;
    }

    public final long getWorkingSetSize() {
        return this.workingSetSize;
    }

    public final void setMemoryUsage(int memoryUsage) {
        this.memoryUsage = memoryUsage;
    }

    public final void setTotalCpuUsage(int totalCpuUsage) {
        this.totalCpuUsage = totalCpuUsage;
    }

    public final void setTotalPhysMemory(long totalPhysMemory) {
        this.totalPhysMemory = totalPhysMemory;
    }

    public final void setWorkingSetSize(long workingSetSize) {
        this.workingSetSize = workingSetSize;
    }
}
