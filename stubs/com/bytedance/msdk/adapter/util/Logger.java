package com.bytedance.msdk.adapter.util;

import android.util.Log;

/**
 * Stand-in for the ByteDance mediation ad SDK, an ad service that no registry serves: its logger.
 */
public class Logger {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
