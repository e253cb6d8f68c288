/*
 * Shows the installed package's version name and the site text in one text view. showActivity
 * opens the screen from any context.
 */
package com.calredor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calredor.R;

/**
 * Shows the app's version and its site.
 */
public class AboutActivity extends BaseActivity {

    @InjectView(R.id.info)
    TextView mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.inject(this);
        getTitleBar().setSimpleMode(getString(R.string.about));

        // Stays empty when the package lookup throws, so the text still shows, with a blank
        // version.
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Version and site go on two lines of the same view, joined with a newline.
        mInfo.setText(getString(R.string.app_version, versionName) + "\n"
                + getString(R.string.calredor_url));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view field after the base class has torn down.
        ButterKnife.reset(this);
    }

    public static void showActivity(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }
}
