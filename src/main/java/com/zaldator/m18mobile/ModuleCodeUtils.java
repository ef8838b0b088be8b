package com.zaldator.m18mobile;

import com.zaldator.m18base.model.ModuleNode;
import com.zaldator.m18core.bean.Account;
import com.zaldator.m18core.bean.BusinessEntity;

import java.util.ArrayList;
import java.util.List;

/** The signed-in user and the server the modules work with. */
public final class ModuleCodeUtils {
    private ModuleCodeUtils() {
    }

    public static long getUserId() {
        return AppSession.Companion.getInstance().getCurrentUserId();
    }

    public static String getUserCode() {
        Account account = AppSession.Companion.getInstance().getAccount();
        return account == null ? "" : account.getCode();
    }

    public static String getUserName() {
        Account account = AppSession.Companion.getInstance().getAccount();
        return account == null ? "" : account.getName();
    }

    /** The address of the server the user signed in to. */
    public static String getServerUrl() {
        return ServerConfig.getBaseUrl();
    }

    /** The code the server knows the module by. */
    public static String getModuleCode(ModuleNode node) {
        return node.getCode();
    }

    public static List<Long> getBusinessEntityIds() {
        List<Long> ids = new ArrayList<>();
        for (BusinessEntity entity : AppSession.Companion.getInstance().getBusinessEntities()) {
            ids.add(entity.getId());
        }
        return ids;
    }
}
