/*
 * Feeds a RecyclerView with search-type options and reports taps to a listener. Each row shows a
 * name, a text colour and an icon on a background colour chosen by its type. onBindViewHolder
 * stores the bound item on the holder so that the holder's click handler can pass that item's type
 * to the listener. With a null listener, taps do nothing.
 */
package com.norsavel.central.providers.special;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.central.R;
import com.norsavel.central.providers.model.SearchType;
import com.norsavel.central.providers.model.SearchTypeVO;
import com.norsavel.central.util.Common;

import java.util.List;

public class SearchTypeAdapter extends RecyclerView.Adapter<SearchTypeAdapter.SearchTypeHolder>{
	/**
	 * The constructor keeps the caller's list reference instead of copying it.
	 */
	private final List<SearchTypeVO> items;
	private OnSearchTypeSelectedListener listener;

	public SearchTypeAdapter(List<SearchTypeVO> items, OnSearchTypeSelectedListener listener) {
		this.items = items;
		this.listener = listener;
	}

	@Override
	public SearchTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View childView = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.element_search_type, parent, false);
		return new SearchTypeHolder(childView);
	}

	@Override
	public void onBindViewHolder(SearchTypeHolder holder, int position) {
		// The holder keeps the bound item so the click handler reports the type of whichever row
		// it currently shows after being recycled.
		holder.item = items.get(position);
		holder.name.setText(items.get(position).getNameId());
		holder.name.setTextColor(holder.name.getContext().getResources().getColor(items.get(position).getTextColorId()));

		// Only these three types set the image here, each with its own background colour behind
		// the item's icon.
		switch (items.get(position).getType()) {
			case BY_MEDICAL_CENTER:
				holder.image.setImageDrawable(Common.getLayerDrawable(holder.image.getContext(), R.color.colorRubineDrSalud, items.get(position).getIconId()));
				break;
			case BY_NAME:
				holder.image.setImageDrawable(Common.getLayerDrawable(holder.image.getContext(), R.color.colorOrangeDrSalud, items.get(position).getIconId()));
				break;
			case ADVANCED:
				holder.image.setImageDrawable(Common.getLayerDrawable(holder.image.getContext(), R.color.colorAccentDrSalud, items.get(position).getIconId()));
				break;
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Receives the SearchType of the tapped row.
	 */
	interface OnSearchTypeSelectedListener {
		void onSearchTypeSelected(SearchType type);
	}

	class SearchTypeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		final ImageView image;
		SearchTypeVO item;
		final TextView name;

		public SearchTypeHolder(View view) {
			super(view);
			image = (ImageView) view.findViewById(R.id.img_search_icon);
			name = (TextView) view.findViewById(R.id.txt_search_name);
			// The whole row view is clickable, not just the icon or the text.
			view.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			if(listener != null){
				listener.onSearchTypeSelected(item.getType());
			}
		}
	}
}
