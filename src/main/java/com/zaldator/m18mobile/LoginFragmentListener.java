/*
 * Checks the login form and posts the credentials to the server's login endpoint off the main
 * thread. On a 200 reply it starts the session from the JSON body, then moves to Home. The
 * account, its URL and the app versions go into AppSession. A copy without the token is encrypted
 * into a private preferences file, which getLastAccount reads back on the next visit. Any failure
 * along the way ends in showLoginError with the error's message.
 */
package com.zaldator.m18mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18core.R;
import com.zaldator.m18core.activity.HomeActivity;
import com.zaldator.m18core.bean.Account;
import com.zaldator.m18core.bean.BusinessEntity;
import com.zaldator.m18core.fragment.LoginFragment;
import com.zaldator.m18core.model.Module;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Signs the user in on the server typed in the login form, starts the session, remembers the
 * account and opens Home with the launch extras (e.g. a workflow id from a notification).
 */
public class LoginFragmentListener {
    /**
     * Appended to the package name to name the private preferences file.
     */
    public static final String PREFERENCES = ".m18login";
    private final Activity activity;
    private final LoginFragment fragment;

    public LoginFragmentListener(Activity activity, LoginFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    /** The account of the last login on this device, without its token; null before the first one. */
    public Account getLastAccount() {
        String json = CipherUtils.decrypt(preferences(activity).getString("account", ""));
        // TextUtils.isEmpty covers both a null and an empty decrypted text.
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, Account.class);
    }

    public void login(String server, String user, String password) {
        // Only server and user are required; an empty password is sent as it is.
        if (TextUtils.isEmpty(server) || TextUtils.isEmpty(user)) {
            fragment.showLoginError(activity.getString(R.string.m18core_error_login_required));
            return;
        }
        // Makes the base URL end in '/', adding it only when missing, so the same form is used for
        // the service and saved on the account.
        String url = server.endsWith("/") ? server : server + "/";
        Map<String, String> form = new HashMap<>();
        form.put("username", user);
        form.put("password", password);
        fragment.showLoadingDialog();
        // Deferred, so a malformed address ends in the login error like a failed request.
        Observable.defer(() -> AppConfig.getInstance().createService(url, ApiService.class).login(form))
                .flatMap(ResponseMapper::validate)
                .map(response -> {
                    // Only a 200 reply has its body read. Other codes go to ErrorHandler, and the
                    // throw turns the reply into an error for the consumer below.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        return JSON.parseObject(BodyReader.readBody(response));
                    }
                    ErrorHandler.handleError(response);
                    throw new NullPointerException();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> onLoggedIn(url, json), new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        fragment.showLoginError(throwable.getMessage());
                    }
                });
    }

    private void onLoggedIn(String url, JSONObject json) {
        Account account = json.getObject("account", Account.class);
        account.setUrl(url);
        Map<String, String> versions = new HashMap<>();
        JSONObject apps = json.getJSONObject("apps");
        // Copies each app code in "apps", with its version text, into versions.
        for (String code : apps.keySet()) {
            versions.put(code, apps.getString(code));
        }
        AppSession.Companion.getInstance().start(account, versions,
                json.getJSONArray("businessEntities").toJavaList(BusinessEntity.class),
                json.getJSONArray("modules").toJavaList(Module.class));
        // The services are initialised after AppSession has the new account.
        ApiClient.getInstance().initServices();
        FormInfoApi.getInstance().initServices();

        // The JSON round trip makes a separate Account, so clearing its token leaves the session's
        // account untouched.
        Account remembered = JSON.parseObject(JSON.toJSONString(account), Account.class);
        remembered.setToken(null);
        preferences(activity).edit().putString("account", CipherUtils.encrypt(JSON.toJSONString(remembered))).apply();

        fragment.dismissLoadingDialog();
        Intent intent = new Intent(activity, HomeActivity.class);
        if (activity.getIntent().getExtras() != null) {
            intent.putExtras(activity.getIntent().getExtras());
        }
        // finish removes the login page from the back stack, so Back from Home does not return to
        // it.
        activity.startActivity(intent);
        activity.finish();
    }

    public static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + PREFERENCES, Context.MODE_PRIVATE);
    }
}
