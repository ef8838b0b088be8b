/*
 * Wraps the app's HTTP calls as RxJava Observables. A lazily created singleton holds two
 * ApiService clients built against ServerConfig's base URL, and only initServices assigns them.
 * Each static method builds a URL or a parameter map and calls one client, mostly the fallback
 * one. Most then pass the response through ResponseMapper.validate and parse the body with
 * fastjson into a JSONObject, JSONArray or String. Non-200 responses go to
 * ErrorHandler.handleError.
 */
package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import io.reactivex.Observable;

public class FormInfoApi extends BaseService {

    public static FormInfoApi instance;

    public ApiService apiService;

    public ApiService fallbackApi;

    /**
     * Synchronized so that concurrent first callers share one instance. Creating it does not
     * assign the two service fields; they stay null until initServices runs.
     */
    public static synchronized FormInfoApi getInstance() {
        if (instance == null) {
            instance = new FormInfoApi();
        }
        return instance;
    }

    public static String sign(String formatId) {
        // Integer division leaves a count of 100-minute periods, so the signature stays the same
        // for 6000 seconds. For example, 1,700,000,000,000 ms gives 1,700,000,000 s, then
        // 28,333,333 min, then 283,333, so the digested key is "283333." followed by formatId.
        long currentTime = System.currentTimeMillis() / 1000 / 60 / 100;
        String autoKey = currentTime + "." + formatId;
        // Lowercasing with Locale.ENGLISH makes the result independent of the device locale, as in
        // the Turkish dotted-i case.
        return CryptoUtil.digest(autoKey).toLowerCase(Locale.ENGLISH);
    }


    public static Observable<JSONObject> fetchDefaults() {
        return getInstance()
                .getFallbackApi()
                .getDefaults()
                .flatMap(ResponseMapper::validate)
                .map(res -> {
                    // Any status other than 200 goes to ErrorHandler.handleError. The following throw
                    // null compiles as an exit, and it throws a NullPointerException if handleError
                    // returns normally.
                    if (res.code() == HttpURLConnection.HTTP_OK) {
                        String body = BodyReader.readBody(res);
                        // Feature.OrderedField makes fastjson keep object keys in the order they
                        // appear in the body.
                        return JSON.parseObject(body, Feature.OrderedField);
                    }
                    ErrorHandler.handleError(res);
                    throw null;
                });
    }

    public static Observable<String> fetchCountry() {
        // Any failure while reading or parsing the body gives an empty string instead of an error.
        return FormInfoApi.getInstance().getFallbackApi().getJson("http://ip-api.com/json")
                .map(res -> {
                    try {
                        String country = JSON.parseObject(res.body().string()).getString("country");
                        // A body without a "country" key also yields "" rather than null.
                        return country != null ? country : "";
                    } catch (Exception e) {
                        return "";
                    }
                });
    }

    public static Observable<JSONObject> searchByConds(String helpType, String conds) {
        // The full request URL, despite the variable's name. helpType and conds are appended here
        // exactly as given, with no encoding.
        String body = ServerConfig.getBaseUrl() + "jsf/rfws/search/search?stSearch=" + helpType + "&resultFields=beId;hId;barCode&fieldDesc=false&lookupField=true&conds=" + conds;

        // Unlike the other search calls, this one uses apiService and does not pass the response
        // through ResponseMapper.validate before checking the status.
        return getInstance()
                .getApiService()
                .searchByUrl(body)
                .map(res -> {
                    if (res.code() == HttpURLConnection.HTTP_OK) {
                        return JSON.parseObject(BodyReader.readBody(res), Feature.OrderedField);
                    }
                    ErrorHandler.handleError(res);
                    throw null;
                });
    }

    public static Observable<JSONObject> fetchProPhoto(String proCode) {
        // The fixed conditions ask for photos with print equal to true whose product code equals
        // proCode. resultFields limits the reply to the product code and imgCode.
        String body = ServerConfig.getBaseUrl() + "jsf/rfws/search/search?stSearch=proPhoto&resultFields=prophoto.hId.pro.code;imgCode&fieldDesc=false&lookupField=true&conds=print=equal=true=and=prophoto.hId.pro.code=equal=" + proCode;

        return getInstance()
                .getFallbackApi()
                .searchByUrl(body)
                .flatMap(ResponseMapper::validate)
                .map(res -> {
                    if (res.code() == HttpURLConnection.HTTP_OK) {
                        return JSON.parseObject(BodyReader.readBody(res), Feature.OrderedField);
                    }
                    ErrorHandler.handleError(res);
                    throw null;
                });
    }

    public static Observable<String> fetchRaw(String apiKey, long formatId) {
        // Only formatId 0 selects the plain getRaw call; any other value, negative ones included,
        // goes to getRawByFormat.
        return (formatId == 0
                ? getInstance().getFallbackApi().getRaw(apiKey)
                        .flatMap(ResponseMapper::validate)
                : getInstance().getFallbackApi().getRawByFormat(apiKey, formatId)
                        .flatMap(ResponseMapper::validate))
                .map(res -> {
                    if (res.code() == HttpURLConnection.HTTP_OK) {
                        return BodyReader.readBody(res);
                    }
                    ErrorHandler.handleError(res);
                    throw null;
                });
    }

