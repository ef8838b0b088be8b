/*
 * Backs a workflow form's footer fields for a host screen. loadFooters fetches the form layout,
 * and buildFooters turns its "fields" array, plus a description row when "sectionDesc" is set,
 * into the shared footers list. refreshFooters then prepares each footer's value and text before
 * handing the list to the host. Edits, lookup picks and uploads all end in the values map keyed by
 * field name, and host.refreshFooter redraws the changed footer. submit checks that map with
 * isFormValid and sends it with the entity that loadFormData parsed, which stays null until that
 * response arrives.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.kwondo.scopestorage.core.bean.Content;
import com.lzy.imagepicker.bean.ImageItem;
import com.zaldator.m18base.model.Entity;
import com.zaldator.m18base.model.appsetting.AppSettingFooter;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18networks.networkSetting.model.RxSchedulerTransformer;
import com.zaldator.m18workflow.R;

import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;
import retrofit2.Response;

public class FooterFormPresenter implements FormView {
    /**
     * Receives all UI output and supplies the context, strings and lifecycle provider that every
     * request chain is bound to.
     */
    public FormHost host;
    /**
     * formId and formCode select the layout in loadFooters; formKey and version select the record
     * in loadFormData, and submit saves under formKey.
     */
    public String formCode;
    public long formId;
    public String formKey;
    public long version;
    public String tag ;
    /**
     * Rebuilt by buildFooters, searched by findFooter and passed as is to host.showFooters; later
     * color and value updates are made on these same footer objects.
     */
    public List<AppSettingFooter> footers = new ArrayList<>();
    public Entity entity ;
    /**
     * Maps field name to submitted value; isFormValid reads it and submit sends it through
     * WorkflowUtil.buildSubmitValues.
     */
    public HashMap<String, Object> values = new HashMap<>();

    public FooterFormPresenter(FormHost host, String formCode, long formId, String formKey, long version) {
        this.host = host;
        this.formCode = formCode;
        this.formId = formId;
        this.formKey = formKey;
        this.version = version;
        this.tag = tag ;
    }

    @Override
    public void onDetach() {

    }

    /**
     * A fresh Entity is assigned before parsing, so a second response replaces the first, and if
     * parseInto throws the field still holds the new object with whatever parseInto had set.
     */
    private void loadEntityFromJson(String json) throws Exception {
        entity = new Entity();
        EntityParser.parseInto(entity, json);
    }

    // Every required, editable field must have a non-empty value.
    public final boolean isFormValid() {
        // Only footers that are both required and editable are checked. Checking stops at the
        // first field whose name is absent or whose value is null or has an empty string form.
        boolean valid = true;
        for (AppSettingFooter footer : footers) {
            if(footer.isFieldRequired() && footer.isEdit()){
                if(!values.containsKey(footer.getFieldName())){
                    valid = false;
                    break;
                }else {
                    // For example, a stored Integer 0 passes because its string form is "0", while
                    // null or "" fails.
                    if(values.containsKey(footer.getFieldName())
                            && (values.get(footer.getFieldName()) == null
                            || String.valueOf(values.get(footer.getFieldName())).isEmpty())){
                        valid = false;
                        break;
                    }
                }
            }
        }
        return valid;
    }

    @Override
    public void onRestoreState(Bundle state) { }

    @Override
    @SuppressLint("CheckResult")
    public void loadFormData() {
        // The response is handed to loadEntityFromJson; errors are ignored, leaving entity as it
        // was.
        WorkflowApi.getRecord(formKey, version)
                .compose(host.getLifecycleProvider().bindToLifecycle())
                .compose(RxSchedulerTransformer.schedulerNewThreadToMain())
                .subscribe(this::loadEntityFromJson, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable error) {}
                });
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadFooters() {
        // The layout response goes to buildFooters; on failure the host is shown an empty footer
        // list instead.
        WorkflowApi.getActivityForm(formId, formCode)
                .compose(host.getLifecycleProvider().bindToLifecycle())
                .compose(RxSchedulerTransformer.schedulerNewThreadToMain())
                .subscribe(this::buildFooters, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable error) {
                        host.showFooters(new ArrayList<>());
                    }
                });
    }

    private void buildFooters(JSONObject object) throws Exception {
        // Cleared first so a repeated load does not append to the earlier footers.
        footers.clear();
        // If the response has no "fields" array, fields is null and the parse below throws.
        JSONArray fields = object.getJSONArray("fields");
        String sectionDesc = object.getString("sectionDesc");
        // The description row is added before the parsed fields, so it comes first in the list.
        if(sectionDesc != null && !sectionDesc.isEmpty()){
            AppSettingFooter descFooter = new AppSettingFooter();
            descFooter.setFieldName(host.getString(R.string.m18workflow_description));
            descFooter.setFieldLabel("");
            descFooter.setFieldValue("");
            descFooter.setdDesc(sectionDesc);
            descFooter.setDisplayAs("workflow");
            descFooter.setLookupType("workflow");
            // Not required, so isFormValid never checks it; its displayAs of "workflow" also keeps
            // refreshFooters from issuing a lookup for it.
            descFooter.setFieldRequired(false);
            descFooter.setFieldRight(1);
            descFooter.setTextColor("#000000");

            footers.add(descFooter);
        }

        List<AppSettingFooter> items = new ArrayList<>();

        // fastjson maps each element of "fields" onto an AppSettingFooter by property name; these
        // follow any description row.
        items = JSON.parseArray(fields.toJSONString(), AppSettingFooter.class);
        footers.addAll(items);
        refreshFooters();
    }

    @SuppressLint("CheckResult")
    public void refreshFooters(){
        // Lookup footers resolve asynchronously. host.showFooters below runs before their values arrive,
        // and each one is applied later through host.refreshFooter.
        for (AppSettingFooter footer : footers) {
            footer.setType(false);
            // Lookup footers hold a stored id; each gets its own request, whose list
            // selectLookupValue searches.
            if (footer.getDisplayAs().equals("lookup")) {
                LookupRequest request = new LookupRequest(footer.getFieldLabel(), footer.getFieldName(),
                        footer.getLookupType(), footer.getLookupFormatId());
                // Only the list from this single loadPage("", 1) call is searched, so an id not
                // found in it leaves that footer's value unresolved.
                request.loadPage("", 1)
                        .compose(host.getLifecycleProvider().bindToLifecycle())
                        .compose(RxSchedulerTransformer.schedulerNewThreadToMain())
                        .subscribe(list -> selectLookupValue(footer, list), new ErrorConsumer() {
                            @Override
                            public void onError(Throwable error) {}
                        });
            } else if (footer.getDisplayAs().equals("lookup") || footer.getLookupType().equals("date")
                    || footer.getLookupType().equals("ALL")
                    || footer.getLookupType().equals("datetime")
                    || footer.getFieldType().equals("datetime")) {
                // Date values arrive as epoch milliseconds; an empty value is shown blank.
                if (footer.getFieldValue() == null || String.valueOf(footer.getFieldValue()).isEmpty()) {
                    // The empty value is kept unchanged and the text is blank.
                    applyFooterValue(footer, footer.getFieldName(), footer.getFieldValue(), "");
                } else {
                    // Both the stored value and the text become the formatted date, so values
                    // holds the string, not the milliseconds; for example "86400000" becomes
                    // "1970-01-02" in UTC. A non-numeric value makes parseLong throw out of this
                    // loop.
                    applyFooterValue(footer, footer.getFieldName(),
                            DateUtils.format(Long.parseLong(String.valueOf(footer.getFieldValue())), "yyyy-MM-dd"),
                            DateUtils.format(Long.parseLong(String.valueOf(footer.getFieldValue())), "yyyy-MM-dd"));
                }
            }else{
                // The value is kept as is and its String.valueOf form becomes the text, so a null
                // value shows as "null".
                applyFooterValue(footer, footer.getFieldName(), footer.getFieldValue(), String.valueOf(footer.getFieldValue()));
            }
        }
        // Runs once after the loop, before any lookup response arrives.
        host.showFooters(footers);
    }

    /**
     * Stores the value under the footer's field name, updates what the footer shows, then asks the
     * host to redraw it; user edits and values prepared by refreshFooters pass through these three
     * steps.
     */
    public void applyFooterValue(AppSettingFooter footer, String keyField, Object value, CharSequence text) {
        FooterValueWriter.store(values, footer.getFieldName(), value);
        FooterValueWriter.show(footer, value, text);
        host.refreshFooter(footer);
    }

    /**
     * Parses the footer's stored value as a long and takes the first item whose stId equals it.
     * For a stored "42", the item with stId 42 is applied through onLookupSelected under the
     * footer's field name, as if the user had picked it. A value that is not a decimal long makes
     * parseLong throw.
     */
    private void selectLookupValue(AppSettingFooter footer, List list) throws Exception {
        for (LookupResult item : (List<LookupResult>) list) {
            if (item.getStId() == Long.parseLong(String.valueOf(footer.getFieldValue()))) {
                onLookupSelected(new LookupSelectedEvent(0L, footer.getFieldName(), item));
                break;
            }
        }
    }

    @Override
    public void onFooterValueChanged(AppSettingFooter footer, Object key, CharSequence text) {

        // The loading event is posted even when footer is null.
        EventBus.getDefault().post(new LoadingEvent());
        if (footer != null) {
            // Date, ALL and time footers take the primary color as hex, and others turn black.
            // Integer.toHexString of an opaque ARGB int gives eight digits, so 0xFF3F51B5 becomes
            // "#ff3f51b5".
            if (footer.getLookupType().equals("date") || footer.getLookupType().equals("ALL") || footer.getLookupType().equals("time")) {
                    footer.setTextColor("#" + Integer.toHexString(host.getContext().getResources().getColor(R.color.colorPrimary)));
            } else {
                footer.setTextColor("#000000");
            }
            applyFooterValue(footer, footer.getFieldName(), key, text);
        }
    }

    @Override
    public void openLookup(AppSettingFooter footer) {
        // The footer is colored before the lookup opens; the picked row comes back through
        // onLookupSelected and applyLookupResult.
        footer.setTextColor("#" + Integer.toHexString(host.getContext().getResources().getColor(R.color.colorPrimary)));
        LookupRequest request = new LookupRequest(footer.getFieldLabel(), footer.getFieldName(), footer.getLookupType(), footer.getLookupFormatId());
        host.openLookup(request);
    }

    public void applyLookupResult(String keyField, LookupResult result, Map<String, Object> queryMap) {

        // Stores the result's key id, code and description for keyField; when no footer has that
        // name, findFooter returns null to both calls.
        FooterValueWriter.storeLookup(findFooter(keyField), values, keyField,
                result.getKeyId(), result.getStCode(), result.getStDesc());
        host.refreshFooter(findFooter(keyField));
    }

    @Override
    @SuppressLint("CheckResult")
    public void uploadImage(final String keyField, ImageItem imageItem) {
        // The loading event is posted before the upload begins, and the dialog shown at subscribe
        // time is handed the chain's Disposable.
        EventBus.getDefault().post(new LoadingEvent());
        // hideLoading runs in doOnNext or doOnError and again in doFinally, so it must cope with
        // repeated calls; the returned path is stored by applyUploadedPath under keyField.
        AttachmentApi.uploadPicture(FileUtils.getFileFromUri(host.getContext(), imageItem.uri), imageItem.name)
                .compose(host.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(this::onUploadPathStart)
                .doOnNext(this::onUploadPathReady)
                .doOnError(this::onUploadPathError)
                .doFinally(host::hideLoading)
                .subscribe(filePath -> applyUploadedPath(keyField, filePath), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable error) {
                        host.showMessage(error.getMessage());
                    }
                });
    }

    @Override
    @SuppressLint("CheckResult")
    public void uploadContent(final String keyField, Content content) {
        EventBus.getDefault().post(new LoadingEvent());
        // Same flow as uploadImage, but the upload yields a Long attachment id, which
        // applyUploadedId stores under keyField.
        AttachmentApi.uploadFile(FileUtils.getFileFromUri(host.getContext(), content.getUri()), content.getDisplayName())
                .compose(host.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(this::onUploadStart)
                .doOnNext(attachFileId -> onUploadFinished(attachFileId))
                .doOnError(error -> onUploadFailed(error))
                .doFinally(host::hideLoading)
                .subscribe(attachId -> applyUploadedId(keyField, attachId), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable error) {
                        host.showMessage(error.getMessage());
                    }
                });
    }

    @Override
    @SuppressLint("CheckResult")
    public void downloadFile(String filePath) {
        // The response is saved by saveAttachment, which takes the file name from
        // Content-Disposition.
        AttachmentApi.downloadAttachment(filePath)
                .compose(SchedulerProvider.applySchedulers())
                .compose(host.getLifecycleProvider().bindToLifecycle())
                .doOnSubscribe(this::onDownloadStart)
                .doOnNext(this::onDownloadComplete)
                .doOnError(this::onDownloadError)
                .doFinally(host::hideLoading)
                .subscribe(this::saveAttachment, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable error) {
                        host.showMessage(error.getMessage());
                    }
                });
    }

    @Override
    @SuppressLint("CheckResult")
    public void downloadAttachment(long id) {
        // The id is sent as its decimal string; saveDownloadedFile names the result from the
        // "filename" header.
        AttachmentApi.downloadAttachment(String.valueOf(id))
                .compose(host.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(this::onDownloadStart)
                .doOnNext(this::onDownloadComplete)
                .doOnError(this::onDownloadError)
                .doFinally(host::hideLoading)
                .subscribe(this::saveDownloadedFile, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable error) {
                        host.showMessage(error.getMessage());
                    }
                });
    }

    @Override
    public void clearFooterValue(AppSettingFooter footer) {
        // Clears the stored value and blanks both the footer's value and text, then redraws it.
        FooterValueWriter.store(values, footer.getFieldName(), null);
        FooterValueWriter.show(footer, "", "");
        host.refreshFooter(footer);
    }

    @Override
    @SuppressLint("CheckResult")
    public void submit() {
        // An invalid form shows a message and sends nothing.
        if (isFormValid()) {
            WorkflowApi.saveForm(formKey, WorkflowUtil.buildSubmitValues(entity, values))
                    .compose(host.getLifecycleProvider().bindToLifecycle())
                    .compose(RxSchedulerTransformer.schedulerNewThreadToMain())
                    .subscribe(formId -> onSubmitSuccess(formId), new ErrorConsumer() {
                        @Override
                        public void onError(Throwable error) {
                            host.showMessage(error.getMessage());
                        }
                    });
        } else {
            host.showMessage(host.getString(R.string.m18workflow_required_field_is_empty));
        }
    }

    @Override
    public AppSettingFooter findFooter(String keyField) {
        // Returns the first footer whose field name equals keyField, so with duplicate names the
        // later ones are never found; returns null when none match.
        if(footers == null || footers.isEmpty()){
            return null;
        }
        for (AppSettingFooter item : footers) {
            if (item.getFieldName().equals(keyField)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void onLookupSelected(LookupSelectedEvent event) {
        // The event's keyword is the field name the result is stored under.
        applyLookupResult(event.getKeyword(), event.getLookupResult(), new HashMap<>());
    }


    private void onUploadPathStart(Disposable disposable) throws Exception {
        // The chain's Disposable goes to the dialog along with the uploading text.
        host.showLoadingDialog(host.getString(R.string.m18base_uploading), disposable);
    }

    private void onUploadPathReady(String filePath) throws Exception {
        host.hideLoading();
    }

    private void onUploadPathError(Throwable error) throws Exception {
        host.hideLoading();
    }

    private void applyUploadedPath(String keyField, String attachPath) throws Exception {
        AppSettingFooter footer = findFooter(keyField);
        // When no footer matches keyField, the uploaded path is not stored.
        if (footer != null) {
            FooterValueWriter.storeFile(footer, values, keyField, attachPath);
            host.refreshFooter(footer);
        }
    }

    private void onUploadStart(Disposable disposable) throws Exception {
        host.showLoadingDialog(host.getString(R.string.m18base_uploading), disposable);
    }

    private void onUploadFinished(Long attachFileId) throws Exception {
        host.hideLoading();
    }

    private void onUploadFailed(Throwable error) throws Exception {
        host.hideLoading();
    }

    private void applyUploadedId(String keyField, Long attachFileId) throws Exception {
        AppSettingFooter footer = findFooter(keyField);
        // As with paths, an id for an unknown keyField is not stored.
        if (footer != null) {
            FooterValueWriter.storeFile(footer, values,keyField, attachFileId);
            host.refreshFooter(footer);
        }
    }

    private void onSubmitSuccess(Long formId) throws Exception {
        // The returned id is not used. Only the event and host.onSaveSuccess() follow success.
        EventBus.getDefault().post(new SubmitEvent(false));
        host.onSaveSuccess();
    }

    private void onDownloadStart(Disposable disposable) throws Exception {
        host.showLoadingDialog(host.getString(R.string.m18base_downloading), disposable);
    }

    private void onDownloadComplete(Response responseBody) throws Exception {
        host.hideLoading();
    }

    private void onDownloadError(Throwable error) throws Exception {
        host.hideLoading();
    }

    private void saveDownloadedFile(Response response) throws Exception {
        // The URL-decoded "filename" header is cut to its last path segment, so
        // "docs%2Freport.pdf" becomes "report.pdf"; an empty or rejected name falls back to the
        // current time as yyyy-MM-dd HH:mm:ss.
        String filename = fileNameOnly(URLDecoder.decode(response.headers().get("filename"), "UTF-8"));
        if (TextUtils.isEmpty(filename)) {
            filename = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
        }
        ResponseBody responseBody = (ResponseBody) response.body();
        // A missing body is turned into an RxApiException with HTTP 400.
        if (responseBody == null) {
            throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, "ResponseBody is null");
        }
        host.showHandleFileDialog2(FileSaver.saveFile(host.getContext(), responseBody.byteStream(), filename));
    }

    private void saveAttachment(Response response) throws Exception {
        String header = response.headers().get("Content-Disposition");
        String content = header == null ? null : URLDecoder.decode(header, "UTF-8");
        // The timestamp is the default, replaced only when the header yields a usable name.
        String fileName = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
        if (content != null) {
            // File name is the quoted part of the header
            String name = fileNameOnly(content.substring(content.indexOf('\"') + 1, content.length() - 1));
            if (!TextUtils.isEmpty(name)) {
                fileName = name;
            }
        }
        ResponseBody responseBody = (ResponseBody) response.body();
        if (responseBody == null) {
            throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, "ResponseBody is null");
        }
        host.showHandleFileDialog2(FileSaver.saveTempFile(host.getContext(), responseBody.byteStream(), fileName));
    }

    /**
     * Keeps what follows the last '/' or '\', so "C:\dir\a.txt" gives "a.txt" and a name with
     * neither is returned whole. "." and ".." give null, and "dir/" gives an empty string, which
     * callers treat like null.
     */
    private static String fileNameOnly(String name) {
        if (name == null) {
            return null;
        }
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (base.equals(".") || base.equals("..")) {
            return null;
        }
        return base;
    }
}
