/*
 * Shows a splash layout and, after 300 ms, opens the main screen if a contract is cached, or the
 * login screen if not. On the main path it forwards any incoming extras and then starts refreshes
 * of the contract and coverages.
 */
package com.norsavel.central;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.norsavel.central.service.ContractIntentService;
import com.norsavel.central.util.CacheManager;

public class SplashActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // A Handler created in onCreate posts onto the main thread, so the Runnable can start
        // activities directly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (CacheManager.getInstance(SplashActivity.this).hasData("preference-contract")) {

                    Intent intent = new Intent(SplashActivity.this, MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    // Copies the launch extras so that data sent to the splash screen reaches
                    // MainActivity.
                    if (getIntent().getExtras() != null) {
                        intent.putExtras(getIntent().getExtras());
                    }
                    startActivity(intent);

                    // The refreshes start after MainActivity is launched, so they do not delay
                    // navigation.
                    ContractIntentService.updateContract(SplashActivity.this);
                    ContractIntentService.updateCoverages(SplashActivity.this);
                } else {
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                }
            }
        }, 300);
    }
}
