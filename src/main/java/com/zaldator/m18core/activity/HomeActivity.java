/*
 * Main screen host: initView adds a HomeFragment given the launch extras and the container id,
 * then asks for storage permissions. initData registers with the default EventBus and onDestroy
 * unregisters, so onNotificationEvent receives NotificationEvents only in between. A notification
 * carrying wfId starts a workflow lookup by instance, and a non-empty result opens the workflow
 * module with that id; a failed lookup shows an error dialog. Exiting with back takes two presses
 * within 2.5 seconds.
 */
package com.zaldator.m18core.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18base.model.ModuleNode;
import com.zaldator.m18core.R;
import com.zaldator.m18core.fragment.HomeFragment;
import com.zaldator.m18mobile.ErrorConsumer;
import com.zaldator.m18mobile.SystemSettingUtils;
import com.zaldator.m18mobile.PermissionBuilder;
import com.zaldator.m18mobile.HomeFragmentListener;
import com.zaldator.m18mobile.ApiClient;
import com.zaldator.m18mobile.NotificationEvent;
import com.zaldator.m18mobile.ModuleRouter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/m18core/HomeActivity")
public class HomeActivity extends M18Activity {
    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show it.
     */
    public long lastBackPressTime = 0L;

    @Override
    public void initView() {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(getIntent().getExtras());
        fragment.setContainerId(mContainerId);
        fragment.setListener(new HomeFragmentListener(fragment));
        addFragment(fragment);

        PermissionBuilder.with(this).runtime()
                .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(list -> {

                }).onDenied(list -> {

        }).start();
    }

    @Override
    public void bindConfig() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onBackPressedSupport() {
        // 2.5 * 1000 is 2500 ms: a press at 10,000 ms after one at 8,000 ms finishes the activity,
        // while one at 11,000 ms only shows the hint again and resets the time.
        if (System.currentTimeMillis() - lastBackPressTime > 2.5 * 1000) {
            lastBackPressTime = System.currentTimeMillis();
            showSnackBar(R.string.m18base_click_again_to_exit);
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationEvent(NotificationEvent event) {
        // Events without a bundle, or whose bundle lacks wfId, are ignored.
        if (event.getBundle() == null || !event.getBundle().containsKey("wfId")) {
            return;
        }

        ApiClient.getWorkflowByInstance(event.getBundle().getLong("wfId"))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            openWorkflowFromNotification(event, response);

        }, new ErrorConsumer() {
            @Override
            public void accept(Throwable throwable) {
                showCommonDialog("找不到此流程", "");
            }
        });
    }

    private void openWorkflowFromNotification(NotificationEvent event,JSONObject response) throws Exception{
        JSONArray jsonArray = response.getJSONArray("values");
        // A null or empty values array means no workflow matches this instance.
        if (jsonArray == null || jsonArray.isEmpty()) {
            showCommonDialog("找不到此流程", "");
        } else {
            // The navigation bundle carries only wfId, copied from the event.
            final Bundle bundle = new Bundle();
            bundle.putLong("wfId", event.getBundle().getLong("wfId"));
            ModuleRouter.ROUTER.navigateToModule(HomeActivity.this, SystemSettingUtils.getModule(ModuleNode.WORKFLOW), bundle);
        }
    }
}
