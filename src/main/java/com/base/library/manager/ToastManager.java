/*
 * The text overload skips null or empty text, while the resource overload shows whatever string
 * the id names.
 */
package com.base.library.manager;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public class ToastManager {

    public static void showMessage(Context context, String message) {
        if (message == null || message.isEmpty()) return;  // a login-out reply leaves no text
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, int messageId) {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
    }
}
