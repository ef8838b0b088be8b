package com.zaldator.m18mobile;

import com.zaldator.m18base.model.ModuleNode;

/** Data of a module's document changed in one of its tabs; the screen shows the change. */
public class ModuleDataChangeEvent {
    public enum Type {
        AMOUNT
    }

    private final ModuleNode moduleNode;
    private final Type type;

    public ModuleDataChangeEvent(ModuleNode moduleNode, Type type) {
        this.moduleNode = moduleNode;
        this.type = type;
    }

    public ModuleNode getModuleNode() {
        return moduleNode;
    }

    public Type getType() {
        return type;
    }
}
