package com.alvilio.app.manager;

import com.alvilio.app.bean.LoginBean;
import com.alvilio.app.bean.UserInfo;

import io.realm.annotations.RealmModule;

/**
 * The app's Realm classes: the stored login and the current user.
 */
@RealmModule(classes = {UserInfo.class, LoginBean.class})
public class MainRealmModule {
}
