package com.zaldator.m18mobile;

import com.zaldator.m18core.bean.Account;
import com.zaldator.m18core.bean.BusinessEntity;
import com.zaldator.m18core.model.Module;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in session: the account on the server, the versions of the server's applications and
 * the business entity in use. Empty until login.
 */
public class AppSession {
    public static final Companion Companion = new Companion();

    private Account account;
    private Map<String, String> appVersions = new HashMap<>();
    private List<BusinessEntity> businessEntities = new ArrayList<>();
    private List<Module> modules = new ArrayList<>();

    public static final class Companion {
        private final AppSession instance = new AppSession();

        private Companion() {
        }

        public AppSession getInstance() {
            return instance;
        }
    }

    public void start(Account account, Map<String, String> appVersions, List<BusinessEntity> businessEntities,
                      List<Module> modules) {
        this.account = account;
        this.appVersions = appVersions;
        this.businessEntities = businessEntities;
        this.modules = modules;
    }

    public void clear() {
        account = null;
        appVersions = new HashMap<>();
        businessEntities = new ArrayList<>();
        modules = new ArrayList<>();
    }

    public boolean isLoggedIn() {
        return account != null;
    }

    public Account getAccount() {
        return account;
    }

    public String getUrl() {
        return account == null ? null : account.getUrl();
    }

    public String getToken() {
        return account == null ? null : account.getToken();
    }

    public long getCurrentUserId() {
        return account == null ? 0 : account.getUid();
    }

    public List<BusinessEntity> getBusinessEntities() {
        return businessEntities;
    }

    /** The modules of the user's menu. */
    public List<Module> getModules() {
        return modules;
    }

    /** The code of the user's first business entity, or an empty text when there is none. */
    public String getEntityCode() {
        return businessEntities.isEmpty() ? "" : businessEntities.get(0).getCode();
    }

    /** True when the server runs the application at the given version or a later one. */
    public boolean isAppVersionSupported(String appCode, String version) {
        String installed = appVersions.get(appCode);
        return installed != null && compareVersions(installed, version) >= 0;
    }

    static int compareVersions(String left, String right) {
        String[] a = left.split("\\.");
        String[] b = right.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? Long.parseLong(a[i]) : 0;
            long y = i < b.length ? Long.parseLong(b[i]) : 0;
            if (x != y) {
                return Long.compare(x, y);
            }
        }
        return 0;
    }
}
