/*
 * One call record from MyCallRes.data. Coordinates and created_at arrive as strings, and images
 * holds image references.
 */
package com.alvilio.app.bean;

import java.util.List;

public class MyCall {
    public String id;
    public String name;
    public String phone;
    public String alarm_type;
    public String video;

    public String province;
    public String city;
    public String district;
    public String street;
    public String address;
    public String longitude;
    public String latitude;
    public String content;

    public String created_at;

    public List<String> images;
}
