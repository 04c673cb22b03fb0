package com.bytedance.msdk.api;

/**
 * Stand-in for the ByteDance mediation ad SDK, an ad service that no registry serves: its error: a code and a message.
 */
public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
