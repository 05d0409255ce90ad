package com.alvilio.app.manager;

import android.content.Context;

import com.alvilio.app.bean.UserInfo;

import io.realm.Realm;

/**
 * The current user, kept in the default Realm: setting one replaces the one before.
 */
public class UserManager {
    private static volatile UserManager instance;

    private UserManager() {
    }

    public static UserManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null)
                    instance = new UserManager();
            }
        }
        return instance;
    }

    /** The current user, or null when none was set. */
    public UserInfo getCurUser() {
        return Realm.getDefaultInstance().where(UserInfo.class).findFirst();
    }

    public void setCurUser(UserInfo userInfo) {
        Realm.getDefaultInstance().executeTransaction(realm -> {
            realm.delete(UserInfo.class);
            realm.copyToRealmOrUpdate(userInfo);
        });
    }
}
