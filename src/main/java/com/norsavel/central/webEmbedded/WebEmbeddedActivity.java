/*
 * Hosts a web page in a fragment under a toolbar, using the URL from the "url-web" extra and
 * switching to a purple theme when the "contract-web-embedded" extra asks for it. A progress bar
 * is hidden after a fixed delay, and the toolbar closes the screen. Pressing back can also return
 * the user to a fresh login task.
 */
package com.norsavel.central.webEmbedded;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import com.norsavel.central.LoginActivity;
import com.norsavel.central.NotificationBaseActivity;
import com.norsavel.central.R;
import com.norsavel.central.home.DrSaludFragment;

public class WebEmbeddedActivity extends NotificationBaseActivity implements View.OnClickListener {

    /**
     * Used as the extra key; the login return happens only when that extra holds exactly the text
     * "LOGIN".
     */
    public static final String LOGIN = "login";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView so the inflated views pick it up.
        if (getIntent().getSerializableExtra("contract-web-embedded").equals(DrSaludFragment.THEME_COLOR.PURPLE)){
            setTheme(R.style.AppThemeBaseDrSalud);
        }
        setContentView(R.layout.activity_multi_doctors);
        final ProgressBar pb_multidoctors = (ProgressBar) findViewById(R.id.pb_multidoctors);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Hides the bar after a fixed 2000 ms, whatever the page's load state is.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pb_multidoctors.setVisibility(View.GONE);
            }
        },2000);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // Clicks on the toolbar view go to onClick, which only finishes the activity.
        toolbar.setOnClickListener(this);
        getSupportActionBar().setTitle(R.string.title_dr_salud);
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(
                            R.id.content,
                            WebEmbeddedFragment.newInstance(
                                    getIntent().getStringExtra("url-web")
                            )
                    )
                    .commit();
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super has already begun finishing this screen. The login screen then starts as a new
        // task with the old one cleared. Leaving through the toolbar skips this.
        if (getIntent().getStringExtra(LOGIN) != null && getIntent().getStringExtra(LOGIN).equals("LOGIN")){
            startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }
}
