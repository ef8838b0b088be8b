package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSON;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;

/** Uploads and downloads of images and attachments. */
public final class AttachmentApi {
    private AttachmentApi() {
    }

    private static AttachmentService service() {
        return AppConfig.getInstance().createService(ServerConfig.getBaseUrl(), AttachmentService.class);
    }

    /** The printed form (PDF) of a saved trading document; a "canPrint" header false marks it not to be shared. */
    public static Observable<Response<ResponseBody>> downloadPrintFile(String tranType, long id) {
        return ApiService.trading().printFile(ApiService.params("tranType", tranType, "id", id)).flatMap(ResponseMapper::validate);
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
}
