/*
 * Alarm body built by UploadAlarmActivity. images comes from the upload reply, and the location
 * fields keep their defaults when there is no fix.
 */
package com.alvilio.app.bean;

import java.util.List;

public class UploadAlarm {
    public String name;
    public String phone;
    public String content;
    public String video;
    public List<UploadFile> images;
    public String alarm_type;
    public String device_id;

    public float accuracy;
    public String address;
    public double longitude;
    public double latitude;
    public String province;
    public String city;
    public String district;
    public String street;
}
