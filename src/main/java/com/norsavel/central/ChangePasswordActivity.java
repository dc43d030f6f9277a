/*
 * Hosts the password-change screen. It forwards the update flag and user id from its launching
 * intent into ChangePasswordFragment, and treats Back as leaving the session.
 */
package com.norsavel.central;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;

import com.norsavel.central.more.ChangePasswordFragment;
import com.norsavel.central.util.CacheManager;

public class ChangePasswordActivity extends AppCompatActivity {
    public static final String EXTRA_CHANGE_PSW_ID = "extra-change-psw-id";
    public static final String EXTRA_HAS_UPDATE = "extra-has-update";
    private Boolean updateDate;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Without extras, both fields stay null and are passed to the fragment as null.
        if(getIntent().getExtras()!= null)
        {
            updateDate = getIntent().getBooleanExtra(ChangePasswordActivity.EXTRA_HAS_UPDATE,false);
            id = getIntent().getStringExtra(ChangePasswordActivity.EXTRA_CHANGE_PSW_ID);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content,ChangePasswordFragment.newInstance(updateDate,id))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportActionBar().setTitle(R.string.change_password);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the back-stack entry added above is not popped
        // here. Back always logs out and restarts LoginActivity in a fresh task, clearing the
        // earlier activities.
        CacheManager.getInstance(this).logout(this);
        startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
