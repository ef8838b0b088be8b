package com.zaldator.m18mobile;

import com.zaldator.m18base.model.ModuleNode;
import com.zaldator.m18core.model.Module;

/** Finds the user's modules by node. */
public final class SystemSettingUtils {
    private SystemSettingUtils() {
    }

    /** The session's module with the node's code, or null when the user does not have it. */
    public static Module getModule(ModuleNode node) {
        for (Module module : AppSession.Companion.getInstance().getModules()) {
            if (node.getCode().equals(module.getCode())) {
                return module;
            }
        }
        return null;
    }
}
