/*
 * Plain serializable holder for one event report record: an integer id, an integer report type and
 * the report body text, each read and written through a getter and setter pair.
 */
package com.huawei.dao.dbobject;

import java.io.ObjectStreamClass;
import java.io.Serializable;

/**
 * EventReportBase  数据库对象
 * 
 */
public class EventReportBase implements Serializable
{
    /**
     * The UID is computed at class load from the class's own shape, so changing the fields changes
     * it.
     */
    private static final long serialVersionUID = ObjectStreamClass.lookup(EventReportBase.class).getSerialVersionUID();

    private int id;

    private int eventReportType;

    private String eventReportBody;
    
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public int getEventReportType() {
        return eventReportType;
    }
    public void setEventReportType(int eventReportType) {
        this.eventReportType = eventReportType;
    }
    public String getEventReportBody() {
        return eventReportBody;
    }
    public void setEventReportBody(String eventReportBody) {
        this.eventReportBody = eventReportBody;
    }
    
}
