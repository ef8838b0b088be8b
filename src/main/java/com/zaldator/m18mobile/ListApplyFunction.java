/*
 * RxJava mapping step that casts its input to a List, passes it through ListProcessor.process and
 * emits that same list object.
 */
package com.zaldator.m18mobile;

import java.util.List;
import io.reactivex.functions.Function;

public final class ListApplyFunction implements Function {
    public static final ListApplyFunction INSTANCE = new ListApplyFunction();

    @Override
    public final Object apply(Object input) throws Exception {
        List list = (List) input;
        ListProcessor.process(list);
        return list;
    }
}
