/*
 * Realm-persisted login record keyed by id, holding a mobile number and a token. It implements
 * Realm's generated proxy interface with getters and setters on the plain fields. The constructor
 * injects the object context only when the instance is itself a Realm proxy.
 */
package com.alvilio.app.bean;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_alvilio_app_bean_LoginBeanRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@RealmClass
public class LoginBean implements RealmModel, com_alvilio_app_bean_LoginBeanRealmProxyInterface {

    /**
     * As the primary key, an existing id makes a save either update the stored record or fail,
     * depending on the Realm write call used.
     */
    @PrimaryKey
    public String id;
    public String mobileNumber;
    public String token;

    public LoginBean() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$mobileNumber() {
        return mobileNumber;
    }

    @Override
    public String realmGet$token() {
        return token;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$mobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    @Override
    public void realmSet$token(String token) {
        this.token = token;
    }
}
