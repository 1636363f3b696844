/*
 * Receives JPush callbacks and turns a few of them into app actions: a custom message becomes an
 * in-app broadcast, tapping a notification opens MainActivity with its title and content, and
 * registration sends a separate broadcast. Tag, alias and mobile-number results go to the
 * TagAliasOperatorHelper singleton before the parent class handles them. The other callbacks,
 * including notification-button taps, only write to the log.
 */
package com.renvivel.eduapp.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.renvivel.base.util.Logger;
import com.renvivel.eduapp.receiver.TagAliasOperatorHelper;
import com.renvivel.eduapp.view.activity.MainActivity;

public class MyReceiveService extends JPushMessageReceiver {

    private static final String TAG = "MyReceiveService";

    // 推送消息
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Logger.e(TAG,"[onMessage] " + customMessage);
        // The action string is the only link to whatever listens for pushed messages; listeners
        // must register this exact action, and only the message body travels as the "msg" extra.
        // The broadcast is limited to this app's own package, so no other app receives the body.
        Intent msgIntent = new Intent("com.renvivel.eduapp.message");
        msgIntent.setPackage(context.getPackageName());
        msgIntent.putExtra("msg",customMessage.message);
        context.sendBroadcast(msgIntent);
    }

    // 点击推送通知的处理
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notifyMessage) {
        Logger.e(TAG,"[onNotifyMessageOpened] " + notifyMessage);
        try {
            //打开自定义的Activity
            Intent i = new Intent(context , MainActivity.class);
            Bundle bundle = new Bundle();
            // The extras reuse JPush's own key strings for the title and content, so MainActivity
            // has to read these same keys to get them.
            bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", notifyMessage.notificationTitle);//将通知的标题传到目标Activity
            bundle.putString("cn.jpush.android.ALERT", notifyMessage.notificationContent);//将通知的内容传到目标Activity
            i.putExtras(bundle);
            // A receiver context is not an Activity, so NEW_TASK is needed for startActivity to be
            // allowed. CLEAR_TOP closes any activities above an existing MainActivity in that task
            // instead of stacking another copy on top.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
        } catch (Throwable throwable) {
            // Any failure to build or launch the intent is only logged, so a tap that cannot open
            // the screen does nothing visible.
            Logger.e(TAG,"open notification target failed: " + throwable.getMessage());
        }
    }

    // 点击通知栏按钮的回调
    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Logger.e(TAG,"[onMultiActionClicked] 用户点击了通知栏按钮");
        // A null intent and an intent without extras both end here, with only a debug log.
        Bundle extras = intent == null ? null : intent.getExtras();
        if (null == extras) {
            Logger.d(TAG,"ACTION_NOTIFICATION_CLICK_ACTION extras is null");
            return;
        }

        // The button is identified by the action-extra string set when the notification was built.
        // The three known values only produce different log lines, and any other value falls to
        // the default branch.
        String nActionExtra = extras.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        if (null == nActionExtra) {
            Logger.d(TAG,"ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }

        switch (nActionExtra) {
            case "my_extra1":
                Logger.e(TAG,"[onMultiActionClicked] 用户点击通知栏按钮一");
                break;
            case "my_extra2":
                Logger.e(TAG,"[onMultiActionClicked] 用户点击通知栏按钮二");
                break;
            case "my_extra3":
                Logger.e(TAG,"[onMultiActionClicked] 用户点击通知栏按钮三");
                break;
            default:
                Logger.e(TAG,"[onMultiActionClicked] 用户点击了未定义按钮");
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Logger.e(TAG,"[onNotifyMessageArrived] " + message);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Logger.e(TAG,"[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        Logger.e(TAG,"[onRegister] " + registrationId);
        // Only the action is sent. The registration id is logged but not attached, so listeners
        // learn only that registration finished. Unlike the message broadcast, this intent has no
        // target package set.
        Intent notificationIntent = new Intent("com.renvivel.eduapp.register");
        context.sendBroadcast(notificationIntent);
    }

    // 消息长链接服务器端连接成功与否的操作
    @Override
    public void onConnected(Context context, boolean isConnected) {
        Logger.e(TAG,"[onConnected] " + isConnected);
    }

    // 收到所有命令的回调
    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Logger.e(TAG,"[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // The helper is told first and the superclass handler runs second. The check-tag, alias
        // and mobile-number results below keep the same order.
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    /*
 回调通知权限是否打开的检查结果。
 */
    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        // The parent handler runs first and only then is the result logged, with source written as
        // a raw number.
        super.onNotificationSettingsCheck(context, isOn, source);
        Logger.e(TAG,"[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
    }

}
