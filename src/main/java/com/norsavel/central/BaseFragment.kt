package com.norsavel.central

import android.os.Bundle
import android.support.v4.app.Fragment

import com.norsavel.central.util.AnalyticsEvent
import com.norsavel.central.util.AnalyticsUtil

abstract class BaseFragment : Fragment() {

    /**
     * Optional dedicated event
     */
    protected var dedicatedEvent: AnalyticsEvent? = null
    /**
     * True if the fragment will handle its own analytics
     */
    protected var overrideAnalytics: Boolean = false
    /**
     * True if the fragment's view should get a white background
     */
    protected var overrideColor: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Subclasses must set overrideAnalytics and dedicatedEvent before super.onCreate runs;
        // later changes are never seen.
        if (!overrideAnalytics) {
            AnalyticsUtil.recordScreenView(this)
        }
        if (dedicatedEvent != null) {
            AnalyticsUtil.recordEvent(context!!, dedicatedEvent!!, null)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view exists by now, so white replaces any background set in the layout.
        if (overrideColor && view != null) {
            view!!.setBackgroundResource(android.R.color.white)
        }
    }

    /** Screen title set before the fragment is shown; the subclasses with a title override it */
    open fun setTitle(title: String) {}

}
