/*
 * Holder for a single type string.
 */
package com.alvilio.app.bean;

public class ActData {
    public String type;
}
