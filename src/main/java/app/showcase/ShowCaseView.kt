package app.showcase

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.showcase.activity.attachedShowCase
import app.showcase.activity.rootView

/**
 * A tutorial step: dims the screen but for a circle around the focused view, and shows a title
 * above or below it. Attaches to the activity's root view under [TAG].
 */
class ShowCaseView private constructor(
    private val activity: Activity,
    private val focusView: View?,
    private val focusMargin: Float,
    private val autoTextPosition: Boolean
) : FrameLayout(activity) {

    private val dimPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(204, 0, 0, 0) }
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val titleView = TextView(activity)
    private var focusX = 0f
    private var focusY = 0f
    private var focusRadius = 0f

    /** Called once this step has closed: the queue shows its next step then. */
    internal var onClosed: (() -> Unit)? = null

    init {
        tag = TAG
        isClickable = true
        setWillNotDraw(false)
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Attaches this step, unless another is already attached. */
    fun show() {
        if (activity.attachedShowCase() != null) return
        activity.rootView().addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun hide() {
        (parent as? ViewGroup)?.removeView(this)
        onClosed?.invoke()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val focus = focusView ?: return
        val own = IntArray(2).also { getLocationInWindow(it) }
        val target = IntArray(2).also { focus.getLocationInWindow(it) }
        focusX = target[0] - own[0] + focus.width / 2f
        focusY = target[1] - own[1] + focus.height / 2f
        focusRadius = Math.hypot(focus.width.toDouble(), focus.height.toDouble()).toFloat() / 2 + focusMargin
        titleView.y = if (autoTextPosition && focusY > height / 2f) {
            // More room above the focus: the title goes there.
            (focusY - focusRadius - titleView.height).coerceAtLeast(0f)
        } else {
            focusY + focusRadius
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), dimPaint)
        if (focusView != null) canvas.drawCircle(focusX, focusY, focusRadius, clearPaint)
    }

    class Builder(private val activity: Activity) {
        private var focusView: View? = null
        private var title: String? = null
        private var closeOnTouch = false
        private var focusMargin = 0f
        private var autoTextPosition = false
        private var titleStyle = 0
        private var titleGravity = 0

        fun focusOn(view: View) = apply { focusView = view }

        fun title(text: String) = apply { title = text }

        fun closeOnTouch(close: Boolean) = apply { closeOnTouch = close }

        /** Room around the focused view, in the [TypedValue] unit given. */
        fun focusMargin(margin: Int, unit: Int) = apply {
            focusMargin = TypedValue.applyDimension(unit, margin.toFloat(), activity.resources.displayMetrics)
        }

        /** The title goes above or below the focus, where there is more room. */
        fun enableAutoTextPosition() = apply { autoTextPosition = true }

        fun titleStyle(style: Int, gravity: Int) = apply {
            titleStyle = style
            titleGravity = gravity
        }

        fun build(): ShowCaseView {
            val view = ShowCaseView(activity, focusView, focusMargin, autoTextPosition)
            view.titleView.text = title
            if (titleStyle != 0) view.titleView.setTextAppearance(titleStyle)
            view.titleView.gravity = titleGravity
            if (closeOnTouch) view.setOnClickListener { view.hide() }
            return view
        }
    }

    companion object {
        const val TAG = "ShowCaseViewTag"
    }
}
