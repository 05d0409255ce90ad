/*
 * Adds identity headers to every OkHttp request. On each call it reads the stored LoginBean
 * through AccountManager and takes its token and mobile number, or empty strings when no login is
 * stored. It then adds x-access-token, mobile, and the company, department and user headers before
 * proceeding. BaseApi installs it, and updateRetrofit reaches it through setToken.
 */
package com.alvilio.app.http;

import android.content.Context;

import com.alvilio.app.bean.LoginBean;
import com.alvilio.app.manager.AccountManager;
import com.alvilio.app.manager.UserManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {

    private Context mContext;
    private String mobileNumber = "";
    private String token = "";
    private String companyName = "";
    private String companyId = "";
    private String deptName = "";
    private String deptId = "";
    private String userId = "";
    private String userName = "";


    public TokenInterceptor(Context context) {
        this.mContext = context;
    }

    /**
     * intercept overwrites this field from the stored login at the start of its next call.
     */
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        // The login is read on every request, so a login or logout takes effect on the next call
        // without rebuilding the client.
        LoginBean loginBean = AccountManager.getInstance(mContext.getApplicationContext()).getLoginBean();
        UserManager.getInstance(mContext).getCurUser();
        if (loginBean != null) {
            token = loginBean.realmGet$token();
            mobileNumber = loginBean.realmGet$mobileNumber();
        } else {
            token = "";
            mobileNumber = "";
        }

        Request.Builder builder = chain.request().newBuilder();
        builder.addHeader("x-access-token", token);
        builder.addHeader("mobile", mobileNumber);
        builder.addHeader("companyName", companyName);
        builder.addHeader("companyId", companyId);
        builder.addHeader("deptName", deptName);
        builder.addHeader("deptId", deptId);
        builder.addHeader("userId", userId);
        builder.addHeader("userName", userName);


        return chain.proceed(builder.build());
    }

}
