/*
 * A lookup input field: a row with a label, a required marker, a text box, clear and scan icons
 * and a touch overlay, with an empty, hidden result container stacked below it. Each constructor
 * first reads the XML attributes into config, then inflates the horizontal or vertical row
 * according to config.orientation and wires clicks to caller-supplied callbacks, then styles the
 * label and content and records their colors. The field keeps a code and a description, shows the
 * code while the text box has focus and the description otherwise, and masks the shown text under
 * CENSORED rights. Typing is allowed only when the editor flag, config.autoLookup and NORMAL
 * rights all hold.
 */
package com.zaldator.m18base.custom.field.lookup

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.zaldator.m18base.R
import com.zaldator.m18base.custom.AttrHelper.ContentAttrHelper
import com.zaldator.m18base.custom.AttrHelper.LabelAttrHelper
import com.zaldator.m18base.custom.view.NestedScrollTextView
import com.zaldator.m18base.model.FieldRight
import com.zaldator.m18base.model.LookupSearch
import com.zaldator.m18mobile.ApiFlow
import com.zaldator.m18mobile.AppSettings
import com.zaldator.m18mobile.CensorUtil
import com.zaldator.m18mobile.ColorUtil
import com.zaldator.m18mobile.ConstraintSetUtil
import com.zaldator.m18mobile.ConvertUtil
import com.zaldator.m18mobile.Disposable
import com.zaldator.m18mobile.LookupConfig
import com.zaldator.m18mobile.ViewUtil

class LookupInputField : ConstraintLayout {

    private var label: String? = null
    /**
     * Set by setValue, which stores a null argument as an empty string.
     */
    var code: String? = null
    var desc: String? = null
    var contentFocused: Boolean = false

    lateinit var fieldLayout: ConstraintLayout
    lateinit var labelView: NestedScrollTextView
    lateinit var requiredView: AppCompatImageView
    lateinit var contentView: AppCompatEditText
    lateinit var clearView: AppCompatImageView
    lateinit var resultLayout: LinearLayout
    lateinit var scanView: AppCompatImageView
    lateinit var touch: RelativeLayout

    /**
     * Filled by initAttrs before initView runs; orientation picks the inflated layout and
     * autoLookup feeds canEdit.
     */
    private val config: LookupConfig = LookupConfig()

    var fieldName: String? = null
    var result: LookupSearch? = null
    var searchHttp: ((String?, String?, Int) -> ApiFlow<List<LookupSearch>>)? = null
    var httpDisposable: Disposable? = null
    var textWatcherDisposable: Disposable? = null
    var pageNumber: Int = 0

    var onLookupListener: ((String?) -> Unit)? = null
    var onScanListener: ((String?) -> Unit)? = null
    var onClearListener: ((String?) -> Unit)? = null
    /**
     * Receives the field name and the current text when the keyboard sends IME_NULL or a search
     * action.
     */
    var onBlueScanListener: ((String?, String) -> Unit)? = null
    var lookupSelectCallback: ((String?, LookupSearch?) -> Unit)? = null
    var httpErrorHandler: ((String?) -> Unit)? = null

    private var editorEnable: Boolean = true
    private var fieldRight: FieldRight = FieldRight.NORMAL
    /**
     * Assigned in initAttrHelpers after styling, so NORMAL rights restore the styled colors rather
     * than the layout defaults.
     */
    private lateinit var normalLabelColors: ColorStateList
    private lateinit var normalContentColors: ColorStateList

