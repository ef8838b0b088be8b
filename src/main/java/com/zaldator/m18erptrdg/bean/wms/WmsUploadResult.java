/*
 * Maps the server's upload reply for one format through fastjson. The reply splits into details,
 * each either saved (pass, possibly as a draft, with a code) or refused with messages. dataIds tie
 * each detail back to the rows it covers.
 */
package com.zaldator.m18erptrdg.bean.wms;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/** The server's answer to the upload of one group: per detail, the rows saved or refused. */
public class WmsUploadResult {
    private long formatId;
    /**
     * No initializer, so it is null when the reply has no details key.
     */
    private List<ResultDetail> details;

    public long getFormatId() {
        return formatId;
    }

    public void setFormatId(long formatId) {
        this.formatId = formatId;
    }

    public List<ResultDetail> getDetails() {
        return details;
    }

    public void setDetails(List<ResultDetail> details) {
        this.details = details;
    }

    /** Rows saved as one record (code) or draft, or refused with their messages. */
    public static class ResultDetail {
        /**
         * Both flags default to false when absent, so a detail missing pass reads as refused.
         */
        private boolean pass;
        private boolean draft;
        private String code;
        /**
         * Boxed longs. The list is null when the reply omits it.
         */
        private List<Long> dataIds;

        public boolean isPass() {
            return pass;
        }

        public void setPass(boolean pass) {
            this.pass = pass;
        }

        public boolean isDraft() {
            return draft;
        }

        public void setDraft(boolean draft) {
            this.draft = draft;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public List<Long> getDataIds() {
            return dataIds;
        }

        public void setDataIds(List<Long> dataIds) {
            this.dataIds = dataIds;
        }

        /**
         * The reply names this list "msgs"; the annotation maps that key onto errorDetails.
         */
        @JSONField(name = "msgs")
        private List<ErrorDetail> errorDetails;

        public List<ErrorDetail> getErrorDetails() {
            return errorDetails;
        }

        public void setErrorDetails(List<ErrorDetail> errorDetails) {
            this.errorDetails = errorDetails;
        }
    }

    /** Why a row (1-based) was refused. */
    public static class ErrorDetail {
        /**
         * A long, and 1-based as the class comment says. Subtract one before indexing a list.
         */
        private long row;
        private String errorDesc;
        private String lockatorMess;
        private String info_desc;

        public long getRow() {
            return row;
        }

        public void setRow(long row) {
            this.row = row;
        }

        public String getErrorDesc() {
            return errorDesc;
        }

        public void setErrorDesc(String errorDesc) {
            this.errorDesc = errorDesc;
        }

        public String getLockatorMess() {
            return lockatorMess;
        }

        public void setLockatorMess(String lockatorMess) {
            this.lockatorMess = lockatorMess;
        }

        public String getInfo_desc() {
            return info_desc;
        }

        public void setInfo_desc(String info_desc) {
            this.info_desc = info_desc;
        }
    }
}
