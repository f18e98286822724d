// Stand-in for the Getui push manager: a plain stand-in, no push service runs.
package com.igexin.sdk;

import android.content.Context;

/**
 * Quiet hours set here are kept nowhere and always report success, unlike the Getui SDK.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() { return INSTANCE; }

    /** Quiet hours from beginHour for the given number of hours. */
    public boolean setSilentTime(Context context, int beginHour, int duration) { return true; }
}
