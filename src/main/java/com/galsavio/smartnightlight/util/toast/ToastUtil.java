/*
 * Shows toast messages from either a plain string or a string resource id, long or short, through
 * one helper. Toast.makeText needs a thread with a Looper, normally the main thread.
 */
package com.galsavio.smartnightlight.util.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showLongToast(String msg, Context context){
        makeToast(msg, Toast.LENGTH_LONG, context);
    }

    public static void showShortToast(int id, Context context){
        makeToast(context.getString(id), Toast.LENGTH_SHORT, context);
    }

    /**
     * The length is boxed here and unboxed when it is passed to makeText.
     */
    private static void makeToast(String msg, Integer length, Context context){
        Toast toast = Toast.makeText(context, msg, length);
        toast.show();
    }
}
