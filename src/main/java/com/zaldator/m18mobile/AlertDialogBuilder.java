/*
 * Holds a dialog's settings in fields and touches Android only in create, which turns them into an
 * AlertDialog.Builder, wraps the built dialog in an AppDialog, and attaches the content view and
 * text box to it. A resource id wins over plain text for the title, message and each button,
 * whatever order the setters were called in. For the content, a text box wins over an inflated
 * layout, which wins over a list or a set view. Button and text listeners reach the AppDialog
 * through a one-element holder that is filled only after the AlertDialog is built. The show
 * methods simply build and then show.
 */
package com.zaldator.m18mobile;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.LayoutRes;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

/**
 * Collects a dialog's title, message, buttons and options, then builds or shows an AppDialog.
 * Texts given as resource ids are resolved when the dialog is built.
 */
public class AlertDialogBuilder {
    private CharSequence title;
    /**
     * Zero means unset; when nonzero it is used instead of title.
     */
    private int titleRes;
    private CharSequence message;
    /**
     * Formatted with messageArgs when the dialog is built; zero means the plain message is used.
     */
    private int messageRes;
    private Object[] messageArgs;
    /**
     * Either this being nonzero or positiveText being set adds the positive button; the resource
     * wins when both are set.
     */
    private int positiveRes;
    private CharSequence positiveText;
    private AppDialog.OnClickListener positiveListener;
    private int negativeRes;
    private CharSequence negativeText;
    private AppDialog.OnClickListener negativeListener;
    /**
     * Dialogs are cancelable unless this is set to false.
     */
    private boolean cancelable = true;
    private AppDialog.OnDismissListener dismissListener;
    private View customView;
    /**
     * When set, create builds a RecyclerView from this adapter and layout manager, and that list
     * replaces customView.
     */
    private androidx.recyclerview.widget.RecyclerView.Adapter<?> listAdapter;
    private androidx.recyclerview.widget.RecyclerView.LayoutManager listLayoutManager;
    /**
     * Zero means no layout to inflate.
     */
    private int customLayout;
    /**
     * Applies to whichever view becomes the content, including the list and the text box.
     */
    private boolean wrapInScrollView;
    private CharSequence inputHint;
    private CharSequence inputPrefill;
    private int inputType;
    private boolean allowEmptyInput;
    private boolean alwaysCallInputCallback;
    /**
     * A non-null callback is what adds the text box at all.
     */
    private InputCallback inputCallback;

