/*
 * Location report body: device id, accuracy, coordinates, address parts and a channelId.
 */
package com.alvilio.app.bean;

public class UploadGps {

    public String device_id;
    public float accuracy;
    public String address;
    public double longitude;
    public double latitude;
    public String channelId;
    public String province;
    public String city;
    public String district;
    public String street;
}
