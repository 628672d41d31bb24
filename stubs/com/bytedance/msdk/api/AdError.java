/* Stand-in for the GroMore ad SDK (not available here): an error reported to load and show callbacks. */
package com.bytedance.msdk.api;

public class AdError {
    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