    public AlertDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public AlertDialogBuilder setTitle(@StringRes int titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    public AlertDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    /**
     * For example setMessage(res, 3) with a resource "%d items" gives "3 items", because the
     * formatting happens in create.
     */
    public AlertDialogBuilder setMessage(@StringRes int messageRes, Object... args) {
        this.messageRes = messageRes;
        this.messageArgs = args;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(@StringRes int textRes) {
        return setPositiveButton(textRes, null);
    }

    /**
     * A null listener still adds the button; pressing it only closes the dialog.
     */
    public AlertDialogBuilder setPositiveButton(@StringRes int textRes, AppDialog.OnClickListener listener) {
        this.positiveRes = textRes;
        this.positiveListener = listener;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(CharSequence text, AppDialog.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public AlertDialogBuilder setNegativeButton(@StringRes int textRes) {
        return setNegativeButton(textRes, null);
    }

    public AlertDialogBuilder setNegativeButton(@StringRes int textRes, AppDialog.OnClickListener listener) {
        this.negativeRes = textRes;
        this.negativeListener = listener;
        return this;
    }

    public AlertDialogBuilder setNegativeButton(CharSequence text, AppDialog.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public AlertDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AlertDialogBuilder setOnDismissListener(AppDialog.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    /**
     * Keeps any wrapInScrollView set earlier.
     */
    public AlertDialogBuilder setCustomView(View view) {
        this.customView = view;
        return this;
    }

    public AlertDialogBuilder setCustomView(View view, boolean wrapInScrollView) {
        this.customView = view;
        this.wrapInScrollView = wrapInScrollView;
        return this;
    }

    /** The dialog shows the adapter's list, laid out by the layout manager. */
    public AlertDialogBuilder setAdapter(androidx.recyclerview.widget.RecyclerView.Adapter<?> adapter,
                                         androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager) {
        // The list is built only in create, so the adapter is not attached to anything until then.
        this.listAdapter = adapter;
        this.listLayoutManager = layoutManager;
        return this;
    }

    /** The layout is inflated when the dialog is built; DialogUtils.getCustomView returns it. */
    public AlertDialogBuilder setCustomView(@LayoutRes int layoutRes, boolean wrapInScrollView) {
        // Overrides any view or list set before it, but not a text box.
        this.customLayout = layoutRes;
        this.wrapInScrollView = wrapInScrollView;
        return this;
    }

    /**
     * Adds a text box. The callback gets the text when the positive button is pressed (with an
     * empty text only if allowEmptyInput), and on every change too if alwaysCallInputCallback.
     */
    public AlertDialogBuilder input(CharSequence hint, CharSequence prefill, int inputType,
                                    boolean allowEmptyInput, boolean alwaysCallInputCallback, InputCallback callback) {
        // The prefill is set before any text watcher is added, so it does not trigger the
        // callback.
        this.inputHint = hint;
        this.inputPrefill = prefill;
        this.inputType = inputType;
        this.allowEmptyInput = allowEmptyInput;
        this.alwaysCallInputCallback = alwaysCallInputCallback;
        this.inputCallback = callback;
        return this;
    }

    /** Builds the dialog without showing it. */
    public AppDialog create(Context context) {
        // Every option below is applied to this one builder before create() is called on it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(cancelable);
        // Writes the list into customView itself, so it wins over setCustomView(View) but still
        // loses to a custom layout or the text box.
        if (listAdapter != null) {
            androidx.recyclerview.widget.RecyclerView list = new androidx.recyclerview.widget.RecyclerView(context);
            list.setLayoutManager(listLayoutManager);
            list.setAdapter(listAdapter);
            customView = list;
        }
        // The resource title is checked first, so it wins over a text title.
        if (titleRes != 0) {
            builder.setTitle(titleRes);
        } else if (title != null) {
            builder.setTitle(title);
        }
        if (messageRes != 0) {
            // Resolved here, so the args are formatted with this context's resources and locale.
            builder.setMessage(context.getString(messageRes, messageArgs));
        } else if (message != null) {
            builder.setMessage(message);
        }
        // Precedence is set by overwriting: the set view or list first, then the inflated layout,
        // then the text box.
        View view = customView;
        if (customLayout != 0) {
            view = LayoutInflater.from(context).inflate(customLayout, null);
        }
        EditText input = null;
        if (inputCallback != null) {
            input = new EditText(context);
            // The standard input id lets code find the box in the dialog's view tree by id.
            input.setId(android.R.id.input);
            input.setHint(inputHint);
            input.setText(inputPrefill);
            input.setInputType(inputType);
            // The text box takes the place of any custom view or layout, so those are never shown
            // with it.
            view = input;
        }
        // The scroll view wraps the chosen content; a null view leaves the dialog with only title,
        // message and buttons.
        if (view != null && wrapInScrollView) {
            ScrollView scroll = new ScrollView(context);
            scroll.addView(view);
            builder.setView(scroll);
        } else if (view != null) {
            builder.setView(view);
        }
        // The lambdas need the AppDialog, but it only exists after builder.create(), so they read
        // it from this array when clicked.
        AppDialog[] holder = new AppDialog[1];
        // A final copy is needed because input is reassigned above and lambdas need an effectively
        // final variable.
        EditText inputField = input;
        if (positiveRes != 0 || positiveText != null) {
            // For example positiveRes set to a resource and positiveText "OK" gives the resource's
            // text.
            CharSequence text = positiveRes != 0 ? context.getText(positiveRes) : positiveText;
            builder.setPositiveButton(text, (d, which) -> {
                // The text callback runs before the positive listener; with an empty box and
                // allowEmptyInput false, only the listener runs.
                if (inputField != null && (allowEmptyInput || inputField.length() > 0)) {
                    inputCallback.onInput(holder[0], inputField.getText());
                }
                click(positiveListener, holder[0]);
            });
        }
        if (negativeRes != 0 || negativeText != null) {
            CharSequence text = negativeRes != 0 ? context.getText(negativeRes) : negativeText;
            // Pressing the negative button never reads the text box.
            builder.setNegativeButton(text, (d, which) -> click(negativeListener, holder[0]));
        }
        if (dismissListener != null) {
            // Adapts the platform's dismiss callback to the AppDialog listener.
            builder.setOnDismissListener(dismissListener::onDismiss);
        }
        // From here on holder[0] is set, so any later click or text change sees the AppDialog.
        holder[0] = new AppDialog(builder.create());
        // Stores the content before scroll wrapping: the text box, the inflated layout, the list
        // or the view that was set.
        holder[0].customView = view;
        holder[0].inputField = input;
        // The watcher is added only after holder[0] is set, so each callback gets a non-null
        // dialog.
        if (input != null && alwaysCallInputCallback) {
            input.addTextChangedListener(new android.text.TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Fires on each edit with the full current text, empty included, whatever
                    // allowEmptyInput says.
                    inputCallback.onInput(holder[0], s);
                }

                @Override
                public void afterTextChanged(android.text.Editable s) {
                }
            });
        }
        return holder[0];
    }

    /** Builds and shows the dialog on the activity. */
    public AppDialog show(Activity activity) {
        // The activity serves as the context for building the dialog.
        AppDialog dialog = create(activity);
        dialog.show();
        return dialog;
    }

    /** Builds and shows the dialog on the fragment's activity. */
    public AppDialog show(Fragment fragment) {
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        return show(fragment.requireActivity());
    }

    /**
     * Null listeners are skipped, so buttons added without a listener only close the dialog.
     */
    private static void click(AppDialog.OnClickListener listener, AppDialog dialog) {
        if (listener != null) {
            listener.onClick(dialog);
        }
    }

    /** Gets the text of the dialog's text box. */
    public interface InputCallback {
        /**
         * Gets the AppDialog and the text: the box's Editable on the positive button, or the
         * changed text on each edit.
         */
        void onInput(AppDialog dialog, CharSequence input);
    }
}
