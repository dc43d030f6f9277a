package com.norsavel.central.chat;

import android.os.Bundle;

import com.norsavel.central.BaseActivity;
import com.norsavel.central.R;

/**
 * Hosts ChatFragment. The extras of the Intent ("contract", "arg-question") become the fragment's
 * arguments.
 */
public class ChatActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, ChatFragment.newInstance(getIntent().getExtras()))
                .commit();
    }

}
