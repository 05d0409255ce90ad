/*
 * Response wrapper holding a status code, a message and a phone result.
 */
package com.project.ydzy.bean;

public class BaseBean<T> {

    public PhoneResultBean data;
    public int code;
    public String msg;
}
