/*
 * Decides whether the device has a usable network and shows a dialog offering settings or
 * dismissal when it does not. A connected active network counts as usable. The exception is one
 * specific Wi-Fi access point, matched by SSID, BSSID and network id, which is treated as offline.
 * Returns true when the network is usable; the dialog appears only on the false path.
 */
package com.dratelix.points;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 用于进行网络环境检查
 */
public final class NetworkChecker {

    /**
     * 检查网络，无可用网络时弹出提示对话框
     */
    public static boolean checkNetwork(final Activity activity) {
        /* 获取网络信息连接信息 */
        int isCan = 0;
        final ConnectivityManager conMGR = (ConnectivityManager)activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the connectivity service is missing, isCan stays at 0 and the dialog is shown.
        if (conMGR != null) {
            final NetworkInfo netInfo = conMGR.getActiveNetworkInfo();
            if ((null != netInfo) && (netInfo.getState() == NetworkInfo.State.CONNECTED)) {
                isCan = 1;
            }// end of if

            // netInfo is non-null here, because isCan becomes 1 only after the null check.
            if (isCan == 1) {
                if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    final WifiManager wifiManager = (WifiManager)activity
                            .getSystemService(Context.WIFI_SERVICE);
                    final WifiInfo info = wifiManager.getConnectionInfo();
                    // The access point is rejected only when all three values match; a matching
                    // SSID alone just prints the connection details.
                    if (("CMCC".equals(info.getSSID()))
                            && ("00:14:d5:90:4e:23".equals(info.getBSSID()))
                            && (info.getNetworkId() == 0)) {
                        /* 该特定热点视为无可用网络 */
                        isCan = 0;
                    } else if (("CMCC".equals(info.getSSID()))) {
                        /* 显示网络信息 */
                        System.out.println("--" + info.getBSSID() + "--" + info.getSSID() + "--"
                                + info.getIpAddress() + "--" + info.getLinkSpeed() + "--"
                                + info.getNetworkId() + "--" + info.getRssi());
                    }
                }
            }
        }// end of if

        if (isCan == 0) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // The dialog is built on the activity that is passed in, which must still be showing.
            // The positive button hands that same activity to SettingsClickListener.
            builder.setTitle("提示").setMessage("没有可用网络，请开启无线网络")
                    .setPositiveButton("进入设置", new SettingsClickListener(activity))
                    .setNeutralButton("暂不开启", new CancelClickListener());
            builder.show();
            return false;
        } else {
            return true;
        }
    }

}
