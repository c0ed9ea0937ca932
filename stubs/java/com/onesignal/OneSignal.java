/*
 * Stand-in for the OneSignal SDK (served, but its push transport is not, so it cannot run here):
 * sendTag keeps the tags this device would be filtered by.
 */
package com.onesignal;

import java.util.HashMap;
import java.util.Map;

public class OneSignal {

    private static final Map<String, String> tags = new HashMap<>();

    public static synchronized void sendTag(String key, String value) {
        tags.put(key, value);
    }

    public static synchronized Map<String, String> getTags() {
        return new HashMap<>(tags);
    }
}
