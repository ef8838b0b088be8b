/*
 * Holds a dashboard's id, description, chart list and table column list. Both lists start empty
 * rather than null, so callers can loop over them before the server's data is set, though
 * setWidgets or setColumns can replace them with null. WidgetsBean and ColumnBean are plain
 * holders of their own fields.
 */
package com.zaldator.m18common.model;

import java.util.ArrayList;
import java.util.List;

/** One dashboard as the server describes it: its charts (widgets) and the columns of its table. */
public class DashboardData {
    private long id;
    private String desc = "";
    /**
     * DashboardChartAdapter shows these by name for the user to pick from.
     */
    private List<WidgetsBean> widgets = new ArrayList<>();
    /**
     * Each column gives a label, and a flag for whether its values are picture keys.
     */
    private List<ColumnBean> columns = new ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<WidgetsBean> getWidgets() {
        return widgets;
    }

    public void setWidgets(List<WidgetsBean> widgets) {
        this.widgets = widgets;
    }

    public List<ColumnBean> getColumns() {
        return columns;
    }

    public void setColumns(List<ColumnBean> columns) {
        this.columns = columns;
    }

    /** A chart of the dashboard. */
    public static class WidgetsBean {
        private long id;
        /**
         * Shown as the row text in DashboardChartAdapter.
         */
        private String name = "";

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /** A column of the dashboard's table; a picture column holds image keys. */
    public static class ColumnBean {
        private String field = "";
        private String label = "";
        /**
         * false unless set, so a column is plain text by default.
         */
        private boolean picture;

        public String getField() {
            return field;
        }

        public void setField(String field) {
            this.field = field;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public boolean isPicture() {
            return picture;
        }

        public void setPicture(boolean picture) {
            this.picture = picture;
        }
    }
}