    public static Observable<JSONObject> search(String searchId, String tranType, long beId, long formatId, Map<String, Object> args,
                                         String tranCondition, String sorting,
                                         int pageNumber, int perPage) {
        // Optional filters are added only when set. A beId or formatId of 0 or less is left out,
        // and so are null or empty text values.
        Map<String, Object> apiParams = new HashMap<>();
        apiParams.put("stSearch", searchId);
        if (beId > 0) apiParams.put("beId", String.valueOf(beId));
        if (tranType != null && !tranType.isEmpty()) apiParams.put("tranType", tranType);
        if (formatId > 0) apiParams.put("formatId", String.valueOf(formatId));
        if (tranCondition != null && !tranCondition.isEmpty())
            apiParams.put("keyword", BodyReader.encode(tranCondition));
        if (sorting != null && !sorting.isEmpty()) apiParams.put("sorting", sorting);

        // Paging is packed into one value; for example, page 2 with 20 per page gives
        // "page_num=2&per_page=20".
        apiParams.put("paging", "page_num=" + pageNumber + "&per_page=" + perPage);

        if (args != null) {
            // args is applied last, so any of its keys, such as "stSearch" or "paging", replaces
            // the value set above.
            apiParams.putAll(args);
        }

        return getInstance()
                .getFallbackApi()
                .searchByParams(apiParams)
                .flatMap(ResponseMapper::validate)
                .map(res -> {
                    if (res.code() == HttpURLConnection.HTTP_OK) {
                        return JSON.parseObject(BodyReader.readBody(res), Feature.OrderedField);
                    }
                    ErrorHandler.handleError(res);
                    throw null;
                });
    }

    /**
     * These three factories ignore ServerConfig and bind ErpApi to fixed base URLs, each through a
     * new createService call.
     */
    public static ErpApi getErpApi() {
        return AppConfig.getInstance().createService("https://www.vendor-one.example/", ErpApi.class);
    }

    public static ErpApi getErpApiIp() {
        return AppConfig.getInstance().createService("https://203.0.113.5:8443/", ErpApi.class);
    }

    public static ErpApi getSaasApi() {
        return AppConfig.getInstance().createService("https://www.vendor-two.example/", ErpApi.class);
    }

    public static Observable<JSONArray> fetchArrayById(Long id) {
        return getInstance()
                .getFallbackApi()
                .getArrayById(String.valueOf(id))
                .flatMap(ResponseMapper::validate)
                .map(res -> {
                    if (res.code() == HttpURLConnection.HTTP_OK) {
                        return JSON.parseArray(BodyReader.readBody(res));
                    }
                    ErrorHandler.handleError(res);
                    throw null;
                });
    }

    public static Observable<String> geocode(double lat, double lng) {
        final String TK = "YOUR_TIANDITU_TOKEN";
        // The service expects longitude before latitude, so lng is written first even though the
        // method takes lat first.
        String postStr = "?postStr={'lon':" + lng + ",'lat':" + lat + ",'ver':1}";
        String param = "&type=geocode";
        String tk = "&tk=" + TK;
        String url = "http://api.tianditu.gov.cn/geocoder" + postStr + param + tk;

        // The raw body is returned with no validate step and no status check.
        return FormInfoApi.getInstance().getFallbackApi().getText(url).map(BodyReader::readBody);
    }

    @Override
    public void initServices() {
        AppConfig config = AppConfig.getInstance();
        // Both clients share the same base URL and differ only in the AppConfig factory that
        // builds them; this must run before any static method here, because the getters return
        // these fields.
        apiService = config.createService(ServerConfig.getBaseUrl(), ApiService.class);
        fallbackApi = config.createFallbackService(ServerConfig.getBaseUrl(), ApiService.class);
    }

    public ApiService getFallbackApi() {
        return fallbackApi;
    }

    public ApiService getApiService() {
        return apiService;
    }

    /** The barcode formats the user can scan, the one of that id first when there is one. */
    public static Observable<JSONArray> fetchBarcodeFormats(long formatId) {
        return getInstance().getFallbackApi().getBarcodeFormats(formatId)
                .flatMap(ResponseMapper::validate)
                .map(res -> JSON.parseArray(ResponseMapper.body(res)));
    }

    /**
     * Records of a WMS lookup type matching the filter, e.g. "beId=in=0,5=and=code=equal=A1":
     * conditions field=equal|in=value joined by "=and=". Answers {values: [...], size: n}.
     */
    public static Observable<JSONObject> lookup(String type, String filter) {
        // A map holding just the type and filter, sent through the general lookup below.
        Map<String, Object> query = new HashMap<>();
        query.put("type", type);
        query.put("filter", filter);
        return lookup(query);
    }

    /** As lookup(type, filter), with the other query values of a lookup page (keyword, beId, page). */
    public static Observable<JSONObject> lookup(Map<String, Object> query) {
        return getInstance().getFallbackApi().wmsLookup(query)
                .flatMap(ResponseMapper::validate)
                .map(res -> JSON.parseObject(ResponseMapper.body(res), Feature.OrderedField));
    }
}
