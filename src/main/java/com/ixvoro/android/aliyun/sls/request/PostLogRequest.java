package com.ixvoro.android.aliyun.sls.request;

import com.ixvoro.android.aliyun.sls.model.LogGroup;

/**
 * A log group to post to one logstore of a project.
 */
public class PostLogRequest {
    public String mProject;
    public String mLogStoreName;
    public LogGroup mLogGroup;

    public PostLogRequest(String project, String logStoreName, LogGroup logGroup) {
        mProject = project;
        mLogStoreName = logStoreName;
        mLogGroup = logGroup;
    }
}
