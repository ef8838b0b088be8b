package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Uploads and downloads of images and attachments, the user's module rights and the announcements. */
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

    /** The modules whose rights are asked for, by their code on the server. */
    public enum ModuleRightType {
        M18ModuleRightAnnoucemtnt("announcement"),
        M18ModuleRightDMS("dms");

        final String code;

        ModuleRightType(String code) {
            this.code = code;
        }
    }

    /** The user's rights on the module, e.g. {"visit": true}. */
    public static Observable<JSONObject> getModuleRight(ModuleRightType module) {
        return CommonApi.json(service().getModuleRight(module.code));
    }

    /** The announcements published to the user, newest first, one page. */
    public static Observable<JSONArray> getAnnouncements(int status, int pageNo, int pageSize) {
        return CommonApi.text(service().getAnnouncements(status, pageNo, pageSize)).map(JSON::parseArray);
    }

    /** Marks the announcements (ids joined by commas) read or unread for the user. */
    public static Observable<String> setRead(String ids, boolean read) {
        return CommonApi.text(service().setRead(ids, read));
    }

    /** Records that the user read the announcements; the answer tells of each in "msgs". */
    public static Observable<JSONArray> syncReadStatus(Long uid, String ids) {
        return CommonApi.text(service().syncReadStatus(uid, ids)).map(JSON::parseArray);
    }
}
