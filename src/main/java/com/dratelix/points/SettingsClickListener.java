/*
 * Sends the user to the system wireless settings screen, whichever dialog and button fired it.
 */
package com.dratelix.points;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * 打开无线网络设置
 */
final class SettingsClickListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    SettingsClickListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

}
