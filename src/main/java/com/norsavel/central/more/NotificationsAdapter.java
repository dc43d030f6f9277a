/*
 * Shows notifications as element_notification rows, each with an icon chosen by category, a title
 * and a message. Taps are forwarded to an OnSelectedNotificationListener only for category 2
 * notifications whose State is not Completed; all other taps do nothing.
 */
package com.norsavel.central.more;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.central.R;
import com.norsavel.central.ws.notifications.response.Notification;

import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.ViewHolder> {

	private final List<Notification> mValues;
	private OnSelectedNotificationListener listener;

	public interface OnSelectedNotificationListener{
		void onNotificationSelected(Notification notification);
	}

	public NotificationsAdapter(List<Notification> items, OnSelectedNotificationListener listener) {
		mValues = items;
		this.listener = listener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.element_notification, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {

		int notificationTypeResource;
		// Category is a numeric string parsed with Integer.valueOf, so a non-numeric value throws
		// NumberFormatException. Categories 2 through 10 each map to their own icon; any other
		// number, such as 1 or 11, gets the information icon.
		switch (Integer.valueOf(mValues.get(position).Category)) {
			case 2:
				notificationTypeResource = R.drawable.ic_notification_poll;
				break;
			case 3:
				notificationTypeResource =  R.drawable.ic_notification_promotion;
				break;
			case 4:
				notificationTypeResource =  R.drawable.ic_notification_oda;
				break;
			case 5:
				notificationTypeResource =  R.drawable.ic_notification_appointment;
				break;
			case 6:
				notificationTypeResource =  R.drawable.ic_notification_warning;
				break;
			case 7:
				notificationTypeResource =  R.drawable.ic_notification_refund;
				break;
			case 8:
				notificationTypeResource =  R.drawable.ic_notification_birthday;
				break;
			case 9:
				notificationTypeResource =  R.drawable.ic_notification_travel;
				break;
			case 10:
				notificationTypeResource =  R.drawable.ic_notification_medical;
				break;
			default:
				notificationTypeResource =  R.drawable.ic_notification_information;
		}

		// Storing the item on the holder lets the click listener read the notification currently
		// bound to a recycled row, rather than one captured earlier.
		holder.notification = mValues.get(position);
		holder.img.setImageResource(notificationTypeResource);
		holder.title.setText(holder.notification.Tittle);
		holder.body.setText(holder.notification.Message);
		holder.view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A null listener means taps are ignored. For example, Category "2" with any State
				// other than Completed is forwarded, while "2" with Completed, or any "3", is not.
				if (listener != null
						&& holder.notification.Category.equals(String.valueOf(2))
						&& !holder.notification.State.equals("Completed")) {
					listener.onNotificationSelected(holder.notification);
				}

			}
		});
	}

	@Override
	public int getItemCount() {
		return mValues.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		public final View view;
		public final ImageView img;
		public final TextView title;
		public final TextView body;
		/**
		 * Reassigned on every bind and null until the first bind.
		 */
		public Notification notification;

		public ViewHolder(View view) {
			super(view);
			this.view = view;
			img = (ImageView) view
					.findViewById(R.id.img_notification_icon);
			title = (TextView) view.findViewById(R.id.txt_notifications_title);
			body = (TextView) view.findViewById(R.id.txt_notifications_body);
		}
	}
}
