/*
 * Holds the shared state of one trading document screen, and subclasses supply the document itself
 * through getData. The constructor preselects the first business entity in the app session. The
 * other fields start empty or at defaults until a presenter fills them through the setters.
 * Derived reads such as getBusinessEntityId, getTemplateId, getTemplateCode and getFieldValues
 * read the current objects on every call, so replacing the template or the document changes what
 * they return.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18base.model.appsetting.AppSettingFooter;
import com.zaldator.m18base.model.appsetting.AppSettingHeader;
import com.zaldator.m18base.model.erp.ModuleSetting;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18base.model.searchbean.single.Template;
import com.zaldator.m18core.bean.BusinessEntity;
import com.zaldator.m18erptrdg.bean.TranData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * State of a trading document screen, shared by its tabs: business entity, module setting and app
 * setting, template, the record looked up (none for a new document), the document with the values
 * of its other-info fields, and the snapshot of its parameters as loaded.
 */
public abstract class TranModel {
    /**
     * Null until the constructor finds a session entity or setBusinessEntity is called;
     * getBusinessEntityId maps null to 0.
     */
    private BusinessEntity businessEntity;
    private ModuleSetting moduleSetting;
    private AppSettingHeader header;
    /**
     * Starts as an empty list, and setFooters replaces null with a new empty list, so
     * getAppSettingFooters never returns null.
     */
    private List<AppSettingFooter> footers = new ArrayList<>();
    private Template template = new Template();
    private LookupResult lookupResult;
    private Map<String, String> originalParams;

    public TranModel() {
        // Reads the entities the user may work in from the app session singleton, so the default
        // depends on the session being loaded before the model is built.
        List<com.zaldator.m18core.bean.BusinessEntity> entities = AppSession.Companion.getInstance().getBusinessEntities();
        if (!entities.isEmpty()) {
            // Only the first entity is taken, converted to the bean type the model stores; an
            // empty session leaves the entity null.
            businessEntity = BusinessEntityPicker.toBusinessEntity(entities.get(0));
        }
    }

    public BusinessEntity getBusinessEntity() {
        return businessEntity;
    }

    public void setBusinessEntity(BusinessEntity businessEntity) {
        this.businessEntity = businessEntity;
    }

    /**
     * Gives 0 instead of failing when no entity is set; for example, an empty session at
     * construction makes this return 0.
     */
    public long getBusinessEntityId() {
        return businessEntity == null ? 0 : businessEntity.getId();
    }

    public ModuleSetting getModuleSetting() {
        return moduleSetting;
    }

    public void setModuleSetting(ModuleSetting moduleSetting) {
        this.moduleSetting = moduleSetting;
    }

    public AppSettingHeader getHeader() {
        return header;
    }

    public void setHeader(AppSettingHeader header) {
        this.header = header;
    }

    public List<AppSettingFooter> getAppSettingFooters() {
        return footers;
    }

    /**
     * Null becomes a new empty list, so loops over the footers, as in
     * TranRemarksPresenter.findFooter, need no null check.
     */
    public void setFooters(List<AppSettingFooter> footers) {
        this.footers = footers == null ? new ArrayList<>() : footers;
    }

    public Template getTemplate() {
        return template;
    }

    public void setTemplate(Template template) {
        this.template = template;
    }

    /**
     * Reads through whatever template is current; a setTemplate call changes both this and
     * getTemplateCode.
     */
    public long getTemplateId() {
        return template.getId();
    }

    public String getTemplateCode() {
        return template.getTpCode();
    }

    public LookupResult getLookupResult() {
        return lookupResult;
    }

    public void setLookupResult(LookupResult lookupResult) {
        this.lookupResult = lookupResult;
    }

    /** The document being edited. */
    public abstract TranData<?, ?, ?> getData();

    /**
     * The other-info values are read from the current document's getRemark map on every call, so
     * they follow whatever getData returns.
     */
    public Map<String, Object> getFieldValues() {
        return getData().getRemark();
    }

    public Map<String, String> getOriginalParams() {
        return originalParams;
    }

    public void setOriginalParams(Map<String, String> originalParams) {
        this.originalParams = originalParams;
    }
}
