/*
 * Tracks live activities in a shared static list, keeps a weak reference to the most recent
 * activity, and starts or finishes screens with slide animations. The goActivity methods read the
 * target's @Route path annotation, or take a URI, and hand it to ARouter. The next, goBack,
 * goBackWithResult and backActivityWithClearTop methods build explicit Intents and attach an
 * optional Bundle. They use startActivityForResult when requestCode is 0 or above, then call
 * overridePendingTransition after the start or finish. Most of their overloads fill in right-slide
 * animations for forward moves or left-slide animations for going back, then delegate to a full
 * version.
 */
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


    /**
     * Held weakly so that recording the current activity does not keep it alive after it is
     * destroyed.
     */
    private static WeakReference<Activity> sCurrentActivityWeakRef;

    /**
     * Returns null both before setCurrentActivity has ever been called and after the referenced
     * activity has been garbage-collected.
     */
    public static Activity getCurrentActivity() {
        if (sCurrentActivityWeakRef != null) {
            return sCurrentActivityWeakRef.get();
        }
        return null;
    }

    /**
     * Holds strong references, so an entry stays until unregisterActivity or destroyActivities
     * removes it; both of those lock on this list itself.
     */
    public final static ArrayList<Activity> mActivities = new ArrayList<>();

    public static void unregisterActivity(Activity activity) {
        synchronized (mActivities) {
            mActivities.remove(activity);
        }
    }

    public static void registerActivity(Activity activity) {
        // Adds without checking for duplicates, so registering the same activity twice leaves two
        // entries, and ArrayList.remove in unregisterActivity drops only the first.
        mActivities.add(activity);
    }

    /**
     * Finishes every tracked activity and empties the list while holding its lock; activities
     * already finishing are not finished again but are still removed.
     */
    public static void destroyActivities() {
        synchronized (mActivities) {
            Iterator<Activity> iterator = mActivities.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                // Removing through the iterator rather than the list avoids a
                // ConcurrentModificationException during the walk.
                iterator.remove();
            }
        }
    }

    /**
     * Replaces the previous reference on each call; passing null makes getCurrentActivity return
     * null.
     */
    public static void setCurrentActivity(Activity activity) {
        sCurrentActivityWeakRef = new WeakReference<>(activity);
    }



    public static void goActivity(Context context, Class<? extends BaseActivity> clazz){
        // The target class must carry a @Route annotation; otherwise getAnnotation returns null
        // and route.path() throws a NullPointerException.
        Route route = clazz.getAnnotation(Route.class);
        ARouter.getInstance().build(route.path()).navigation(context);
    }
    /**
     * The route is matched from the URI itself instead of from a class annotation.
     */
    public static void goActivity(Context context, Uri uri){
        ARouter.getInstance().build(uri).navigation(context);
    }

    public static void goActivity(Context context, Class<? extends BaseActivity> clazz,Bundle bundle){
        Route route = clazz.getAnnotation(Route.class);
        ARouter.getInstance().build(route.path()).with(bundle).navigation(context);
    }

    public static void goActivity(Activity activity, Class<? extends BaseActivity> clazz,Bundle bundle, int requestCode){
        Route route = clazz.getAnnotation(Route.class);
        // Passing the activity and requestCode makes ARouter start the target for a result that is
        // delivered back to this activity.
        ARouter.getInstance().build(route.path()).with(bundle).navigation(activity,requestCode);
    }

    public static void goActivity(Activity activity, Class<? extends BaseActivity> clazz, int requestCode){
        Route route = clazz.getAnnotation(Route.class);
        ARouter.getInstance().build(route.path()).navigation(activity,requestCode);
    }



    public static void next(Activity activity, Class<?> clazz) {
        next(activity, clazz, null, -1, R.anim.in_from_right, R.anim.out_to_left);
    }

    public static void next(Context context, Class<?> clazz) {
        // A non-Activity context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is needed to
        // start from it. This path also skips the transition animation, because
        // overridePendingTransition exists only on Activity.
        if (!(context instanceof Activity)) {
            context.startActivity(new Intent(context, clazz).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        next((Activity) context, clazz, null, -1, R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Starting through the fragment routes the result to the fragment's onActivityResult. The
     * animation is set on the host activity, so the fragment must be attached for getActivity to
     * be non-null.
     */
    public static void next(Fragment fragment, Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A requestCode of -1, the value the shorter overloads pass, selects a plain start; any
        // value 0 or above starts for a result.
        if (requestCode >= 0) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            fragment.startActivity(intent);
        }
        fragment.getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public static void next(Activity activity, Class<?> clazz, Bundle bundle, int requestCode) {
        next(activity, clazz, bundle, requestCode, R.anim.in_from_right, R.anim.out_to_left);
    }

    public static void next(Activity activity, Class<?> clazz, int requestCode) {
        next(activity, clazz, null, requestCode, R.anim.in_from_right, R.anim.out_to_left);
    }

    public static void next(Activity activity, Class<?> clazz, Bundle bundle) {
        next(activity, clazz, bundle, -1, R.anim.in_from_right, R.anim.out_to_left);
    }

    public static void next(Activity activity, Class<?> clazz, int enterAnim, int exitAnim) {
        next(activity, clazz, null, -1, enterAnim, exitAnim);
    }


    /**
     * Example: with bundle b and requestCode 5, b's extras go into the intent,
     * startActivityForResult(intent, 5) runs, and the given animations are applied.
     */
    public static void next(Activity activity, Class<?> clazz, Bundle bundle, int requestCode, int enterAnim, int exitAnim) {
        Intent intent = new Intent(activity, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
        // Called right after the start, so the given animations replace the default transition for
        // this launch.
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void goBack(Activity activity) {
        goBack(activity, R.anim.in_from_left, R.anim.out_to_right);
    }

    public static void goBack(Activity activity, int enterAnim, int exitAnim) {
        // finish comes first, and overridePendingTransition then applies the given animations to
        // the closing transition.
        activity.finish();
        activity.overridePendingTransition(enterAnim, exitAnim);

    }

    public static void goBackWithResult(Activity activity, int resultCode, Bundle bundle) {
        goBackWithResult(activity, resultCode, bundle, R.anim.in_from_left, R.anim.out_to_right);
    }

    public static void goBackWithResult(Activity activity, int resultCode, Bundle bundle, int enterAnim, int exitAnim) {
        // When bundle is null the result is still delivered, with an intent that carries no
        // extras.
        Intent resultIntent = new Intent();
        if (null != bundle) {
            resultIntent.putExtras(bundle);
        }
        // setResult must come before finish, or the caller would not receive this result.
        activity.setResult(resultCode, resultIntent);
        activity.finish();
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void goBackWithResult(Activity activity, int resultCode, Intent resultIntent, int enterAnim, int exitAnim) {
        activity.setResult(resultCode, resultIntent);
        activity.finish();
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void goBackWithResult(Activity activity, int resultCode, Intent resultIntent) {
        goBackWithResult(activity, resultCode, resultIntent, R.anim.in_from_left, R.anim.out_to_right);
    }

    public static void backActivityWithClearTop(Activity activity, Class<?> clazz) {
        backActivityWithClearTop(activity, clazz, null, R.anim.in_from_left, R.anim.out_to_right);
    }

    public static void backActivityWithClearTop(Activity activity, Class<?> clazz, Bundle bundle) {
        backActivityWithClearTop(activity, clazz, bundle, R.anim.in_from_left, R.anim.out_to_right);
    }

    public static void backActivityWithClearTop(Activity activity, Class<?> clazz, Bundle bundle, int enterAnim, int exitAnim) {
        Intent intent = new Intent(activity, clazz);
        // 保留目标Activity，清除在其之上的Activity
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // When an instance of clazz is reused because of SINGLE_TOP, these extras reach it through
        // onNewIntent rather than a fresh onCreate.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }
}
