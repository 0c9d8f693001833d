/*
 * One row of a DaiBanList page, with plain public string fields such as id, title, taskId, flowId,
 * endTime and comment.
 */
package com.example.ylInside.main.abeyance.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

public class DaiBanBean extends HttpResult {
    public String id;
    public String title;
    public String userName;
    public String cjsj;
    public String endTime;
    public String assigneeName;
    public String taskId;
    public String flowId;
    public String comment;
    public String modelTypem;
    public String modelName;
}
