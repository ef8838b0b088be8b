/*
 * Real-time punch page. Two read-only fields show the current date and HH:mm, refreshed every 3
 * seconds from a Timer thread, and a map view locates the device. The punch button sends the date,
 * a time with seconds, the address text and the map's coordinates to presenter.saveTimeCard, which
 * answers through showSaveResult. The map view is created in initView, or in onResume after
 * onDestroy has released it; each onResume asks for location permission and re-attaches the map to
 * its container, and pause, stop and destroy are forwarded to it. Denied permission or disabled
 * GPS shows a dialog whose confirm button leaves the page.
 */
package com.zaldator.m18attessp.fragment;

import android.Manifest;
import android.app.Activity;
import android.location.Location;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18attessp.R;
import com.zaldator.m18attessp.R2;
import com.zaldator.m18base.custom.MacMapView;
import com.zaldator.m18base.custom.field.timeField.TimeFieldHorizontal;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18base.model.essp.SaveResult;
import com.zaldator.m18mobile.AlertDialogBuilder;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.PickerType;
import com.zaldator.m18mobile.DateUtils;
import com.zaldator.m18mobile.GpsUtils;
import com.zaldator.m18mobile.LocationFinder;
import com.zaldator.m18mobile.PermissionBuilder;
import com.zaldator.m18mobile.SavedAttachEvent;
import com.zaldator.m18mobile.SignatureUploadEvent;
import com.zaldator.m18mobile.TimeCardContract;
import com.zaldator.m18mobile.TimeCardView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ERealTimePunchCardFragment extends BaseMvpFragment implements TimeCardView {
    @BindView(R2.id.iv_back)
    public ImageView ivBack;
    @BindView(R2.id.tv_title)
    public TextView tvTitle;
    @BindView(R2.id.dp_start_date)
    public TimeFieldHorizontal dpCardDate;
    @BindView(R2.id.dp_start_time)
    public TimeFieldHorizontal dpCardPoint;
    @BindView(R2.id.map)
    public LinearLayout location;
    @BindView(R2.id.punch_card)
    public TextView punchCard;
    @BindView(R2.id.gps_address)
    public TextView address;
    /**
     * Runs timerTask on its own background thread; onDestroy cancels it and clears the field.
     */
    public Timer timer;
    public TimerTask timerTask;
    public TimeCardContract presenter;
    /**
     * Built with the application context. It is null before initView and after onDestroy, and
     * onResume recreates it when it is null.
     */
    public MacMapView mapView;

    public void setPresenter(TimeCardContract presenter) {
        this.presenter = presenter;
    }

    /**
     * Reached only from the save-success dialog, after a save that was also submitted.
     */
    private void onSaveConfirmed(AppDialog dialog) {
        location.removeAllViews();
        goBack();
    }


    @Override
    public void showSaveResult(SaveResult saveResult) {
        if (saveResult.isSaveSucceed()) {
            AlertDialogBuilder builder = new AlertDialogBuilder();
            builder.setTitle(getString(R.string.m18base_message_save_success));
            builder.setMessage(saveResult.getMessage());
            // Confirming leaves the page only when the save was also submitted; a plain save
            // passes no handler, so onSaveConfirmed is not reached.
            builder.setPositiveButton(getString(R.string.m18base_btn_confirm), saveResult.isSubmitSucceed() ? this::onSaveConfirmed : null);
            builder.show(this);
        } else {
            showError(saveResult.getMessage());
        }
    }

    private void updateDateTimeFields() {
        // Both fields slice the same timestamp pattern: characters 0–9 are the yyyy-MM-dd part and
        // 11–15 the HH:mm part, so a time of 08:30:15 shows as 08:30.
        dpCardDate.setValue(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss").substring(0, 10));
        dpCardPoint.setValue(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss").substring(11, 16));
        /* 初始化地址 */
        if (mapView != null && mapView.getGeoAddress() != null) {
             // The address text changes only once the map view has a geocoded address; until then
             // it keeps whatever it showed before.
             address.setText(mapView.getGeoAddress());
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Refreshes at once instead of waiting up to 3 seconds for the next timer tick.
        refreshTimeDisplay();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
    }
    @Override
    public void initView() {
        mapView = new MacMapView(context.getApplicationContext());
        ivBack.setOnClickListener(this::onBackClick);
        /* 标题 */
        tvTitle.setText(getPageTitle());
        /* 刷卡日期 */
        dpCardDate.setLabel(R.string.m18attessp_label_time_card_date);
        dpCardDate.setType(PickerType.YEAR_MONTH_DAY);
        dpCardDate.setRequire(true);
        dpCardDate.setFieldRight(FieldRight.READ_ONLY);
        /* 刷卡时间 */
        dpCardPoint.setLabel(R.string.m18attessp_label_actual_log_point);
        dpCardPoint.setType(PickerType.HOUR_MIN);
        dpCardPoint.setRequire(true);
        dpCardPoint.setFieldRight(FieldRight.READ_ONLY);
        presenter.checkAccessRight();

        /* 设置打卡按钮 */
        punchCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPunch();
            }
        });

        //设置日期时间更新定时器
        refreshTimeDisplay();
        // The first tick runs with no delay and the next ones every 3000 ms. Ticks run off the
        // main thread, which is why each one goes through refreshTimeDisplay.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                refreshTimeDisplay();
            }
        };
        //每隔3秒更新一次时间显示
        timer.schedule(timerTask, 0, 3000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18attessp_fragment_real_time;
    }

    @Override
    public TimeCardContract getPresenter() {
        return this.presenter;
    }
    private void onBackClick(View view) {
        // Removes the map view that onResume put into the container before leaving the page.
        location.removeAllViews();
        goBack();
    }

    /**
     * 刷新时间显示
     */
    public void refreshTimeDisplay() {
        // Callable from any thread: the view update is posted to the UI thread, as Android
        // requires. With no host activity, the call does nothing.
        Activity activity = getHostActivity();
        if (activity != null) {
            activity.runOnUiThread(this::updateDateTimeFields);
        }
    }

    /**
     * 提交打卡
     */
     public void submitPunch() {
        JSONObject entity = new JSONObject();
        entity.put("tcDate", dpCardDate.getValue()); // 刷卡日期
        entity.put("tcType", 9); // 类型为打卡
        entity.put("remarks", ""); // 备注内容（为空）
        // The time is read fresh at submit with seconds, as characters 11–18 of the timestamp
        // (e.g. 08:30:15), not from the HH:mm field, while the date comes from the displayed
        // field.
        entity.put("tcTime", DateUtils.formatNow("yyyy-MM-dd HH:mm:ss").substring(11, 19)); // 刷卡时间
        // The address is the address view's current text, which only updateDateTimeFields sets.
        // The coordinates come straight from the map view.
        entity.put("address", address.getText().toString()); // 地址
        entity.put("gpsLat", mapView.getLatitude());
        entity.put("gpsLong", mapView.getLongitude());
        presenter.saveTimeCard(entity.toJSONString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSavedAttachEvent(SavedAttachEvent event) {

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks from reaching refreshTimeDisplay after
        // destruction.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Nulling the map view makes the next onResume build a new one and makes a late
        // onLocationFix call do nothing.
        if (mapView != null) {
            mapView.destroy();
            mapView = null;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSavedHtmlEvent(SignatureUploadEvent event) {
        String fieldName = event.getFieldName();
        fieldName.equals("otApp.reason");
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new map view is needed when onDestroy has released the earlier one.
        if(mapView == null){
            mapView = new MacMapView(context.getApplicationContext());
        }
        // Permission is requested on every resume. The granted path locates the map; the denied
        // path shows a warning that leaves the page.
        PermissionBuilder
                .with(this)
                .runtime()
                .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .onGranted(this::onPermissionGranted)
                .onDenied(this::onPermissionDenied)
                .start();
        // An Android view can have only one parent, so the container is emptied before the map
        // view is added again on each resume.
        location.removeAllViews();
        location.addView(mapView);

    }

    @Override
    public void onPause() {
        super.onPause();
        if(mapView != null){
            mapView.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(mapView != null){
            mapView.stop();
        }
    }

    private void onPermissionGranted(List<String> ids) {
        if (GpsUtils.isGpsEnabled(context)) {
            // The local Location named location hides the container field of the same name in this
            // block. When getCurrentLocation returns null, the map starts at 0,0 and waits for
            // onLocationFix.
            Location location = new LocationFinder(context, this::onLocationFix).getCurrentLocation();
            if (location != null) {
                mapView.setup(()->{}, location.getLatitude(), location.getLongitude());
            } else {
                mapView.setup(()->{}, 0, 0);
            }
        } else {
            // With GPS off the device cannot be located, so confirming this warning leaves the
            // page.
            AlertDialogBuilder builder = new AlertDialogBuilder();
            builder.setTitle(getString(R.string.m18base_message_dialog_warning));
            builder.setMessage(R.string.m18attessp_dialog_message1);
            builder.setPositiveButton(getString(R.string.m18base_btn_confirm), this::onLocationDialogConfirmed);
            builder.show(this);
        }
    }

    /**
     * A fix that arrives after the page has opened locates the map at it and shows its address at
     * once, unless the map has been released.
     */
    private void onLocationFix(Location fix) {
        if (mapView != null) {
            mapView.setup(()->{}, fix.getLatitude(), fix.getLongitude());
            refreshTimeDisplay();
        }
    }

    private void onLocationDialogConfirmed(AppDialog dialog) { goBack(); }

    private void onPermissionDenied(List<String> ids) {
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setTitle(getString(R.string.m18base_message_dialog_warning));
        builder.setMessage(R.string.m18attessp_dialog_message);
        builder.setPositiveButton(getString(R.string.m18base_btn_confirm), this::onPermissionDialogConfirmed);
        builder.show(this);
    }

    private void onPermissionDialogConfirmed(AppDialog dialog) { goBack(); }
}
