/*
 * Extends the platform ArrayAdapter so each instance also carries an int parentPosition. Outside
 * code can read and change that value through its accessors, while the adapter's item handling
 * stays exactly that of ArrayAdapter.
 */
package com.norsavel.central.providers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ArrayAdapter;

import java.util.List;

public class FilterArrayAdapter<T> extends ArrayAdapter<T> {

    /**
     * Set by every constructor and by the setter. Nothing in this class reads it, so its meaning
     * comes only from the callers that store and query it.
     */
    private int parentPosition;

    public FilterArrayAdapter(@NonNull Context context, int resource, int parentPosition) {
        super(context, resource);
        this.parentPosition = parentPosition;
    }

    public FilterArrayAdapter(@NonNull Context context, int resource, int textViewResourceId, int parentPosition) {
        super(context, resource, textViewResourceId);
        this.parentPosition = parentPosition;
    }

    public FilterArrayAdapter(@NonNull Context context, int resource, @NonNull T[] objects, int parentPosition) {
        super(context, resource, objects);
        this.parentPosition = parentPosition;
    }

    public FilterArrayAdapter(@NonNull Context context, int resource, int textViewResourceId, @NonNull T[] objects, int parentPosition) {
        super(context, resource, textViewResourceId, objects);
        this.parentPosition = parentPosition;
    }

    /**
     * Mirrors ArrayAdapter's list constructors but takes a raw List, so the element type is not
     * checked against T here.
     */
    public FilterArrayAdapter(@NonNull Context context, int resource, @NonNull List objects, int parentPosition) {
        super(context, resource, objects);
        this.parentPosition = parentPosition;
    }

    public FilterArrayAdapter(@NonNull Context context, int resource, int textViewResourceId, @NonNull List objects, int parentPosition) {
        super(context, resource, textViewResourceId, objects);
        this.parentPosition = parentPosition;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

}
