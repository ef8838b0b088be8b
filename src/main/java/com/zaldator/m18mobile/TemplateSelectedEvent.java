package com.zaldator.m18mobile;

import com.zaldator.m18base.model.searchbean.single.Template;

/** A template was picked for the screen that asked. */
public class TemplateSelectedEvent extends BaseEvent {
    private final Template template;

    public TemplateSelectedEvent(long requestId, Template template) {
        super(requestId);
        this.template = template;
    }

    public Template getTemplate() {
        return template;
    }
}
