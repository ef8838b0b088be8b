package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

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

    /** Modules whose rights the server tells, by their right names. */
    public enum ModuleRightType {
        M18ModuleRightTelescope, M18ModuleRightCalendar, M18ModuleRightSharedSchedule, M18ModuleRightscheduleEvent
    }

    /** The signed-in user's rights in the module, as a ModuleRight in JSON. */
    public static Observable<JSONObject> getModuleRight(ModuleRightType module) {
        return service().getModuleRight(module.name()).flatMap(ResponseMapper::validate)
                .map(response -> JSON.parseObject(ResponseMapper.body(response)));
    }
}
