/*
 * Wrapper whose data list holds MyCall records.
 */
package com.alvilio.app.bean;

import java.util.List;

public class MyCallRes {
    public List<MyCall> data;
}