    /**
     * The call order matters: initView needs the orientation that initAttrs reads, and
     * initAttrHelpers styles views that initView creates. This constructor has no attributes, so
     * config keeps its defaults.
     */
    constructor(context: Context) : super(context) {
        initAttrs(context)
        initView(context)
        initAttrHelpers(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(context, attrs)
        initView(context)
        initAttrHelpers(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttrs(context, attrs)
        initView(context)
        initAttrHelpers(context, attrs)
    }

    /**
     * All three conditions must hold; for example, READ_ONLY rights keep the text box disabled
     * even when editorEnable is true.
     */
    private fun canEdit(): Boolean {
        return editorEnable && config.autoLookup && fieldRight == FieldRight.NORMAL
    }

    private fun initAttrHelpers(context: Context?, attrs: AttributeSet? = null) {
        val labelHelper = LabelAttrHelper(context, attrs)
        val contentHelper = ContentAttrHelper(context, attrs)
        labelHelper.applyTo(labelView)
        contentHelper.applyTo(contentView)
        normalLabelColors = labelView.textColors
        normalContentColors = contentView.textColors
    }

    @SuppressLint("CustomViewStyleable")
    private fun initAttrs(context: Context?, attrs: AttributeSet? = null) {
        // Without attributes nothing is read and config keeps its defaults.
        if (context != null && attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.m18base_lookup_input_field)
            // The hasValue checks leave a config value alone when its attribute is absent, instead
            // of replacing it with the fallback passed to the getter.
            if (array.hasValue(R.styleable.m18base_lookup_input_field_autoLookup)) {
                config.autoLookup = array.getBoolean(R.styleable.m18base_lookup_input_field_autoLookup, false)
            }
            if (array.hasValue(R.styleable.m18base_lookup_input_field_resultsMaxHeight)) {
                config.resultsMaxHeight =
                    array.getDimensionPixelSize(R.styleable.m18base_lookup_input_field_resultsMaxHeight, -1)
            }
            if (array.hasValue(R.styleable.m18base_lookup_input_field_showSum)) {
                config.showSum = array.getBoolean(R.styleable.m18base_lookup_input_field_showSum, false)
            }
            if (array.hasValue(R.styleable.m18base_lookup_input_field_resultLayout)) {
                config.resultLayout = array.getResourceId(
                    R.styleable.m18base_lookup_input_field_resultLayout,
                    R.layout.m18base_adapter_textview
                )
            }
            if (array.hasValue(R.styleable.m18base_lookup_input_field_orientation)) {
                config.orientation = array.getInt(R.styleable.m18base_lookup_input_field_orientation, 0)
            }
            array.recycle()
        }
    }

    private fun initView(context: Context?) {
        // With no context the method returns without building any child views.
        if (context == null) {
            return
        }
        // An orientation of 0 selects the horizontal row; any other value selects the vertical
        // one.
        val layoutId = if (config.orientation == 0) {
            R.layout.m18base_view_lookup_input_field_horizontal
        } else {
            R.layout.m18base_view_lookup_input_field
        }
        // Inflated with attachToRoot false so an id can be assigned before the view is added and
        // constrained.
        val view = LayoutInflater.from(context).inflate(layoutId, this, false)
        // ConstraintSet refers to children by id, so both children need fixed ids before clone and
        // applyTo.
        view.id = R.id.layout_field
        labelView = view.findViewById(R.id.tv_label)
        requiredView = view.findViewById(R.id.iv_require)
        contentView = view.findViewById(R.id.tv_content)
        clearView = view.findViewById(R.id.iv_clear)
        scanView = view.findViewById(R.id.iv_scan)
        touch = view.findViewById(R.id.touch)
        fieldLayout = view as ConstraintLayout

        // The result container is built in code as a vertical LinearLayout with a gray background.
        val layout = LinearLayout(context)
        layout.id = R.id.layout_result
        layout.orientation = LinearLayout.VERTICAL
        layout.setBackgroundColor(ColorUtil.getColor(layout, R.color.gray_100))
        resultLayout = layout

        addView(fieldLayout)
        addView(resultLayout)

        val set = ConstraintSet()
        // clone copies the constraints of the children just added, so the rules set below apply to
        // them.
        set.clone(this)
        set.constrainWidth(fieldLayout.id, ConstraintSet.MATCH_CONSTRAINT)
        set.constrainHeight(fieldLayout.id, ConstraintSet.WRAP_CONTENT)
        ConstraintSetUtil.topToTopOf(set, fieldLayout.id, ConstraintSet.PARENT_ID)
        ConstraintSetUtil.startToStartOf(set, fieldLayout.id, ConstraintSet.PARENT_ID)
        ConstraintSetUtil.endToEndOf(set, fieldLayout.id, ConstraintSet.PARENT_ID)
        set.constrainWidth(resultLayout.id, ConstraintSet.MATCH_CONSTRAINT)
        set.constrainHeight(resultLayout.id, ConstraintSet.WRAP_CONTENT)
        // The result container sits directly under the field row, and both stretch to the parent's
        // full width.
        ConstraintSetUtil.topToBottomOf(set, resultLayout.id, fieldLayout.id)
        ConstraintSetUtil.startToStartOf(set, resultLayout.id, ConstraintSet.PARENT_ID)
        ConstraintSetUtil.endToEndOf(set, resultLayout.id, ConstraintSet.PARENT_ID)
        set.applyTo(this)

        // Starts hidden; nothing in this class makes it visible.
        resultLayout.visibility = View.GONE

        contentView.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                val text = contentView.text.toString()
                onBlueScanListener?.invoke(fieldName, text)
            }
            // Returning false leaves the event unconsumed, so the default editor-action handling
            // still runs.
            false
        }
        // The text is cleared only when onClearListener is set, and the listener runs before the
        // text is emptied. code and desc are not reset here.
        clearView.setOnClickListener {
            val listener = onClearListener
            if (listener != null) {
                listener(fieldName)
                contentView.setText("")
                clearView.visibility = View.GONE
            }
        }
        touch.setOnClickListener {
            onLookupListener?.invoke(fieldName)
        }
        scanView.setOnClickListener {
            onScanListener?.invoke(fieldName)
        }
        ViewUtil.applyStyle(this)
    }

    /**
     * Stores code and description; the content shows the code while focused,
     * otherwise the description.
     */
    fun setValue(code: String?, desc: String?) {
        // Null becomes an empty string in the fields, but the raw arguments are what get
        // displayed.
        this.code = code ?: ""
        this.desc = desc ?: ""
        // Example: with code "A01" and desc "Apple", a focused field shows "A01" and an unfocused
        // one shows "Apple".
        val text = if (contentView.hasFocus()) code else desc
        contentView.setText(if (fieldRight == FieldRight.CENSORED) CensorUtil.censor(text) else text)
        // The clear icon appears only when there is text and the required marker is hidden. Empty
        // text hides it, and text shown next to a visible required marker leaves it unchanged.
        if (!contentView.text.isNullOrEmpty() && requiredView.visibility == View.GONE) {
            clearView.visibility = View.VISIBLE
        } else if (contentView.text.isNullOrEmpty()) {
            clearView.visibility = View.GONE
        }
        // Scrolls back to the start so the beginning of a long value stays visible.
        contentView.scrollTo(0, 0)
    }

    fun setEditorEnable(editorEnable: Boolean) {
        // isEnabled is recomputed through canEdit, so the other two conditions still apply.
        this.editorEnable = editorEnable
        contentView.isEnabled = canEdit()
    }

    fun setFieldRight(fieldRight: FieldRight) {
        this.fieldRight = fieldRight
        // Each branch both styles the views and yields the visibility applied to the whole field.
        val fieldVisibility = when (fieldRight) {
            FieldRight.NORMAL -> {
                touch.isEnabled = true
                scanView.isEnabled = true
                labelView.setTextColor(normalLabelColors)
                contentView.setTextColor(normalContentColors)
                // The lookup touch area is hidden when the lookup mode setting is 1
                if (ConvertUtil.toInt(AppSettings.getLookupMode()) == 1) {
                    touch.visibility = View.GONE
                } else {
                    touch.visibility = View.VISIBLE
                }
                setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                View.VISIBLE
            }
            // Both rights grey out the label and content and disable the lookup touch and scan
            // icon; only CENSORED also masks the text through setValue.
            FieldRight.READ_ONLY, FieldRight.CENSORED -> {
                touch.isEnabled = false
                scanView.isEnabled = false
                labelView.setTextColor(Color.parseColor("#a6a6a6"))
                contentView.setTextColor(Color.parseColor("#a6a6a6"))
                setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                View.VISIBLE
            }
            // HIDDEN only hides the field; colors and enabled states keep whatever the previous
            // rights set.
            FieldRight.HIDDEN -> View.GONE
        }
        visibility = fieldVisibility
        contentView.isEnabled = canEdit()
        // Redraws the stored value so masking is applied or removed to match the new rights.
        setValue(code, desc)
    }

    fun setHint(@StringRes hint: Int) {
        contentView.setHint(hint)
    }

    fun setHint(hint: String?) {
        // A null hint is shown as an empty hint.
        contentView.hint = hint ?: ""
    }

    fun setLabel(label: String?) {
        this.label = label ?: ""
        labelView.text = this.label
    }

    fun setLabel(@StringRes label: Int) {
        // Keeps the stored label in step with the resource text shown in the view.
        this.label = context.getString(label)
        labelView.setText(label)
    }

    fun setRequired(require: Boolean) {
        // A visible required marker always hides the clear icon; when the marker is removed, the
        // icon returns only if text is present.
        if (require) {
            requiredView.visibility = View.VISIBLE
            clearView.visibility = View.GONE
        } else {
            requiredView.visibility = View.GONE
            if (!contentView.text.isNullOrEmpty()) {
                clearView.visibility = View.VISIBLE
            }
        }
    }
}
