/*
 * Wraps a single phone number in a public field.
 */
package com.project.ydzy.bean;

public class PhoneBean {

    public String phone;

    public PhoneBean(String phone) {
        this.phone = phone;
    }
}
