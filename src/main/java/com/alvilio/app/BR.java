package com.alvilio.app;

/** Ids of the layout variables, as DataBinderMapperImpl's BR table names them. */
public class BR {
    public static final int _all = 0;

    public static final int item = 1;
}
