/*
 * Shows one URL in a WebView that fills the fragment, with JavaScript enabled. The URL travels in
 * the fragment arguments from newInstance, is read in onCreate and is loaded once the host
 * activity exists.
 */
package com.norsavel.central.webEmbedded;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.norsavel.central.R;

public class WebEmbeddedFragment extends Fragment {

    private WebView webView;
    private String url;

    /**
     * Arguments survive fragment recreation, so the URL is restored with the fragment. onCreate
     * reads them, so the fragment must be built through this method.
     */
    static public WebEmbeddedFragment newInstance(String urlMultiDoctors){
        WebEmbeddedFragment webEmbeddedFragment = new WebEmbeddedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url-web",urlMultiDoctors);
        webEmbeddedFragment.setArguments(bundle);
        return webEmbeddedFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString("url-web");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root view is the WebView itself, hence the direct cast.
        webView = (WebView) inflater.inflate(R.layout.fragment_multi_doctors,container,false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        return webView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs on every view creation, so the page loads again after the view is rebuilt.
        webView.loadUrl(url);
    }
}
