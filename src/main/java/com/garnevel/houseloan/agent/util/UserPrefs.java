/*
 * Caches the logged-in user's profile strings in static fields, loading each lazily from
 * PrefsHelper under the same keys SessionManager writes. A getter reads preferences only while its
 * field is null or empty, so a stored empty value is read again on every call. clear resets every
 * field to empty to force fresh reads after the stored profile changes.
 */
package com.garnevel.houseloan.agent.util;

import android.text.TextUtils;

import com.garnevel.houseloan.agent.common.PrefsHelper;

public class UserPrefs {

    /**
     * 城市
     */
    public static String city;

    /**
     * 城市编号
     */
    public static String cityCode;

    /**
     * 推荐人
     */
    private static String inviter;

    /**
     * 手机
     */
    public static String phone;

    /**
     * 会员ID
     */
    private static String userId;

    /**
     * 是否设置支付密码
     */
    private static String isPayPass;

    /**
     * 头像
     */
    public static String photoUrl;

    /**
     * 昵称
     */
    public static String nickName;

    /**
     * 是否实名认证
     */
    public static String isCertification;

    /**
     * 真实姓名
     */
    public static String name;

    /**
     * 身份证号
     */
    public static String idCard;

    /**
     * A public field set directly is returned as is until clear runs, so writing a non-empty value
     * hides the stored preference.
     */
    public static String getCity() {
        if (TextUtils.isEmpty(city)) {
            city = PrefsHelper.getString("user_city");
        }
        return city;
    }

    public static String getCityCode() {
        if (TextUtils.isEmpty(cityCode)) {
            cityCode = PrefsHelper.getString("user_city_code");
        }
        return cityCode;
    }

    public static String getInviter() {
        if (TextUtils.isEmpty(inviter)) {
            inviter = PrefsHelper.getString("user_inviter");
        }
        return inviter;
    }

    public static String getPhone() {
        if (TextUtils.isEmpty(phone)) {
            phone = PrefsHelper.getString("user_phone");
        }
        return phone;
    }

    public static String getUserId() {
        if (TextUtils.isEmpty(userId)) {
            userId = PrefsHelper.getString("user_id");
        }
        return userId;
    }

    /**
     * Unlike the other getters, this one skips the cache and reads the preference on every call,
     * so a change saved without clear still shows up.
     */
    public static String getIsPayPass() {
        isPayPass = PrefsHelper.getString("user_is_pay_pass");
        return isPayPass;
    }

    public static String getPhotoUrl() {
        if (TextUtils.isEmpty(photoUrl)) {
            photoUrl = PrefsHelper.getString("user_photo_url");
        }
        return photoUrl;
    }

    public static String getNickName() {
        if (TextUtils.isEmpty(nickName)) {
            nickName = PrefsHelper.getString("user_nick_name");
        }
        return nickName;
    }

    public static String getIsCertification() {
        if (TextUtils.isEmpty(isCertification)) {
            isCertification = PrefsHelper.getString("user_is_certification");
        }
        return isCertification;
    }

    public static String getName() {
        if (TextUtils.isEmpty(name)) {
            name = PrefsHelper.getString("user_name");
        }
        return name;
    }

    public static String getIdCard() {
        if (TextUtils.isEmpty(idCard)) {
            idCard = PrefsHelper.getString("user_idcard");
        }
        return idCard;
    }

    /**
     * Fields are set to empty rather than null; the TextUtils.isEmpty checks treat both the same,
     * so each getter reloads on its next call.
     */
    public static void clear() {
        city = "";
        cityCode = "";
        inviter = "";
        phone = "";
        userId = "";
        isPayPass = "";
        photoUrl = "";
        nickName = "";
        name = "";
        isCertification = "";
        idCard = "";
    }
}
