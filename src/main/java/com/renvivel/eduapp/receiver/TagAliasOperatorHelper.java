/*
 * Serves as one shared receiver for the result callbacks of push-service tag, alias and
 * mobile-number operations. Each handler writes a single info log line with the operation's
 * sequence, error code and the value it concerns, and changes no state.
 */
package com.renvivel.eduapp.receiver;

import android.content.Context;

import com.renvivel.base.util.Logger;

import cn.jpush.android.api.JPushMessage;

/**
 * Receives the results of the JPush tag, alias and mobile-number operations that
 * MyReceiveService forwards, and logs them. An error code of 0 means success.
 */
public class TagAliasOperatorHelper {

    private static final String TAG = "TagAliasOperatorHelper";

    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way to reach it.
     */
    private static final TagAliasOperatorHelper INSTANCE = new TagAliasOperatorHelper();

    private TagAliasOperatorHelper() {
    }

    public static TagAliasOperatorHelper getInstance() {
        return INSTANCE;
    }

    /**
     * jPushMessage must be non-null, since every handler reads its sequence and error code without
     * a check.
     */
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Logger.i(TAG, "onTagOperatorResult sequence:" + jPushMessage.getSequence() + ",errorCode:"
                + jPushMessage.getErrorCode() + ",tags:" + jPushMessage.getTags());
    }

    /**
     * Logs the tag check result rather than the tags, beside the sequence that ties it to its
     * request.
     */
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Logger.i(TAG, "onCheckTagOperatorResult sequence:" + jPushMessage.getSequence() + ",errorCode:"
                + jPushMessage.getErrorCode() + ",checkResult:" + jPushMessage.getTagCheckStateResult());
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        Logger.i(TAG, "onAliasOperatorResult sequence:" + jPushMessage.getSequence() + ",errorCode:"
                + jPushMessage.getErrorCode() + ",alias:" + jPushMessage.getAlias());
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        Logger.i(TAG, "onMobileNumberOperatorResult sequence:" + jPushMessage.getSequence() + ",errorCode:"
                + jPushMessage.getErrorCode() + ",mobileNumber:" + jPushMessage.getMobileNumber());
    }
}
