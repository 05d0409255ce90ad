package com.base.library.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.base.library.BaseActivity;
import com.base.library.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class RouterManager {


    private static WeakReference<Activity> sCurrentActivityWeakRef;

    public static Activity getCurrentActivity() {
        if (sCurrentActivityWeakRef != null) {
            return sCurrentActivityWeakRef.get();
        }
        return null;
    }

    public final static ArrayList<Activity> mActivities = new ArrayList<>();

    public static void unregisterActivity(Activity activity) {
        synchronized (mActivities) {
            mActivities.remove(activity);
        }
    }

    public static void registerActivity(Activity activity) {
        mActivities.add(activity);
    }

    public static void destroyActivities() {
        synchronized (mActivities) {
            Iterator<Activity> iterator = mActivities.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                iterator.remove();
            }
        }
    }

    public static void setCurrentActivity(Activity activity) {
        sCurrentActivityWeakRef = new WeakReference<>(activity);
    }



    public static void goActivity(Context context, Class<? extends BaseActivity> clazz){
        Route route = clazz.getAnnotation(Route.class);
        ARouter.getInstance().build(route.path()).navigation(context);
    }
    public static void goActivity(Context context, Uri uri){
        ARouter.getInstance().build(uri).navigation(context);
    }

    public static void goActivity(Context context, Class<? extends BaseActivity> clazz,Bundle bundle){
        Route route = clazz.getAnnotation(Route.class);
        ARouter.getInstance().build(route.path()).with(bundle).navigation(context);
    }

    public static void goActivity(Activity activity, Class<? extends BaseActivity> clazz,Bundle bundle, int requestCode){
        Route route = clazz.getAnnotation(Route.class);
        ARouter.getInstance().build(route.path()).with(bundle).navigation(activity,requestCode);
    }

    public static void goActivity(Activity activity, Class<? extends BaseActivity> clazz, int requestCode){
        Route route = clazz.getAnnotation(Route.class);
        ARouter.getInstance().build(route.path()).navigation(activity,requestCode);
    }



    public static void next(Activity biz, Class<?> clazzA) {
        next(biz, clazzA, null, -1, R.anim.in_from_right, R.anim.out_to_left);
    }

    public static void next(Context biz, Class<?> clazzA) {
        if (!(biz instanceof Activity)) {
            biz.startActivity(new Intent(biz, clazzA).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        next((Activity) biz, clazzA, null, -1, R.anim.in_from_right, R.anim.out_to_left);
    }

    public static void next(Fragment biz, Class<?> clazzA, Bundle bundle, int requestCode) {
        Intent intent = new Intent(biz.getContext(), clazzA);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (requestCode >= 0) {
            biz.startActivityForResult(intent, requestCode);
        } else {
            biz.startActivity(intent);
        }
        biz.getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public static void next(Activity biz, Class<?> clazzA, Bundle bundle, int requestCode) {
        next(biz, clazzA, bundle, requestCode, R.anim.in_from_right, R.anim.out_to_left);
    }

    public static void next(Activity biz, Class<?> clazzA, int requestCode) {
        next(biz, clazzA, null, requestCode, R.anim.in_from_right, R.anim.out_to_left);
    }

    public static void next(Activity biz, Class<?> clazzA, Bundle bundle) {
        next(biz, clazzA, bundle, -1, R.anim.in_from_right, R.anim.out_to_left);
    }

    public static void next(Activity biz, Class<?> clazzA, int enterAni, int exitAniv) {
        next(biz, clazzA, null, -1, enterAni, exitAniv);
    }


    public static void next(Activity activity, Class<?> clazzA, Bundle bundle, int requestCode, int enterAni, int exitAniv) {
        Intent intent = new Intent(activity, clazzA);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
        activity.overridePendingTransition(enterAni, exitAniv);
    }

    public static void goBack(Activity activity) {
        goBack(activity, R.anim.in_from_left, R.anim.out_to_right);
    }

    public static void goBack(Activity activity, int enterAni, int exitAniv) {
        activity.finish();
        activity.overridePendingTransition(enterAni, exitAniv);

    }

    public static void goBackWithResult(Activity activity, int requestCode, Bundle bundle) {
        goBackWithResult(activity, requestCode, bundle, R.anim.in_from_left, R.anim.out_to_right);
    }

    public static void goBackWithResult(Activity activity, int requestCode, Bundle bundle, int enterAni, int exitAniv) {
        Intent resultIntent = new Intent();
        if (null != bundle) {
            resultIntent.putExtras(bundle);
        }
        activity.setResult(requestCode, resultIntent);
        activity.finish();
        activity.overridePendingTransition(enterAni, exitAniv);
    }

    public static void goBackWithResult(Activity activity, int requestCode, Intent resultIntent, int enterAni, int exitAniv) {
        activity.setResult(requestCode, resultIntent);
        activity.finish();
        activity.overridePendingTransition(enterAni, exitAniv);
    }

    public static void goBackWithResult(Activity activity, int requestCode, Intent resultIntent) {
        goBackWithResult(activity, requestCode, resultIntent, R.anim.in_from_left, R.anim.out_to_right);
    }

    public static void backActivityWithClearTop(Activity bizActivity, Class<?> clazzA) {
        backActivityWithClearTop(bizActivity, clazzA, null, R.anim.in_from_left, R.anim.out_to_right);
    }

    public static void backActivityWithClearTop(Activity bizActivity, Class<?> clazzA, Bundle bundle) {
        backActivityWithClearTop(bizActivity, clazzA, bundle, R.anim.in_from_left, R.anim.out_to_right);
    }

    public static void backActivityWithClearTop(Activity bizActivity, Class<?> clazzA, Bundle bundle, int enterAni, int exitAniv) {
        Intent intent = new Intent(bizActivity, clazzA);
        // 保留目标Activity，清除在其之上的Activity
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        if (bundle != null) {
            intent.putExtras(bundle);
        }
        bizActivity.startActivity(intent);
        bizActivity.overridePendingTransition(enterAni, exitAniv);
    }
}
