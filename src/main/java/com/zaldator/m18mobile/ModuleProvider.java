/*
 * View contract supplying a title and the Module list for a URL.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18core.model.Module;

import java.util.List;

public interface ModuleProvider extends BaseView2 {
    String getTitle();
    List<Module> getModules(String url);
}
