/* Stand-in for the host SDK (com.quicksdk), the program that loads this channel adapter: a plain
 * stand-in with only what the adapter calls, so that the adapter can run. */
package com.quicksdk.utility;

import java.util.HashMap;
import java.util.Map;

/** The channel's configuration (channel name, pid, gid, callbackUrl ...), filled in by the host. */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();
    private final Map<String, String> values = new HashMap<>();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public void setConfigValue(String key, String value) {
        values.put(key, value);
    }

    public String getConfigValue(String key) {
        return values.get(key);
    }

    public int getChannelType() {
        String type = values.get("channel_type");
        return type == null ? 0 : Integer.parseInt(type);
    }

    public String getProductCode() {
        return values.get("product_code");
    }
}
