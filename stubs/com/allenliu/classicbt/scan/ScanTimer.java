// Replacement for classicbt: calls onFinish on the main thread once the configured scan time has passed.
package com.allenliu.classicbt.scan;

import android.os.Handler;
import android.os.Looper;

public abstract class ScanTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long scanTime;
    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            onFinish();
        }
    };

    public ScanTimer(ScanConfig scanConfig) {
        this.scanTime = scanConfig.getScanTime();
    }

    public void start() {
        handler.removeCallbacks(finish);
        handler.postDelayed(finish, scanTime);
    }

    public void cancel() {
        handler.removeCallbacks(finish);
    }

    public abstract void onFinish();
}
