package com.zaldator.m18mobile;

/** The settings screen of an assistant. */
public interface AssistantView extends BaseView {
    ToolbarProvider getToolbarProvider();

    void refreshIcon();
}
