/*
 * Adds to the base view a getter for its module node.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18base.model.ModuleNode;

public interface ModuleNodeProvider extends BaseView2 {
    ModuleNode getModuleNode();
}
