package com.zaldator.m18mobile;

/**
 * One entry of an employee's roster day: a shift (with its hours, colour and worksite), a rest
 * day, a holiday, or a leave (with the leave application's id and path).
 */
public class TreeNodeChild {
    /** What an entry is; the number is how the server and the screens pass it. */
    public enum NodeKind {
        EMPTY(0), SHIFT(1), REST_DAY(2), HOLIDAY(3), LEAVE(4);

        private final int number;

        NodeKind(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }
    }

    private long id;
    private int type;
    private String code;
    private String desc;
    private String color;
    private String hoursOfWork = "0";
    private String startTime;
    private long workSiteId;
    private String workSiteDesc;
    private long fixId;
    private String path;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getHoursOfWork() {
        return hoursOfWork;
    }

    public void setHoursOfWork(String hoursOfWork) {
        this.hoursOfWork = hoursOfWork;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public long getWorkSiteId() {
        return workSiteId;
    }

    public void setWorkSiteId(long workSiteId) {
        this.workSiteId = workSiteId;
    }

    public String getWorkSiteDesc() {
        return workSiteDesc;
    }

    public void setWorkSiteDesc(String workSiteDesc) {
        this.workSiteDesc = workSiteDesc;
    }

    /** The id of the leave application of a leave entry. */
    public long getFixId() {
        return fixId;
    }

    public void setFixId(long fixId) {
        this.fixId = fixId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
