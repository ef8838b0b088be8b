/*
 * Provides a LocalMedia MediaObservable together with its SelectorConfig.
 */
package com.zaldator.m18mobile;

import com.luck.picture.lib.entity.LocalMedia;

public interface LocalMediaProvider {
    MediaObservable<LocalMedia> getMediaObservable();

    SelectorConfig getSelectorConfig();
}
