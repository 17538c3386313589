package app.showcase.activity

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.showcase.ShowCaseView

/**
 * Null when no view has the tag; throws if the tagged view isn't a ShowCaseView.
 */
fun Activity.attachedShowCase() =
    rootView().findViewWithTag(ShowCaseView.TAG) as ShowCaseView?

// The window's root: two levels above the android content view
fun Activity.rootView(): ViewGroup {
    return (findViewById<View>(android.R.id.content) as ViewGroup)
        .parent
        .parent as ViewGroup
}
