/*
 * Stand-in for the Google Maps Android API (play-services-maps 17 is AndroidX-only, so its
 * fragment cannot live in a support-library FragmentManager): a support Fragment whose view is a
 * plain coloured area instead of a rendered map. getMapAsync hands this fragment's GoogleMap to
 * the callback on the main thread once the fragment's view exists.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> callbacks = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(0xFFC8E6C9);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        deliver();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        callbacks.add(callback);
        if (getView() != null)
            deliver();
    }

    private void deliver() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                while (getView() != null && !callbacks.isEmpty())
                    callbacks.remove(0).onMapReady(map);
            }
        });
    }
}
