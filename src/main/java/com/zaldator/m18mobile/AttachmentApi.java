package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Uploads and downloads of images and attachments. */
public final class AttachmentApi {
    private AttachmentApi() {
    }

    private static AttachmentService service() {
        return AppConfig.getInstance().createService(ServerConfig.getBaseUrl(), AttachmentService.class);
    }

    /** Stores a JPEG image on the server; gives the key the server keeps it under. */
    public static Observable<String> uploadImage(byte[] jpeg, String name) {
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), jpeg);
        return service().uploadImage(MultipartBody.Part.createFormData("file", name + ".jpg", body))
                .flatMap(ResponseMapper::validate)
                .map(response -> {
                    if (!response.isSuccessful()) {
                        ErrorHandler.handleError(response);
                    }
                    return JSON.parseObject(BodyReader.readBody(response)).getString("key");
                });
    }

    /** Modules whose attachment rules the server tells. */
    public enum AttachModule {
        M18AttachModuleLeaveApp, M18AttachModuleComLeave
    }

    /** The attachment criteria of the module's table: the largest size (KB) of each file type. */
    public static Observable<JSONObject> getCriteria(AttachModule module, String tableName) {
        return service().getCriteria(module.name(), tableName)
                .flatMap(ResponseMapper::validate)
                .map(response -> {
                    if (!response.isSuccessful()) {
                        ErrorHandler.handleError(response);
                    }
                    return JSON.parseObject(BodyReader.readBody(response));
                });
    }

    /** Stores the file on the server under the name; gives the id it keeps it under. */
    public static Observable<Long> upload(File file, String name) {
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        return service().upload(MultipartBody.Part.createFormData("file", name, body), name)
                .flatMap(ResponseMapper::validate)
                .map(response -> {
                    if (!response.isSuccessful()) {
                        ErrorHandler.handleError(response);
                    }
                    return JSON.parseObject(BodyReader.readBody(response)).getLong("id");
                });
    }
}
