/*
 * Shows a list of video items as rows of the element_video layout, each with a title, description
 * and thumbnail. onCreateViewHolder inflates a row and caches its views in VideoViewHolder.
 * onBindViewHolder fills those views from the item at that position and wires a click that hands
 * the item to the listener given at construction. The adapter reads the list it was given
 * directly, so that list's size is the row count.
 */
package com.norsavel.central.more.tutorial;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.norsavel.central.R;
import com.norsavel.central.util.ImageCacheManager;
import com.norsavel.central.ws.video.response.Item;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    private List<Item> videoList;
    private List<Item> orig;
    private OnVideoSelectedListener listener;

    public VideoAdapter(List<Item> video, OnVideoSelectedListener listener) {
        videoList = video;
        this.listener = listener;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.element_video, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        // The click listener is set again on each bind because holders are recycled, so the
        // captured item is the one shown now, not the one the row first held.
        final Item video = videoList.get(position);
        holder.vTitle.setText(video.getSnippet().getTitle());
        holder.vDesc.setText(video.getSnippet().getDescription());
        // The default image is set before the URL so a recycled row shows the placeholder, not the
        // previous thumbnail, while the new one loads.
        holder.vImg.setDefaultImageResId(R.drawable.ic_default_image);
        holder.vImg.setImageUrl(video.getSnippet().getThumbnails().getDefault().getUrl(),
                ImageCacheManager.getInstance().getImageLoader());

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVideoSelected(video);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        final NetworkImageView vImg;
        final TextView vTitle;
        final TextView vDesc;
        public final View view;

        VideoViewHolder(View view) {
            super(view);
            this.view = view;
            vTitle = (TextView) view.findViewById(R.id.title);
            vDesc = (TextView) view.findViewById(R.id.txtDescription);
            vImg = (NetworkImageView) view.findViewById(R.id.img);
        }
    }

    public interface OnVideoSelectedListener {
        void onVideoSelected(Item video);
    }

}
