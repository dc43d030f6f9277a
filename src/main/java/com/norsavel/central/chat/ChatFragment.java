/*
 * Shows a chat widget in a WebView for the holder of a contract. newInstance attaches the caller's
 * Bundle as the fragment's arguments. onCreate reads a Contrato under the key "contract" and the
 * question under ARG_QUESTION, and closes the host activity when no contract is present.
 * onCreateView supplies the WebView with JavaScript enabled. onActivityCreated then builds the
 * widget URL from the holder, region and product plus the question and loads it, so it relies on
 * the view from onCreateView.
 */
package com.norsavel.central.chat;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.norsavel.central.BaseFragment;
import com.norsavel.central.R;
import com.norsavel.central.ws.contracts.response.Contrato;

public class ChatFragment extends BaseFragment {

    /**
     * Key for the question text in the arguments; the contract is read under the literal key
     * "contract" instead.
     */
    public static final String ARG_QUESTION = "arg-question";

    private WebView webView;
    private String question;
    private Contrato contract;

    /**
     * Callers must put a Contrato under "contract"; the Bundle is attached as is as the fragment's
     * arguments.
     */
    public static ChatFragment newInstance(Bundle args) {
        ChatFragment chatFragment = new ChatFragment();
        chatFragment.setArguments(args);
        return chatFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            this.contract = getArguments().getParcelable("contract");
            this.question = getArguments().getString(ARG_QUESTION);
        }

        // Without a contract the chat URL can't be built, so the host activity is closed.
        if (this.contract == null)
            getActivity().finish();
    }

    @Nullable
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root must itself be a WebView, because the inflated view is cast directly
        // and becomes the fragment's whole view.
        this.webView = (WebView) inflater.inflate(R.layout.fragment_chat, container, false);
        this.webView.getSettings().setJavaScriptEnabled(true);
        // Lets the widget's scripts open new windows without waiting for a user gesture.
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        return this.webView;
    }

    @Override
    public void onActivityCreated(@org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The format string takes alternating keys and values. The name, the email and the
        // question are percent-encoded, and other values pass through as they are. The product is
        // trimmed and upper-cased, so " plus " becomes "PLUS".
        String url = getString(R.string.url_chat,
                "https://services.example/ChatGenesisMovil/widget_sample.html",
                "nc",
                Uri.encode(getString(R.string.name_template, contract.Titular.Nombres, contract.Titular.Apellidos)),
                "ni",
                contract.Titular.NumeroDocumento,
                "ce",
                Uri.encode(contract.Titular.CorreoPersonal),
                "rg",
                contract.Region,
                "pi",
                Uri.encode(this.question),
                "pr",
                contract.Producto.trim().toUpperCase());

        // Loads the widget with all holder data carried in the query string built above.
        this.webView.loadUrl(url);
    }
}
