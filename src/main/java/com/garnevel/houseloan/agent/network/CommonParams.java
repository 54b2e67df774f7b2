/*
 * Builds the parameters sent with requests from the stored device id and login token plus the
 * app's version name.
 */
package com.garnevel.houseloan.agent.network;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

import com.garnevel.houseloan.agent.common.PrefsHelper;
import com.garnevel.houseloan.agent.util.DeviceUtils;

/**
 * 公共参数定义
 *
 */
public class CommonParams {

    public static Map<String, String> buildCommonParams(Context context){

        //treeMap会根据字母排序
        TreeMap<String, String> commonParams = new TreeMap<String, String>();
        commonParams.put("appType", "android");
        commonParams.put("appNo", PrefsHelper.getString("device_id"));
        commonParams.put("appVersion", DeviceUtils.getVersionName(context));
        commonParams.put("token", PrefsHelper.getString("user_token"));
        // A new map is built on each call, so a caller can change it without affecting later
        // calls.
        return commonParams;
    }
}
