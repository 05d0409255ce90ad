package handlers;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.project.ydzy.SplashActivity;

/**
 * The privacy consent on the splash screen: agreeing stores showPD and opens the login screen,
 * declining closes the app. It shows on every start until agreed.
 */
public class PrivacyDialog extends AlertDialog {

    public PrivacyDialog(SplashActivity activity) {
        super(activity);
        setTitle("服务协议和隐私政策");
        setMessage("请您务必审慎阅读并充分理解《服务协议》和《隐私政策》。为了向您提供登录和定位服务，"
                + "我们需要获取您的手机号、位置信息，并使用相机、麦克风和存储权限。点击“同意”即表示您已阅读并同意上述条款。");
        setCancelable(false);
        setButton(DialogInterface.BUTTON_POSITIVE, "同意", (dialog, which) -> {
            activity.getSharedPreferences("ss", Context.MODE_PRIVATE).edit().putBoolean("showPD", true).apply();
            new SplashStep(activity, 3).run();
        });
        setButton(DialogInterface.BUTTON_NEGATIVE, "不同意", (dialog, which) -> activity.finish());
    }
}
