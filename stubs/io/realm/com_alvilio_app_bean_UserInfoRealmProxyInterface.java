/* Stand-in for Realm (io.realm), which runs only on its native engine: the accessor interface its
 * processor generates for com.alvilio.app.bean.UserInfo. */
package io.realm;

public interface com_alvilio_app_bean_UserInfoRealmProxyInterface {
    String realmGet$userId();

    void realmSet$userId(String userId);
}
