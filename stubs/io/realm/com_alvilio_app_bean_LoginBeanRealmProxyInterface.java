/* Stand-in for Realm (io.realm), which runs only on its native engine: the accessor interface its
 * processor generates for com.alvilio.app.bean.LoginBean. */
package io.realm;

public interface com_alvilio_app_bean_LoginBeanRealmProxyInterface {
    String realmGet$id();

    String realmGet$mobileNumber();

    String realmGet$token();

    void realmSet$id(String id);

    void realmSet$mobileNumber(String mobileNumber);

    void realmSet$token(String token);
}
