/*
 * Target of notification taps. getIntent copies each entry of the message data map into a string
 * extra, and onCreate hands the launching intent to AppUtil.launchAppFromNotification.
 */
package com.dalteza.fusionapplication.externalrequest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.common.base.CbreActivity;
import com.dalteza.fusionapplication.utility.AppUtil;

import java.util.Map;

public class NotificationActivity extends CbreActivity {
    @NonNull
    public static Intent getIntent(@NonNull Context context, @Nullable Map<String, String> data) {
        Intent intent = new Intent(context, NotificationActivity.class);
        // A null map gives an intent with no extras.
        if (data != null) {
            for (String key : data.keySet()) {
                // Extras keep the message's own key names, such as typeId and category, so readers
                // look them up by those names.
                intent.putExtra(key, data.get(key));
            }
        }
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.launchAppFromNotification(this, getIntent());
    }

    public View getRootView() {
        return getWindow().getDecorView().getRootView();
    }
}
