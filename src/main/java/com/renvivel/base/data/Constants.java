/*
 * Event type codes, plus the SP_NAME string.
 */
package com.renvivel.base.data;

import com.renvivel.base.util.CloudConfig;

public interface Constants {
    int RUN_EXCEPTION_EVENT = 0;

    int EVENT_APP_ON_FOREGROUND = 1;

    int EVENT_APP_ON_BACKGROUND = 2;

    /**
     * SP_NAME is read from CloudConfig once, when the interface is first initialized.
     */
    String SP_NAME = CloudConfig.getInstance().getSpName();
}
