/*
 * Realm-persisted record holding only the userId primary key. Its getter and setter implement
 * Realm's generated proxy interface on the plain field, and the constructor injects the object
 * context when the instance is a proxy.
 */
package com.alvilio.app.bean;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_alvilio_app_bean_UserInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@RealmClass
public class UserInfo implements RealmModel, com_alvilio_app_bean_UserInfoRealmProxyInterface {
    @PrimaryKey
    public String userId;

    public UserInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }
}
