/*
 * Lazy-loading fragment base that registers itself with the default EventBus from creation until
 * destruction and hides the soft keyboard of its host activity whenever it stops.
 */
package com.zaldator.m18base.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zaldator.m18mobile.MacLazyFragment;
import com.zaldator.m18mobile.MessageEvent;
import com.zaldator.m18mobile.SoftInputUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseLazyFragment extends MacLazyFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNullEvent(MessageEvent event) {

    }

    @Override
    public void onStop() {
        super.onStop();
        SoftInputUtils.hideSoftInput(getHostActivity());
    }

}
