/*
 * Order request body. Each new instance is a video order with report_type 1 and utm_source 10007
 * unless the caller changes them.
 */
package com.alvilio.app.bean;

import java.util.List;

public class MakeOrder {
    public String orderid;
    public String type;
    public String address;// 案件现场地址
    public double longitude;// 经度
    public double latitude;// 纬度
    public String name;// 报警姓名
    public String mobile;// 手机号
    public String remark;
    public int report_type = 1;
    public int utm_source = 10007;
    public List<String> files;

    public MakeOrder(){
        this.type = "video";
    }
}
