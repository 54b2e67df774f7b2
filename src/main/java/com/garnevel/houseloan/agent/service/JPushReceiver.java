/*
 * Handles only the broadcast JPush sends when the user taps a notification. It copies the
 * notification's businessType and businessId into PrefsHelper and then brings MainActivity
 * forward. MainActivity must read those two keys to route the tap.
 */
package com.garnevel.houseloan.agent.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garnevel.houseloan.agent.common.PrefsHelper;
import com.garnevel.houseloan.agent.network.utils.GsonUtils;
import com.garnevel.houseloan.agent.ui.activity.MainActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * 点击推送通知：通知附带的 businessType / businessId 存入偏好，再把 MainActivity 带到前台，由它的 onNewIntent 跳转
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            return;
        }
        // 没有自定义字段的通知不带 EXTRA_EXTRA
        String extra = intent.hasExtra(JPushInterface.EXTRA_EXTRA) ? intent.getStringExtra(JPushInterface.EXTRA_EXTRA) : "{}";
        // Both keys are written on every tap, even when the extras JSON lacks them, so values from
        // an earlier notification are replaced rather than kept.
        PrefsHelper.putString("businessType", GsonUtils.optString(extra, "businessType"));
        PrefsHelper.putString("businessId", GsonUtils.optString(extra, "businessId"));
        Intent main = new Intent(context, MainActivity.class);
        // A receiver's Context is not an Activity, so Android requires FLAG_ACTIVITY_NEW_TASK to
        // start an activity from it.
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(main);
    }
}
