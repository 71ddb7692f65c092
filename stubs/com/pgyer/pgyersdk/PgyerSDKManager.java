// Stand-in for the Pgyer SDK (crash reports and in-app updates through the distribution service): starting it does nothing.
package com.pgyer.pgyersdk;

import android.content.Context;

public final class PgyerSDKManager {
    private PgyerSDKManager() {
    }

    public static class Init {
        public Init setContext(Context context) {
            return this;
        }

        public void start() {
        }
    }
}
