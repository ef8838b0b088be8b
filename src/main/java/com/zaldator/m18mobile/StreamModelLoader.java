/*
 * Builds a UrlStreamFetcher for each URL model, first passing the model through a shared
 * ModelCache so equal models resolve to one stored instance. The Factory owns a 500-entry cache
 * and gives the same cache to every loader it builds.
 */
package com.zaldator.m18mobile;

import android.content.Context;

import java.io.InputStream;

public class StreamModelLoader implements DataLoader {
  
    public final ModelCache<UrlModel, UrlModel> modelCache;

    public StreamModelLoader(ModelCache<UrlModel, UrlModel> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public ResourceFetcher buildLoadData(Object model, int width, int height) {
        // Untyped entry point. A model that is not a UrlModel fails this cast with a
        // ClassCastException.
        return buildLoadData((UrlModel)model, width, height);
    }

    public ResourceFetcher<InputStream> buildLoadData(UrlModel model, int width, int height) {
        if(modelCache != null) {
            // Every lookup uses 0 and 0 as the size, so there is one entry per model whatever
            // width and height are requested.
            UrlModel getModel = modelCache.get(model, 0, 0);
            if(getModel == null) {
                // The first time a model is seen it is stored as its own value. Later equal models
                // are swapped for that stored instance.
                modelCache.put(model, 0, 0, model);
            } else {
                model = getModel;
            }
        }
        return new UrlStreamFetcher(model);
    }

    public static class Factory implements DataLoaderFactory<UrlModel, InputStream> {

        public final ModelCache<UrlModel, UrlModel> modelCache = new ModelCache<UrlModel, UrlModel>(500);

        @Override
        public DataLoader<UrlModel, InputStream> build(Context context, LoaderRegistry multiFactory) {
            return new StreamModelLoader(modelCache);
        }

        @Override
        public void teardown() {
            //do nothing
        }
    }
}
