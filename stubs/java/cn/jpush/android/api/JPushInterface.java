// Stand-in for the JPush SDK's JPushInterface (push service entry point): there is no push server here, so the alias
// and tags are kept in the SharedPreferences file "jpush_stand_in" and each operation's result is broadcast, inside
// this app, to its JPushMessageReceiver (actions in JPushMessageReceiver, extras below).
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {

    private static final String TAG = "JPushInterface";

    public static final String SP_NAME = "jpush_stand_in";
    public static final String KEY_ALIAS = "alias";
    public static final String KEY_TAGS = "tags";

    // extras of the broadcasts read by JPushMessageReceiver
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
    public static final String EXTRA_CMD = "cn.jpush.android.CMD";
    public static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";
    public static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";
    public static final String EXTRA_ALIAS = "cn.jpush.android.ALIAS";
    public static final String EXTRA_TAGS = "cn.jpush.android.TAGS";
    public static final String EXTRA_TAG_CHECK_RESULT = "cn.jpush.android.TAG_CHECK_RESULT";
    public static final String EXTRA_MOBILE_NUMBER = "cn.jpush.android.MOBILE_NUMBER";
    public static final String EXTRA_NOTIFICATION_ON = "cn.jpush.android.NOTIFICATION_ON";
    public static final String EXTRA_SOURCE = "cn.jpush.android.SOURCE";

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * In this stub init only logs; the SDK's init starts its push service, and no registration
     * broadcast follows here.
     */
    public static void init(Context context) {
        log("init " + context.getPackageName());
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        log("setAlias " + sequence + " " + alias);
        sendAliasResult(context, sequence, alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        String alias = prefs(context).getString(KEY_ALIAS, null);
        prefs(context).edit().remove(KEY_ALIAS).apply();
        log("deleteAlias " + sequence + " " + alias);
        sendAliasResult(context, sequence, alias);
    }

    public static void cleanTags(Context context, int sequence) {
        prefs(context).edit().remove(KEY_TAGS).apply();
        log("cleanTags " + sequence);
        Intent intent = result(context, JPushMessageReceiver.ACTION_TAG_RESULT, sequence);
        intent.putStringArrayListExtra(EXTRA_TAGS, new ArrayList<>());
        context.sendBroadcast(intent);
    }

    private static void sendAliasResult(Context context, int sequence, String alias) {
        Intent intent = result(context, JPushMessageReceiver.ACTION_ALIAS_RESULT, sequence);
        intent.putExtra(EXTRA_ALIAS, alias);
        context.sendBroadcast(intent);
    }

    /**
     * Every result carries error code 0, so each operation here reports success, whereas the SDK
     * reports nonzero codes when an operation fails.
     */
    private static Intent result(Context context, String action, int sequence) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_SEQUENCE, sequence);
        intent.putExtra(EXTRA_ERROR_CODE, 0);
        return intent;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static void log(String msg) {
        if (debugMode) {
            Log.d(TAG, msg);
        }
    }
}
