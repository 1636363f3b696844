/*
 * Holds one eagerly created instance whose spName stays "eduapp_sp", since nothing here changes
 * it.
 */
package com.renvivel.base.util;

/**
 * App-wide configuration: the SharedPreferences file name.
 */
public class CloudConfig {
    private static final CloudConfig INSTANCE = new CloudConfig();

    private String spName = "eduapp_sp";

    public static CloudConfig getInstance() {
        return INSTANCE;
    }

    public String getSpName() {
        return spName;
    }
}
