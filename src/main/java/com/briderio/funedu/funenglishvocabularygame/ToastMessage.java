/*
 * Shows short styled messages: each show call inflates custom_toast, colours its text and
 * background, shows it as a long toast and posts a cancel on the main looper, so durationMs
 * decides how long it stays up.
 */
package com.briderio.funedu.funenglishvocabularygame;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast with the custom_toast layout, shown at the given gravity and taken away after the
 * given number of milliseconds.
 */
public class ToastMessage {

    private final Context context;
    private final int durationMs;
    private final int gravity;

    public ToastMessage(Context context, int durationMs, int gravity) {
        this.context = context;
        this.durationMs = durationMs;
        this.gravity = gravity;
    }

    public void show(String text, int textColor, int backgroundColor) {
        // The layout's root must be a TextView, or this cast fails.
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setBackgroundColor(backgroundColor);
        final Toast toast = new Toast(context);
        toast.setView(textView);
        toast.setGravity(gravity, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
        // Posting to the main looper runs the cancel on the UI thread, whichever thread called
        // show.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, durationMs);
    }
}
