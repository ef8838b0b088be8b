package com.zaldator.m18mobile;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.model.AttachCriteria;
import com.zaldator.m18base.model.Attachment;

import java.io.File;
import java.net.HttpURLConnection;
import java.nio.file.Files;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;

/** Uploads and downloads of images and attachments, the user's module rights and the announcements. */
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

    /** Modules whose rights the server tells, by their right names. */
    public enum ModuleRightType {
        M18ModuleRightTelescope, M18ModuleRightCalendar, M18ModuleRightSharedSchedule, M18ModuleRightscheduleEvent,
        M18ModuleRightAnnoucemtnt, M18ModuleRightDMS
    }

    /** The signed-in user's rights in the module, as a ModuleRight in JSON. */
    public static Observable<JSONObject> getModuleRight(ModuleRightType module) {
        return service().getModuleRight(module.name()).flatMap(ResponseMapper::validate)
                .map(response -> JSON.parseObject(ResponseMapper.body(response)));
    }

    /** Stores the picture file as an image; gives its key. */
    public static Observable<String> uploadPicture(File file, String name) {
        return Observable.fromCallable(() -> Files.readAllBytes(file.toPath())).flatMap(bytes -> uploadImage(bytes, name));
    }

    /** The stored attachment or image; its name is in the Content-Disposition and filename headers. */
    public static Observable<Response<ResponseBody>> downloadAttachment(String id) {
        return service().download(id).flatMap(ResponseMapper::validate).map(response -> {
            if (!response.isSuccessful()) {
                ErrorHandler.handleError(response);
            }
            return response;
        });
    }

    /** The attachment criteria of a module's table (see AttachCriteria). */
    public static Observable<JSONObject> getAttachCriteria(AttachModule module, String table) {
        return service().getAttachCriteria(module.name(), table)
                .flatMap(ResponseMapper::validate)
                .map(response -> {
                    if (!response.isSuccessful()) {
                        ErrorHandler.handleError(response);
                    }
                    return JSON.parseObject(BodyReader.readBody(response));
                });
    }

    /** Stores a file on the server under the description; gives the id of its file data. */
    public static Observable<Long> uploadFile(File file, String desc) {
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        return service().uploadFile(MultipartBody.Part.createFormData("file", file.getName(), body), desc)
                .flatMap(ResponseMapper::validate)
                .map(response -> {
                    if (!response.isSuccessful()) {
                        ErrorHandler.handleError(response);
                    }
                    return JSON.parseObject(BodyReader.readBody(response)).getLong("id");
                });
    }

    /**
     * Checks the picked attachment against the criteria of the module's table, then uploads it:
     * the file at its path, or the content of its Uri. Gives the id of its file data.
     */
    public static Observable<Long> uploadChecked(Context context, AttachModule module, String table, Attachment attachment, boolean fromPath) {
        return getAttachCriteria(module, table).flatMap(json -> {
            File file = fromPath ? FileUtils.getFileFromPath(attachment.getPath()) : FileUtils.getFileFromUri(context, attachment.getFileUri());
            String error = AttachmentFactory.validate(context, json.toJavaObject(AttachCriteria.class), attachment.getDesc(),
                    FileUtils.getFileType(attachment.getDesc()), file.length());
            if (!TextUtils.isEmpty(error)) {
                throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, error);
            }
            return uploadFile(file, attachment.getDesc());
        });
    }

    /** The printed form of a record shown under the view code, as a PDF; a "canPrint" header false forbids printing it. */
    public static Observable<Response<ResponseBody>> exportPdf(String viewCode, long id) {
        return service().exportPdf(viewCode, id).flatMap(ResponseMapper::validate).map(response -> {
            if (!response.isSuccessful()) {
                ErrorHandler.handleError(response);
            }
            return response;
        });
    }

    /** The modules whose forms take attachments. */
    public enum AttachModule {
        M18AttachModuleOTApp,
        M18AttachModuleTimeCardRec,
        M18AttachModuleClaim,
        M18AttachModuleDefault,
        M18AttachModuleLeaveApp,
        M18AttachModuleComLeave
    }

    /** Stores the JPEG image of the file on the server; gives its key. */
    public static Observable<String> uploadImage(File jpeg, String name) {
        return Observable.fromCallable(() -> java.nio.file.Files.readAllBytes(jpeg.toPath()))
                .flatMap(bytes -> uploadImage(bytes, name));
    }

    /** The document of the server at that path. */
    public static Observable<retrofit2.Response<okhttp3.ResponseBody>> download(String path) {
        java.util.Map<String, Object> query = new java.util.HashMap<>();
        query.put("path", path);
        return ApiClient.getInstance().getApiService().downloadDocument(query).flatMap(ResponseMapper::validate)
                .map(response -> {
                    if (!response.isSuccessful()) {
                        ErrorHandler.handleError(response);
                    }
                    return response;
                });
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
