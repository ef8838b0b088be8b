/*
 * RxJava mapping step that passes each emitted list to the lookup's handleResults and returns that
 * same list, so downstream still receives it.
 */
package com.zaldator.m18mobile;

import java.util.List;
import io.reactivex.functions.Function;

public final class ProBarcodeResultMapper
implements Function {
    @Override
    public final Object apply(Object t) {
        ProBarcodeLookup lookup = this.lookup;
        List list = (List) t;
        lookup.handleResults(list);
        return list;
    }

    public ProBarcodeResultMapper(ProBarcodeLookup lookup) {
        this.lookup = lookup;
    }

    public final ProBarcodeLookup lookup;
}
