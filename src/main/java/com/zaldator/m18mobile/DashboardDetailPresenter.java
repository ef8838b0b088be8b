/*
 * Loads the dashboard of one list row and exports it to files. onCreate fetches the dashboard,
 * converts it to DashboardData and tells the view whether that worked. Until then, data is an
 * empty DashboardData that getters and exports read. The four export methods differ only in format
 * and legacy flag. All of them go through export, which writes the bytes into the app's download
 * folder and hands the file to the view.
 */
package com.zaldator.m18mobile;

import android.os.Bundle;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.zaldator.m18common.model.DashboardData;
import com.zaldator.m18common.model.DashboardItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The dashboard of the list row opened; its data loads when the page is created. */
public class DashboardDetailPresenter implements DashboardDetailContract {
    private final DashboardDetailView view;
    private final DashboardItem item;
    /**
     * Not null before loading, so getDashboardData, getWidgets and the exports can run before
     * onCreate's request returns; they then read this empty object.
     */
    private DashboardData data = new DashboardData();

    public DashboardDetailPresenter(DashboardDetailView view, DashboardItem item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public void onCreate(Bundle arguments) {
        CommonApi.getDashboard(item.getId())
                .map(json -> JSON.parseObject(json.toJSONString(), DashboardData.class))
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(loaded -> {
                    data = loaded;
                    view.onLoadResult(true, "");
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        // On failure data keeps its earlier value, which is the empty object if
                        // nothing has loaded.
                        view.onLoadResult(false, throwable.getMessage());
                    }
                });
    }

    @Override
    public String getTitle() {
        // Comes from the list row, not from the loaded data, so it is available before loading
        // finishes.
        return item.getDesc();
    }

    @Override
    public DashboardData getDashboardData() {
        return data;
    }

    @Override
    public void setDashboardData(DashboardData data) {
        // Replaces the data, so later exports and getWidgets use its id and widgets.
        this.data = data;
    }

    @Override
    public List<DashboardData.WidgetsBean> getWidgets() {
        return data.getWidgets();
    }

    @Override
    public void exportPdf() {
        export("pdf", false);
    }

    @Override
    public void exportPdfLegacy() {
        export("pdf", true);
    }

    @Override
    public void exportExcel() {
        export("xls", false);
    }

    @Override
    public void exportExcelLegacy() {
        export("xls", true);
    }

    /** Saves the export in the app's download folder and offers to open or share it. */
    private void export(String format, boolean legacy) {
        // The id comes from data, so an export started before loading completes uses the empty
        // object's id.
        CommonApi.exportDashboard(data.getId(), format, legacy)
                .map(bytes -> {
                    // The name is the row's description with characters not allowed in file names
                    // replaced by underscores, and the format as the extension. For example,
                    // "Sales <East>" exported as "xls" becomes "Sales _East_.xls". Exporting again
                    // in the same format overwrites it.
                    File file = new File(view.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                            item.getDesc().replaceAll("[\\\\/:*?\"<>|\\x00-\\x1f]", "_") + "." + format);
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(bytes);
                    }
                    return file;
                })
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(d -> view.showLoadingDialog())
                .doFinally(view::dismissLoadingDialog)
                .subscribe(view::showHandleFileDialog2, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }
                });
    }
}
