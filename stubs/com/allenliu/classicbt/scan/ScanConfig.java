// Replacement for classicbt: how long a discovery runs, in milliseconds.
package com.allenliu.classicbt.scan;

public class ScanConfig {
    private final long scanTime;

    public ScanConfig(long scanTime) {
        this.scanTime = scanTime;
    }

    public long getScanTime() {
        return scanTime;
    }
}
