/*
 * Sets the about screen's title and back icon, then writes the installed package's version name
 * into the version line.
 */
package com.ralnelin.free.ui.user.activity;

import android.content.pm.PackageManager;
import android.widget.TextView;

import butterknife.BindView;

import com.ralnelin.free.R;
import com.ralnelin.free.base.BaseActivity;

/**
 * 关于我们: the app's name and its version.
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.versionTv)
    TextView versionTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void init() {
        setTitleText(getString(R.string.about_us));
        setHomeAsUpIcon(R.mipmap.nav_back);
        // If getPackageInfo throws NameNotFoundException, the trace is printed and versionTv keeps
        // whatever text the layout gave it.
        try {
            // versionName comes from the manifest.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // versionName is the format argument of about_version.
            versionTv.setText(getString(R.string.about_version, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestData() {

    }
}
