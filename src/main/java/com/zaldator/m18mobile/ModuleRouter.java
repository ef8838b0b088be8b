/*
 * Maps the route paths the server sends for modules to screen class names, and starts the screen
 * found. navigateToModule looks a module's path up through resolve, which loads the class by name
 * at run time. An unknown path, or a class absent from the app, ends in a message instead of a
 * screen. The table is filled once, in the static block, and is only read afterwards.
 */
package com.zaldator.m18mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zaldator.m18base.R;
import com.zaldator.m18core.model.Module;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens a module's screen from the route path the server gives for it. The paths are those of the
 * screens' @Route annotations; the table is kept here because no route tables are generated.
 */
public enum ModuleRouter {
    /**
     * The single instance through which callers reach navigateToModule.
     */
    ROUTER;

    /**
     * Holds class names rather than classes, so an entry whose module is absent from the app
     * matters only when it is resolved.
     */
    private static final Map<String, String> ROUTES = new HashMap<>();

    static {
        // Keys are matched exactly against the path the module carries, so their spelling must
        // follow that path, not the class name.
        ROUTES.put("/m18core/HomeActivity", "com.zaldator.m18core.activity.HomeActivity");
        ROUTES.put("/m18attessp/ERealTimePunchCardActivity", "com.zaldator.m18attessp.activity.ERealTimePunchCardActivity");
        ROUTES.put("/m18attessp/OtAppActivity", "com.zaldator.m18attessp.activity.OtAppActivity");
        ROUTES.put("/m18attessp/TimeCardRecActivity", "com.zaldator.m18attessp.activity.TimeCardRecActivity");
        // Here and in several entries below, the key and the class name differ, so neither can be
        // derived from the other.
        ROUTES.put("/m18claimessp/EMyClaimActivity", "com.zaldator.m18claimessp.activity.MyClaimActivity");
        ROUTES.put("/m18common/AiSquareActivity", "com.zaldator.m18common.activity.AiSquareActivity");
        ROUTES.put("/m18common/AnnouncementAndAlertActivity", "com.zaldator.m18common.activity.AnnouncementAndAlertActivity");
        ROUTES.put("/m18common/DMSListActivity", "com.zaldator.m18common.activity.DMSListActivity");
        ROUTES.put("/m18common/DashboardActivity", "com.zaldator.m18common.activity.DashboardActivity");
        ROUTES.put("/m18erptrdg/BasicWmsDataCaptureActivity", "com.zaldator.m18erptrdg.activity.BasicWmsDataCaptureActivity");
        ROUTES.put("/m18erptrdg/TMSActivity", "com.zaldator.m18erptrdg.activity.TMSActivity");
        ROUTES.put("/m18erptrdg/PurchaseOrderActivity", "com.zaldator.m18erptrdg.activity.PurchaseOrderActivity");
        ROUTES.put("/m18erptrdg/SalesOrderActivity", "com.zaldator.m18erptrdg.activity.SalesOrderActivity");
        ROUTES.put("/m18erptrdg/SalesQuotationActivity", "com.zaldator.m18erptrdg.activity.SalesQuotationActivity");
        ROUTES.put("/m18erptrdg/StockTakeActivity", "com.zaldator.m18erptrdg.activity.StockTakeActivity");
        ROUTES.put("/m18erptrdg/PickingListActivity", "com.zaldator.m18erptrdg.activity.PickingListActivity");
        ROUTES.put("/m18erptrdg/PosActivity", "com.zaldator.m18erptrdg.activity.PosActivity");
        ROUTES.put("/m18erptrdg/PosPageActivity", "com.zaldator.m18erptrdg.activity.PosPageActivity");
        ROUTES.put("/m18hklawessp/EIR56BFromActivity", "com.zaldator.m18hklawessp.activity.IR56BActivity");
        ROUTES.put("/m18payessp/PayrollEnquiryActivity", "com.zaldator.m18payessp.activity.PayrollEnquiryActivity");
        ROUTES.put("/m18payessp/PayrollSalaryEnquiryActivity", "com.zaldator.m18payessp.activity.PayrollSalaryEnquiryActivity");
        ROUTES.put("/m18payessp/CasualPayrollEnquiryActivity", "com.zaldator.m18payessp.activity.CasualPayrollEnquiryActivity");
        ROUTES.put("/m18recruitessp/InterviewEnquiryActivity", "com.zaldator.m18recruitessp.activity.InterviewEnquiryActivity");
        ROUTES.put("/m18leaveessp/ELeaveAppActivity", "com.zaldator.m18leaveessp.activity.LeaveAppActivity");
        ROUTES.put("/m18leaveessp/ELeaveBalanceActivity", "com.zaldator.m18leaveessp.activity.EmpLeaveBalanceActivity");
        ROUTES.put("/m18leaveessp/ELeaveEnquiryActivity", "com.zaldator.m18leaveessp.activity.LeaveEnquiryActivity");
        ROUTES.put("/m18leaveessp/EmpAttendanceResultActivity", "com.zaldator.m18leaveessp.activity.EmpAttendanceResultActivity");
        // The key is kept exactly as the module's path spells it.
        ROUTES.put("/m18leaveessp/EmpCompLaveEntActivity", "com.zaldator.m18leaveessp.activity.EmpCompLeaveEntAppActivity");
        ROUTES.put("/m18leaveessp/MLeaveAppEnquiryActivity", "com.zaldator.m18leaveessp.activity.ManLeaveAppEnquiryActivity");
        ROUTES.put("/m18leaveessp/MLeaveBalanceActivity", "com.zaldator.m18leaveessp.activity.ManLeaveBalanceActivity");
        ROUTES.put("/m18leaveessp/MLeaveCancelEnquiryActivity", "com.zaldator.m18leaveessp.activity.ManLeaveCancelSearchActivity");
        ROUTES.put("/m18leaveessp/ManAttendanceResultActivity", "com.zaldator.m18leaveessp.activity.ManAttendanceResultActivity");
        ROUTES.put("/m18roster/RosterActivity", "com.zaldator.m18roster.activity.RosterActivity");
        ROUTES.put("/m18schedule/ScheduleActivity", "com.zaldator.m18schedule.activity.ScheduleActivity");
        ROUTES.put("/m18telescope/TelescopeActivity", "com.zaldator.m18telescope.activity.TelescopeActivity");
        ROUTES.put("/m18workflow/DataCaptureActivity", "com.zaldator.m18workflow.activity.DataCaptureActivity");
        ROUTES.put("/m18workflow/WorkflowActivity", "com.zaldator.m18workflow.activity.WorkflowActivity");
    }

    /**
     * Starts the module's screen with the bundle; "moduleName" (the screen's title) defaults to the
     * module's name. A module without a known screen only shows a message.
     */
    public void navigateToModule(Activity activity, Module module, Bundle bundle) {
        // A null module skips the lookup and is treated like an unavailable one.
        Class<?> target = module == null ? null : resolve(module.getPath());
        if (target == null) {
            ToastHelper.showRes(activity, R.string.m18base_error_module_unavailable);
            return;
        }
        // A title the caller already put is kept. The bundle must not be null, since it is read
        // here.
        if (!bundle.containsKey("moduleName")) {
            bundle.putString("moduleName", module.getName());
        }
        // The bundle's extras go onto the intent that starts the resolved class.
        activity.startActivity(new Intent(activity, target).putExtras(bundle));
    }

    static Class<?> resolve(String path) {
        String className = ROUTES.get(path);
        try {
            // A path not in the table gives null without loading anything. A listed class missing
            // from the app throws ClassNotFoundException, which is also turned into null, so
            // navigateToModule shows the same message for both cases.
            return className == null ? null : Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
