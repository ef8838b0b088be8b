/*
 * Static helpers for the mobile app. They convert between BusinessEntity and BeSearchBean lists,
 * package an account's favourite entities or modules into per-user holders, and produce a device
 * identifier. They also compare app locales and push language and display modes into shared
 * settings services. The methods keep no state of their own and can be called in any order.
 */
package com.zaldator.m18mobile;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.zaldator.m18core.bean.Account;
import com.zaldator.m18core.bean.AppLocale;
import com.zaldator.m18core.bean.BeSearchBean;
import com.zaldator.m18core.bean.BusinessEntity;
import com.zaldator.m18core.bean.UserBusinessEntities;
import com.zaldator.m18core.bean.UserModules;
import com.zaldator.m18core.model.Module;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MobileUtils {

    public static boolean isServerSettingEnabled(Context context) {
        return context.getResources().getBoolean(com.zaldator.m18core.R.bool.m18_enable_server_setting);
    }

    /**
     * Returns a new list in input order. It is empty when ListUtils.isEmpty reports the input
     * empty, and otherwise holds one bean per entity with code, id, description and photo code
     * copied.
     */
    public static List<BeSearchBean> toSearchBeans(List<BusinessEntity> list) {
        List<BeSearchBean> theList = new ArrayList<>();
        if (!ListUtils.isEmpty(list)) {
            for (BusinessEntity entity : list) {
                BeSearchBean beSearchBean = new BeSearchBean();
                beSearchBean.setCode(entity.getCode());
                beSearchBean.setId(entity.getId());
                beSearchBean.setDesc(entity.getDesc());
                // This copies from the source entity onto the new bean.
                beSearchBean.setPhotoCode(entity.getPhotoCode());
                theList.add(beSearchBean);
            }
        }
        return theList;
    }

    /**
     * A null holder or an empty JSON string gives a new empty list. Otherwise the stored JSON
     * array text is parsed into entities with fastjson.
     */
    public static List<BusinessEntity> parseBusinessEntities(UserBusinessEntities entities) {
        if (entities != null && !TextUtils.isEmpty(entities.getBusinessEntities())) {
            return JSON.parseArray(entities.getBusinessEntities(), BusinessEntity.class);
        }
        return new ArrayList<>();
    }

    /**
     * This is the reverse of toSearchBeans: it copies the same four fields back onto new
     * BusinessEntity objects in input order.
     */
    public static List<BusinessEntity> toBusinessEntities(List<BeSearchBean> list) {
        List<BusinessEntity> theList = new ArrayList<>();
        if (!ListUtils.isEmpty(list)) {
            for (BeSearchBean entity : list) {
                BusinessEntity beSearchBean = new BusinessEntity();
                beSearchBean.setCode(entity.getCode());
                beSearchBean.setId(entity.getId());
                beSearchBean.setDesc(entity.getDesc());
                beSearchBean.setPhotoCode(entity.getPhotoCode());
                theList.add(beSearchBean);
            }
        }
        return theList;
    }

    public static String getDeviceId(Context context) {
        String deviceKey = Settings.System
                .getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // If there is no android id we generate dummy device id
        if (TextUtils.isEmpty(deviceKey) || !deviceKey.matches("^[a-zA-Z0-9]*$")) {
            return UUID.randomUUID().toString().replace("-", "");
        }
        return deviceKey;
    }

    /**
     * Returns null when there is no account. Otherwise the favourites list is stored as a fastjson
     * string under the account's url and uid.
     */
    public static UserBusinessEntities buildUserBusinessEntities(Account account, List<BusinessEntity> beFavs) {
        if (account == null) return null;
        UserBusinessEntities entities = new UserBusinessEntities();
        entities.setUrl(account.getUrl());
        entities.setUid(account.getUid());
        entities.setBusinessEntities(JSON.toJSONString(beFavs));
        return entities;
    }

    /**
     * Returns null when there is no account. Unlike buildUserBusinessEntities, the module list is
     * stored as is rather than serialised.
     */
    public static UserModules buildUserModules(Account account, List<Module> modules) {
        if (account == null) return null;
        UserModules userModules = new UserModules();
        userModules.setUrl(account.getUrl());
        userModules.setUid(account.getUid());
        userModules.setModuleSettings(modules);
        return userModules;
    }

    /**
     * Each null argument is replaced by a default AppLocale before comparing, so two nulls compare
     * like two default locales.
     */
    public static boolean isSameLocale(@Nullable AppLocale locale1,
                                       @Nullable AppLocale locale2) {
        if (locale1 == null) {
            locale1 = new AppLocale();
        }
        if (locale2 == null) {
            locale2 = new AppLocale();
        }
        // When the first locale follows the system, only the second's follow-system flag matters.
        // Otherwise the languages must match and the countries must match, with an empty country
        // matching only another empty country. For example, en with an empty country versus en/US
        // gives false, and en/US versus en/US gives true.
        if (locale1.isFollowSystem()) {
            return locale2.isFollowSystem();
        }


        if (locale1.getLanguage().equals(locale2.getLanguage())) {
            if (TextUtils.isEmpty(locale1.getCountry())) {
                return TextUtils.isEmpty(locale2.getCountry());
            } else if (locale1.getCountry().equals(locale2.getCountry())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mode 2 is set when ResourceSettings reports local resources disabled, and mode 1 when they
     * are enabled.
     */
    public static void applyLanguageSetting() {
        if (!ResourceSettings.isLocalEnabled()) {
            LocaleSettings.setMode(LocaleSettings.getDefault(), 2);
        } else {
            LocaleSettings.setMode(LocaleSettings.getDefault(), 1);
        }
    }

    public static void setDisplayMode(int mode) {
        AppConfig.Companion.getDisplayService().setMode(mode);
    }
}
