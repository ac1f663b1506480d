/*
 * The constructor sets only the URL and the tag. folder and fileName stay null until a caller
 * assigns them.
 */
package com.quavatro.ingkee.network.download.param;

/**
 * What one download asks for: the file's URL, the tag that names the task (callers pass the URL
 * again), and the folder and file name it is saved under.
 */
public class ReqDonwloadParam {
    public String requestUrl;
    public String taskTag;
    public String folder;
    public String fileName;

    public ReqDonwloadParam(String requestUrl, String taskTag) {
        this.requestUrl = requestUrl;
        this.taskTag = taskTag;
    }
}
