/*
 * Base screen that subclasses extend to get a data-bound layout, a Realm handle, fragment
 * switching, an image picker, LoadSir state views, tip dialogs and keyboard hiding. onCreate runs
 * the set-up in a fixed order: it registers with RouterManager, binds the getLayoutId layout,
 * opens Realm, sets the status bar, calls initView, wraps getLoadSirView in LoadSir, calls
 * initData and then configures the picker for 5 images. Picker results come back through
 * onActivityResult into takeSuccess, and LoadSir reloads go to reloadData. The three dialog fields
 * are shared by the show and hide methods, and onDestroy dismisses any of them still showing
 * before it closes Realm and unregisters from the router.
 */
package com.base.library;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.MaterialDialog;
import com.base.library.callback.EmptyCallback;
import com.base.library.callback.LoadingCallback;
import com.base.library.callback.NoNetWorkCallBack;
import com.base.library.dialog.TipDialog;
import com.base.library.manager.DialogBaseManager;
import com.base.library.manager.GlideImageLoader;
import com.base.library.manager.RealmManager;
import com.base.library.manager.ToastManager;
import com.base.library.router.RouterManager;
import com.base.library.utils.AndroidBug5497Workaround;
import com.base.library.utils.LoadSirUtil;
import com.bumptech.glide.Glide;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.Transport;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {
    public static final int REQUEST_CODE_SELECT = 1000;  //图片选择请求码
    public static final int REQUEST_CODE_PREVIEW = 1001;  //预览图片请求码
    /**
     * Filled by DataBindingUtil in onCreate, so it is null before super.onCreate returns.
     */
    protected ViewDataBinding viewDataBinding;
    public FragmentManager fragmentManager;
    /**
     * Holds only fragments added through init; switchContent hides these on its first call.
     */
    private List<Fragment> fragments;
    //Fragment切换
    private Fragment mContent;//当前Fragment
    /**
     * Set to this in onCreate; toasts and dialogs use it as their context.
     */
    public Activity mContext;
    /**
     * Wraps the default Realm instance opened in onCreate and closed in onDestroy, so it is not
     * usable after onDestroy.
     */
    public RealmManager realm;
    public RxPermissions rxPermission;
    /**
     * Created once by showProgress and then reused; hideLoadingDialog dismisses it but keeps the
     * reference.
     */
    private MaterialDialog dialog;
    /**
     * openPhotoAlbum() resets this to 1, and openPhotoAlbum(n) with n other than 1 stores n for
     * later camera calls.
     */
    private int maxImageCount = 1;   //图片最大选择数量
    /**
     * Stays null unless registerReceiver ran; onDestroy unregisters it only when it is set.
     */
    private HomeWatcherReceiver mHomeWatcherReceiver = null;

    /**
     * Still null while initView runs, because onCreate registers LoadSir only after initView
     * returns.
     */
    protected LoadService loadService;
    /**
     * Built lazily, and set back to null when hideDialog dismisses one that is showing.
     */
    private TipDialog tipLoadingDialog, tipInfoDialog;  //加载弹框
    /**
     * Replaced by the list read back in onActivityResult and by a fresh list in initPicker.
     */
    protected ArrayList<ImageItem> selImageList = new ArrayList<>(); //当前选择的所有图片


    /**
     * The cast is unchecked, so asking for the wrong binding type fails with ClassCastException at
     * the caller's assignment, not here.
     */
    @SuppressWarnings("unchecked")
    public <T extends ViewDataBinding> T getViewDataBinding() {
        return (T) viewDataBinding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so the router knows this activity before any subclass code runs;
        // onDestroy unregisters it.
        RouterManager.registerActivity(this);
        //绑定View
        viewDataBinding = DataBindingUtil.setContentView(this, getLayoutId());
        mContext = this;
        //初始化Realm数据库
        realm = new RealmManager(Realm.getDefaultInstance());
        fragments = new ArrayList<>();
        fragmentManager = getSupportFragmentManager();
        rxPermission = new RxPermissions(this);
        // Translucent status bar plus the resize workaround, so the keyboard still pushes content
        // up when the window draws behind the status bar.
        if (isFitsSystemWindows()) {
            QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(mContext, R.color.transparent));
            AndroidBug5497Workaround.assistActivity(this);
        }
        if (getStatusTextColor()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);  //设置白底黑字
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this); //设置黑底白字
        }
        // initView runs before LoadSir is registered, so the setNo... and show...View methods
        // called here would meet a null loadService.
        initView(savedInstanceState);
        // LoadSir wraps getLoadSirView, which is called after initView so that an override may
        // return a view made there; a tap on a state view goes to reloadData.
        loadService = LoadSir.getDefault().register(getLoadSirView(), new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                reloadData(v);
            }
        });
        // initPicker(5) runs after initData, so it replaces selImageList and resets the picker
        // limit to 5 whatever initData set.
        initData(savedInstanceState);

        //默认5张
        initPicker(5);
    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Picker result: with REQUEST_CODE_SELECT the returned list replaces selImageList and goes
        // to takeSuccess; a null list finishes the activity.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                selImageList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (selImageList != null) {
                    takeSuccess(selImageList);
                } else {
                    finish();
                }
            }
        } else if (resultCode == 1005) {
            // Result code 1005 with REQUEST_CODE_PREVIEW reads a different extra; here a null list
            // is ignored instead of finishing.
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                selImageList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (selImageList != null) {
                    takeSuccess(selImageList);
                }
            }
        }
        // super runs last so that fragments still receive their own results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化View
     *
     * @param savedInstanceState
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 设置数据
     *
     * @param savedInstanceState
     */
    public abstract void initData(Bundle savedInstanceState);

    //获取Intent参数
    public String getIntentString(String key) {
        // Returns "" only when the intent has no extras; when extras exist but lack the key,
        // Bundle.getString returns null.
        if (null != getIntent() && null != getIntent().getExtras()) {
            return getIntent().getExtras().getString(key);
        } else {
            return "";
        }
    }

    /**
     * 0 stands for both a missing key and missing extras, so callers cannot tell these cases from
     * a stored 0.
     */
    public int getIntentInt(String key) {
        if (null != getIntent() && null != getIntent().getExtras()) {
            return getIntent().getExtras().getInt(key, 0);
        } else {
            return 0;
        }
    }

    /**
     * false is both the default and the value used when there are no extras.
     */
    public boolean getIntentBoolean(String key) {
        if (null != getIntent() && null != getIntent().getExtras()) {
            return getIntent().getExtras().getBoolean(key, false);
        } else {
            return false;
        }
    }

    /**
     * Same defaults as getIntentInt, with 0d for a missing key or missing extras.
     */
    public double getIntentDouble(String key) {
        if (null != getIntent() && null != getIntent().getExtras()) {
            return getIntent().getExtras().getDouble(key, 0d);
        } else {
            return 0d;
        }
    }

    /**
     * The caller's variable fixes T; null comes back for missing extras or a missing key.
     */
    public <T extends Parcelable> T getIntentParcelable(String key) {
        if (null != getIntent() && null != getIntent().getExtras()) {
            return getIntent().getExtras().getParcelable(key);
        } else {
            return null;
        }
    }

    /****************************************************************************** 图片选择，裁剪完成回调 ***********************************************************************************************/
    public void takeSuccess(List<ImageItem> imageItems) {

    }

    public void takeFail(String msg) {

    }

    /**
     * 直接打开相机进行拍照
     */
    public void openPhotoCamera() {
        // In single mode the earlier pick is dropped, so the camera replaces it instead of adding
        // to it.
        if (maxImageCount == 1) {
            selImageList.clear();
        }
        // Multi-mode is not set here, so it keeps whatever the last openPhotoAlbum call chose.
        ImagePicker.getInstance().setSelectLimit(maxImageCount);
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("TAKE", true);
        // The current selection goes to the grid under IMAGES; the result still arrives under
        // REQUEST_CODE_SELECT.
        intent.putExtra("IMAGES", selImageList);
        startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    /**
     * 打开相册选择图片
     */
    public void openPhotoAlbum() {
        // Forces single mode: the limit becomes 1 and the old selection is cleared, so later
        // camera calls also work in single mode.
        maxImageCount = 1;
        selImageList.clear();
        ImagePicker.getInstance().setSelectLimit(maxImageCount);
        ImagePicker.getInstance().setMultiMode(false);
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    /**
     * 打开相册选择图片
     *
     * @param maxImageCount
     */
    public void openPhotoAlbum(int maxImageCount) {
        // Example: openPhotoAlbum(3) keeps limit 3 and passes the current list, and a later
        // openPhotoCamera then keeps that list instead of clearing it.
        if (maxImageCount == 1) {
            openPhotoAlbum();
        } else {
            this.maxImageCount = maxImageCount;
            ImagePicker.getInstance().setSelectLimit(this.maxImageCount);
            ImagePicker.getInstance().setMultiMode(true);
            Intent intent = new Intent(this, ImageGridActivity.class);
            intent.putExtra("IMAGES", selImageList);
            startActivityForResult(intent, REQUEST_CODE_SELECT);
        }
    }

    /**
     * Adds the fragment once under its class name as tag and records it in fragments; null or
     * already added fragments are ignored and exceptions are only printed.
     */
    public synchronized void init(Fragment fragment, int id) {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        if (fragment == null) {
            return;
        }
        try {
            if (!fragment.isAdded()) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                if (fragmentTransaction != null) {
                    fragmentTransaction.add(id, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
                    fragments.add(fragment);
                }
                // Running pending transactions at once makes isAdded true right away, so a
                // switchContent call that follows takes its show branch.
                fragmentManager.executePendingTransactions();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the given fragment in container id and hides the one shown before, adding it first if
     * needed; mContent records which fragment is shown.
     */
    public synchronized void switchContent(Fragment fragment, int id) {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (transaction != null) {
                // On the first switch nothing is tracked in mContent, so every fragment from init
                // is hidden to leave only the target visible.
                if (mContent == null) {//第一次切换 将其他的fragment全隐藏
                    hideFragments(transaction);
                }
                // 判断fragmentManager中是否已加载某个fragment 若已经加载 就不重复加载 隐藏现在显示的  显示被查询出来的
                //此处的mContent对应替换前要移除隐藏的fragment，而findFragmentByTag(tag)对应替换后要显示的fragment
                if (!fragment.isAdded() && fragmentManager.findFragmentByTag(fragment.getClass().getName()) == null) {
                    // Add branch: reached when the fragment is not added and no fragment has its
                    // class-name tag; otherwise the existing one is only shown.
                    if (mContent != null) {
                        transaction.hide(mContent);
                    }
                    transaction.add(id, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
                } else {
                    if (mContent != null) {
                        transaction.hide(mContent);
                    }
                    transaction.show(fragment).commitAllowingStateLoss();
                }
                // Remembered so the next switch knows which fragment to hide.
                mContent = fragment;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Touches only the fragments listed by init, not every fragment in the manager.
     */
    private void hideFragments(FragmentTransaction ft) {
        if (fragments != null && fragments.size() > 0) {
            for (Fragment item : fragments) {
                ft.hide(item);
            }
        }
    }

    //保持亮屏
    public void keepScreenLongLight() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    //取消亮屏
    public void clearScreenLongLight() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    //数据刷新
    public void reloadData(View view) {

    }

    public void showMessage(final String content) {
        // Posted to the UI thread, so these toast helpers may be called from background threads.
        runOnUiThread(() -> ToastManager.showMessage(mContext, content));
    }

    //显示吐司
    public void showMessage(final int messageId) {
        runOnUiThread(() -> ToastManager.showMessage(mContext, messageId));
    }

    /********************************************************************************路由**********************************************************************************************/

    public void goBack() {
        RouterManager.goBack(this);
    }

    /**
     * 接收返回参数
     *
     * @param resultCode
     * @param resultIntent
     */
    public void goBackWithResult(int resultCode, Intent resultIntent) {
        RouterManager.goBackWithResult(this, resultCode, resultIntent);
    }

    public void goBackWithResult(int resultCode, Bundle bundle) {
        RouterManager.goBackWithResult(this, resultCode, bundle);
    }

    /**
     * The first call fixes title and message; later calls only show the same dialog again, so new
     * text is ignored.
     */
    public MaterialDialog showProgress(String title, String message) {
        if (dialog == null) {
            dialog = DialogBaseManager.showProgress(mContext, title, message, false);
        } else {
            dialog.show();
        }
        return dialog;
    }


    /********************************************************************************LoadSir**********************************************************************************************/

    public void setNoDataText(final String text) {
        // Needs loadService, so call it from initData or later; the empty layout must contain
        // tv_empty.
        loadService.setCallBack(EmptyCallback.class, new Transport() {
            @Override
            public void order(Context context, View view) {
                ((TextView) view.findViewById(R.id.tv_empty)).setText(text);
            }
        });
    }

    /**
     * Same timing rule as setNoDataText; sets the image with id img_empty.
     */
    public void setNoDataImg(final int res) {
        loadService.setCallBack(EmptyCallback.class, new Transport() {
            @Override
            public void order(Context context, View view) {
                ((ImageView) view.findViewById(R.id.img_empty)).setImageResource(res);
            }
        });
    }

    /**
     * Changes the no-network state view; its layout must contain tv_no_net.
     */
    public void setNoNetText(final String text) {
        loadService.setCallBack(NoNetWorkCallBack.class, new Transport() {
            @Override
            public void order(Context context, View view) {
                ((TextView) view.findViewById(R.id.tv_no_net)).setText(text);
            }
        });
    }

    /**
     * Sets the image with id img_no_net in the no-network state view.
     */
    public void setNoNetImg(final int res) {
        loadService.setCallBack(NoNetWorkCallBack.class, new Transport() {
            @Override
            public void order(Context context, View view) {
                ((ImageView) view.findViewById(R.id.img_no_net)).setImageResource(res);
            }
        });
    }

    /**
     * Shows the tip loading dialog, not the LoadSir loading view.
     */
    public void showDefaultProgress() {
        showLoadingDialog();
    }

    //显示数据为空
    public void showNoDataView() {
        // Shows the empty state through LoadSirUtil with a delay of 0; loadService must already
        // exist.
        LoadSirUtil.postCallbackDelayed(loadService, EmptyCallback.class, 0);
    }

    //显示网络断开连接
    public void showNoNetWorkView() {
        LoadSirUtil.postCallbackDelayed(loadService, NoNetWorkCallBack.class, 0);
    }

    //显示加载中
    public void showLoadingView() {
        LoadSirUtil.postCallbackDelayed(loadService, LoadingCallback.class, 0);
    }

    //显示内容
    public void showSuccess() {
        // Goes back to the wrapped content view.
        LoadSirUtil.postSuccessDelayed(loadService, 0);
    }

    //成功弹框
    public void showSuccessDialog(final String tipWord) {
        // A new dialog is built on each call and kept in no field, so hideDialog and onDestroy
        // never dismiss it.
        final TipDialog tipDialog = new TipDialog.Builder(mContext)
                .setIconType(2)
                .setTipWord(tipWord)
                .create();
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
        // Both animation endings are forwarded, so the success and failure hooks can both fire
        // from either dialog.
        tipDialog.setAnimationListener(new TipDialog.AnimationListener() {
            @Override
            public void onSuccessEnd() {
                animalSuccessEnd();
            }

            @Override
            public void onFailEnd() {
                animalFailEnd();
            }
        });
    }

    /**
     * Supplies the layout inflated by DataBindingUtil in onCreate.
     */
    public abstract int getLayoutId();

    //成功后，回调到下一个页面
    public void animalSuccessEnd() {

    }

    //失败后，回调到下一个页面
    public void animalFailEnd() {

    }

    //错误弹框
    public void showErrorDialog(final String tipWord) {
        // Same flow as showSuccessDialog with a different icon type.
        final TipDialog tipDialog = new TipDialog.Builder(mContext)
                .setIconType(3)
                .setTipWord(tipWord)
                .create();
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
        tipDialog.setAnimationListener(new TipDialog.AnimationListener() {
            @Override
            public void onSuccessEnd() {
                animalSuccessEnd();
            }

            @Override
            public void onFailEnd() {
                animalFailEnd();
            }
        });
    }


    //加载弹框
    public void showLoadingDialog(final String tipWord) {
        // Clears any dialog that is showing first: if one is showing it is dismissed and nulled,
        // so a dialog with the new tipWord is built. Example: "A" then "B" shows "B"; a dialog
        // that exists but is not showing is reused with its old text.
        hideLoadingDialog();
        if (tipLoadingDialog == null) {
            tipLoadingDialog = new TipDialog.Builder(mContext).setIconType(1).setTipWord(tipWord).create();
        }
        if (tipLoadingDialog != null && !tipLoadingDialog.isShowing()) {
            tipLoadingDialog.show();
        }
    }

    /**
     * Skipped while the activity is finishing or destroyed, since a dialog cannot be shown in a
     * dead window.
     */
    public void showLoadingDialog() {
        if (!isFinishing() && !isDestroyed()) {
            showLoadingDialog("");
        }
    }


    //信息提示弹框
    public void showInfoTips(final String tipWord) {
        // Reused while not null, so a new tipWord is ignored until hideDialog dismisses the dialog
        // and clears it.
        if (tipInfoDialog == null) {
            tipInfoDialog = new TipDialog.Builder(mContext).setIconType(4).setTipWord(tipWord).create();
        }
        if (tipInfoDialog != null && !tipInfoDialog.isShowing()) {
            tipInfoDialog.show();
        }
    }


    /**
     * Dismisses only while the activity is alive. When finishing or destroyed, the dialogs are
     * left as they are and the references are kept; onDestroy dismisses those still showing.
     */
    public void hideDialog() {
        if (!isFinishing() && !isDestroyed()) {
            // Only a showing dialog is dismissed and released; one that exists but is hidden keeps
            // its reference and its old text.
            if (tipLoadingDialog != null && tipLoadingDialog.isShowing()) {
                tipLoadingDialog.dismiss();
                tipLoadingDialog = null;
            }
            if (tipInfoDialog != null && tipInfoDialog.isShowing()) {
                tipInfoDialog.dismiss();
                tipInfoDialog = null;
            }
        }
    }

    /**
     * The MaterialDialog is dismissed but kept for showProgress to reuse; hideDialog then clears
     * the two tip dialogs.
     */
    public void hideLoadingDialog() {
        if (dialog != null && dialog.isShowing()) {
            if (!isFinishing() && !isDestroyed()) {
                dialog.dismiss();
            }
        }
        hideDialog();
    }

    /**
     * 初始化图片选择
     *
     * @param maxImageCount
     */
    public void initPicker(int maxImageCount) {
        // ImagePicker.getInstance is shared, so these settings carry over to any screen that opens
        // the picker after this one.
        selImageList = new ArrayList<>();
        this.maxImageCount = maxImageCount;
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(false);  //不显示拍照按钮
        imagePicker.setCrop(false);        //不允许裁剪
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImageCount);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialogs still showing, so that their windows don't outlive this activity.
        for (Dialog shown : new Dialog[]{dialog, tipLoadingDialog, tipInfoDialog}) {
            // Null entries are skipped, so dialogs never built do no harm.
            if (shown != null && shown.isShowing()) {
                shown.dismiss();
            }
        }
        // Realm closes after the dialogs are dismissed and before super.onDestroy.
        realm.close();
        RouterManager.unregisterActivity(this);
        super.onDestroy();
        if (mHomeWatcherReceiver != null) {
            try {
                // Unregistering is wrapped in a try block, so a failure is only printed.
                unregisterReceiver(mHomeWatcherReceiver);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Glide loads follow the screen: resumed here, paused in onPause.
        Glide.with(this).resumeRequests();
        // Marks this as the router's current activity each time it comes to the front.
        RouterManager.setCurrentActivity(this);
        //umeng统计
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        Glide.with(this).pauseRequests();
        //umeng统计
        MobclickAgent.onPause(this);
    }

    /**
     * Override to return true for dark status bar text on a light background; the default gives
     * light text.
     */
    public boolean getStatusTextColor() {
        return false;
    }

    /**
     * When true, onCreate makes the status bar translucent and applies the resize workaround.
     */
    public boolean isFitsSystemWindows() {
        return true;
    }

    /**
     * Hides the keyboard through the given view's window token; the view must be attached to a
     * window.
     */
    protected void hindKeyword(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Override to put LoadSir's state views over a part of the screen instead of the whole layout.
     */
    public View getLoadSirView() {
        return viewDataBinding.getRoot();
    }

    //接收系统广播
    private class HomeWatcherReceiver extends BroadcastReceiver {
        /**
         * Extra key and value that mark a close-system-dialogs broadcast caused by the Home key.
         */
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            // On the Home key reason, the task moves to the back without finishing this activity;
            // other reasons are ignored.
            String action = intent.getAction();
            // 如果是"Home"键，则执行自定义事件便可。
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (TextUtils.equals(reason, SYSTEM_DIALOG_REASON_HOME_KEY)) {
                    moveTaskToBack(false);
                }
            }
        }
    }

    private void registerReceiver() {
        // Stored in the field so onDestroy can unregister it.
        mHomeWatcherReceiver = new HomeWatcherReceiver();
        IntentFilter mHomeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mHomeWatcherReceiver, mHomeFilter);
    }

    /**
     * 点击屏幕空白区域隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the keyboard is hidden when the focused view is an EditText and the touch
        // is outside it; other actions go through the window and then onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here, because isShouldHideInput returns false for a null view.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
     *
     * @param v
     * @param event
     * @return
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Example: an EditText at (100,200) sized 300x50 covers x 100..400 and y 200..250; a tap
        // at (150,220) keeps the keyboard, while one at (50,220) or exactly on an edge hides it.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

}
