/*
 * Stand-in for the FancyToast library, which no registry here serves: only the members the app
 * calls. It shows the message as a plain Toast; the type (INFO, ERROR, WARNING) and the icon flag
 * change nothing.
 */
package com.shashank.sony.fancytoastlib;

import android.content.Context;
import android.widget.Toast;

public class FancyToast {
    public static final int WARNING = 2;
    public static final int ERROR = 3;
    public static final int INFO = 4;

    public static Toast makeText(Context context, String message, int duration, int type, boolean androidIcon) {
        return Toast.makeText(context, message, duration);
    }
}
