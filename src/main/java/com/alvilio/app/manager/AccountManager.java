package com.alvilio.app.manager;

import android.content.Context;

import com.alvilio.app.bean.LoginBean;

import io.realm.Realm;

/**
 * The stored login, kept in the default Realm.
 */
public class AccountManager {
    private static volatile AccountManager instance;

    private AccountManager() {
    }

    public static AccountManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null)
                    instance = new AccountManager();
            }
        }
        return instance;
    }

    /** The stored login, or null when there is none. */
    public LoginBean getLoginBean() {
        return Realm.getDefaultInstance().where(LoginBean.class).findFirst();
    }
}
