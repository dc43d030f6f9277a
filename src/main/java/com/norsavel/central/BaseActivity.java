package com.norsavel.central;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.norsavel.central.util.AnalyticsUtil;

/**
 * Base of the app's activities. Like BaseFragment, it records the screen view when created.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsUtil.recordScreenView(this);
    }

}
