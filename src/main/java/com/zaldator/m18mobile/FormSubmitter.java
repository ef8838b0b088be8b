package com.zaldator.m18mobile;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.model.essp.SaveResult;

import java.net.HttpURLConnection;
import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Submits a self-service form and reads the server's answer: 200 is saved and submitted; 400 is
 * not submitted, but saved when it still carries a positive id. The id and message come along.
 */
public final class FormSubmitter {
    private FormSubmitter() {
    }

    public static Observable<SaveResult> submit(long id, String moduleType, String mainJson, String footerJson, String attachJson) {
        return ApiClient.submitModuleForm(id, moduleType, mainJson, footerJson, attachJson).map(response -> toSaveResult(id, response));
    }

    private static SaveResult toSaveResult(long id, Response<ResponseBody> response) throws Exception {
        boolean ok = response.code() == HttpURLConnection.HTTP_OK;
        String body = ok ? BodyReader.readBody(response) : response.errorBody().string();
        JSONObject json = TextUtils.isEmpty(body) ? new JSONObject() : JSON.parseObject(body);
        SaveResult result = new SaveResult();
        result.setId(json.getLongValue("id") > 0 ? json.getLongValue("id") : id);
        result.setSaveSucceed(ok || json.getLongValue("id") > 0);
        result.setSubmitSucceed(ok);
        result.setMessage(json.getString("message"));
        return result;
    }
}
