package com.zaldator.m18leaveessp.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zaldator.m18base.model.searchbean.base.SearchBean;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18mobile.CensorUtil;
import com.zaldator.m18mobile.ResourceUtils;

import java.util.LinkedHashMap;

/**
 * A leave type the employee may apply for; hkml marks Hong Kong maternity leave, which needs an
 * expected date of confinement.
 */
public class LeaveType extends SearchBean {
    private long id;
    private String code;
    private String desc;
    private String stDesc;
    private boolean hkml;
    private EntitleType entitleType;
    private int disableAdHoc;
    private int disableAMPM;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getStDesc() {
        return stDesc;
    }

    public void setStDesc(String stDesc) {
        this.stDesc = stDesc;
    }

    public boolean isHkml() {
        return hkml;
    }

    public void setHkml(boolean hkml) {
        this.hkml = hkml;
    }

    public EntitleType getEntitleType() {
        return entitleType;
    }

    public void setEntitleType(EntitleType entitleType) {
        this.entitleType = entitleType;
    }

    @Override
    public long getKeyId() {
        return id;
    }

    /** A search lists a leave type by its code and description. */
    @Override
    public void initKeyDescMap() {
        keyDescMap = new LinkedHashMap<>();
        keyDescMap.put("code", ResourceUtils.getString(R.string.m18leaveessp_label_code));
        keyDescMap.put("desc", ResourceUtils.getString(R.string.m18leaveessp_label_desc));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** 1 when a roster entry of this type can't take ad-hoc hours. */
    public int getDisableAdHoc() {
        return disableAdHoc;
    }

    public void setDisableAdHoc(int disableAdHoc) {
        this.disableAdHoc = disableAdHoc;
    }

    /** 1 when a roster entry of this type can't take a half day (AM/PM). */
    public int getDisableAMPM() {
        return disableAMPM;
    }

    public void setDisableAMPM(int disableAMPM) {
        this.disableAMPM = disableAMPM;
    }

    /** "Description(Code)", as the type is listed in searches. */
    @JSONField(serialize = false)
    public String getDescAndCode() {
        return CensorUtil.formatDescCode(desc, code);
    }

    /** The entitlement a leave type draws on, and its unit (d = days, h = hours). */
    public static class EntitleType extends SearchBean {
        private long id;
        private String code;
        private String desc;
        private String uom;

        public EntitleType() {
            // The multi-select rows show each type's description, as Template's do.
            showKeyDesc = true;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getUom() {
            return uom;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setUom(String uom) {
            this.uom = uom;
        }

        @Override
        public long getKeyId() {
            return id;
        }

        @Override
        public void initKeyDescMap() {
            keyDescMap = new LinkedHashMap<>();
            keyDescMap.put("desc", ResourceUtils.getString(R.string.m18leaveessp_label_desc));
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
