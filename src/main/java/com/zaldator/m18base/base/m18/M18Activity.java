package com.zaldator.m18base.base.m18;

import android.os.Bundle;

import com.zaldator.m18base.R;
import com.zaldator.m18base.base.BaseActivity;
import com.zaldator.m18mobile.BaseMacFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity of one module: a fragment container. initBehavior binds the module config, reads the
 * launch extras (moduleName is the page title) and adds the first fragment.
 */
public abstract class M18Activity extends BaseActivity {
    public String moduleName;
    public int mContainerId = R.id.m18base_fl_container;
    private final Map<Class<?>, Object> configs = new HashMap<>();

    public abstract void bindConfig();

    public abstract void initData(Bundle bundle);

    public abstract void initView();

    @Override
    public int onBindLayoutID() {
        return R.layout.m18base_activity_container;
    }

    /** A recreated screen makes its fragments afresh in initView, which gives them their listeners. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
    }

    @Override
    public void initBehavior(Bundle savedInstanceState) {
        bindConfig();
        Bundle extras = getIntent().getExtras();
        initData(extras == null ? new Bundle() : extras);
        initView();
    }

    /** Creates the config of this module once; its fragments read it through getModel. */
    public <T> void bindConfig(Class<T> configClass) {
        try {
            configs.put(configClass, configClass.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The config of that class; one the module did not bind is created on first use. */
    @SuppressWarnings("unchecked")
    public <T> T getConfig(Class<T> configClass) {
        if (!configs.containsKey(configClass)) {
            bindConfig(configClass);
        }
        return (T) configs.get(configClass);
    }

    public void addFragment(BaseMacFragment fragment) {
        getMacFragmentDelegate().addFragment(mContainerId, getSupportFragmentManager(), fragment);
    }
}
