/*
 * Pages through a module's templates for a lookup screen. Each page comes from ProductLookupApi's
 * "template" lookup, filtered by module type and the encoded keyword, and by business entity when
 * beId is set. The JSON "values" array is parsed into Template beans. A pick is posted on the
 * default EventBus with this request's requestId.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18base.model.searchbean.base.SearchBean;
import com.zaldator.m18base.model.searchbean.single.Template;

import java.util.List;

import io.reactivex.Observable;
import org.greenrobot.eventbus.EventBus;

/** The templates of a module (of a business entity, when given); a pick is posted as a TemplateSearchEvent. */
public class TemplateLookupRequest extends SearchProvider<Template> {
    public final String moduleType;
    /**
     * Stays 0 when the two-argument constructor is used, and 0 or less leaves the beId filter out.
     * For example, moduleType "so", beId 5 and an empty keyword give
     * conds=module=equal=so&quickSearchStr=&beId=5.
     */
    public long beId;

    public TemplateLookupRequest(String title, String moduleType) {
        super(title);
        this.moduleType = moduleType;
    }

    public TemplateLookupRequest(String title, String moduleType, long beId, boolean multiple) {
        this(title, moduleType);
        this.beId = beId;
        this.multiple = multiple;
    }

    @Override
    public Observable<List<Template>> loadPage(String keyword, int page) {
        return ProductLookupApi.lookup("template", "conds=module=equal=" + moduleType + "&quickSearchStr=" + BodyReader.encode(keyword)
                + (beId > 0 ? "&beId=" + beId : ""))
                .map(json -> SearchBean.parseArray(json.getJSONArray("values"), Template.class));
    }

    @Override
    public void onSelected(Template item) {
        EventBus.getDefault().post(new TemplateSearchEvent(requestId, item));
    }
}
