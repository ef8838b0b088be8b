package com.zaldator.m18mobile;

import android.text.TextUtils;

import com.zaldator.m18leaveessp.model.CompLeaveEnt;
import com.zaldator.m18leaveessp.model.CompLeaveSetup;
import com.zaldator.m18leaveessp.model.EmployeeLeaveInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Units of leave (d = days, h = hours) and the amount a compensation leave application earns. */
public final class LeaveCalculator {
    private LeaveCalculator() {
    }

    /** Days are the unit unless hours are named. */
    public static boolean isDayUnit(String uom) {
        return !checkUom(uom);
    }

    /** True when the unit is hours. */
    public static boolean checkUom(String uom) {
        return "h".equals(uom);
    }

    /**
     * The amount is the time worked from start to end: in hours, or in working days when the
     * setup counts days. Nothing changes until both dates and times are set.
     */
    public static void calculate(EmployeeLeaveInfo info, CompLeaveSetup setup, CompLeaveEnt entity) {
        if (TextUtils.isEmpty(entity.getStartDate()) || TextUtils.isEmpty(entity.getEndDate())
                || TextUtils.isEmpty(entity.getStartTime()) || TextUtils.isEmpty(entity.getEndTime())) {
            return;
        }
        String pattern = "yyyy-MM-dd HH:mm";
        double hours = (DateUtils.parseToMillis(entity.getEndDate() + " " + entity.getEndTime(), pattern)
                - DateUtils.parseToMillis(entity.getStartDate() + " " + entity.getStartTime(), pattern)) / 3600000.0;
        double workHours = info != null && info.getWorkHours() > 0 ? info.getWorkHours() : 8;
        double amount = isDayUnit(entity.getEntitleTypeUom()) ? hours / workHours : hours;
        entity.setAmount(Math.max(0, new BigDecimal(amount).setScale(4, RoundingMode.HALF_UP).doubleValue()));
    }
}
