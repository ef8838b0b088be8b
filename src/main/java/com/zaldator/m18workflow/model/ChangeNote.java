/*
 * A plain mutable bean for a change note. The id and code identify it, apvStatus and
 * lastModifyDate are kept as strings as received, and feedback starts empty.
 */
package com.zaldator.m18workflow.model;

/** A change note of a record: its approval status and the feedback of applying it. */
public class ChangeNote {
    private long id;
    private String code;
    /**
     * Kept as a raw string, with no mapping to fixed values in this class.
     */
    private String apvStatus;
    private String createUser;
    /**
     * Defaults to an empty string, so getFeedback() is non-null until setFeedback stores something
     * else. The other strings start null.
     */
    private String feedback = "";
    private String lastModifyDate;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getApvStatus() {
        return apvStatus;
    }

    public void setApvStatus(String apvStatus) {
        this.apvStatus = apvStatus;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getLastModifyDate() {
        return lastModifyDate;
    }

    public void setLastModifyDate(String lastModifyDate) {
        this.lastModifyDate = lastModifyDate;
    }
}
