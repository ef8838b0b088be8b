package com.zaldator.m18mobile;

import com.zaldator.m18base.model.searchbean.single.Template;

/** Posted when a template is picked for the screen that asked. */
public class TemplateSearchEvent extends BaseEvent {
    public final Template template;

    public TemplateSearchEvent(long requestId, Template template) {
        super(requestId);
        this.template = template;
    }

    public Template getTemplate() {
        return template;
    }
}
