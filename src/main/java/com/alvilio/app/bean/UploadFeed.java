/*
 * Feedback body: uploaded images, device id, contact details, subject, object and content.
 */
package com.alvilio.app.bean;

import java.util.List;

public class UploadFeed {
    public List<UploadFile> images;
    public String device_id;
    public String subject;
    public String name;
    public String mobile;
    public String object;
    public String content;
}
