/*
 * Turns edits of a TextView into a stream of TextChangeEvent values for an Observer. Each
 * subscription creates its own TextChangeListener, gives it to the observer as the disposable
 * handle, and then registers it as a TextWatcher. Every completed edit emits one event, and
 * disposing the handle unregisters the watcher. getInitialValue builds an event from the current
 * text.
 */
package com.zaldator.m18mobile;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

public final class TextViewTextObservable extends ObservableSource<TextChangeEvent> {
    public final TextView textView;

    public TextViewTextObservable(TextView view) {
        this.textView = view;
    }

    @Override
    public void subscribeActual(Observer<? super TextChangeEvent> observer) {
        TextViewTextObservable.TextChangeListener listener = new TextViewTextObservable.TextChangeListener(this.textView, observer);
        // The observer gets the handle before the watcher is attached, so it can stop the stream
        // before any event arrives.
        observer.onSubscribe(listener);
        this.textView.addTextChangedListener(listener);
    }

    @Override public TextChangeEvent getInitialValue() {
        // getEditableText is null when the TextView's text is not editable; an editable copy of getText stands in then.
        return TextChangeEvent.create(textView, textView.getEditableText() != null ? textView.getEditableText()
                : Editable.Factory.getInstance().newEditable(textView.getText()));
    }

    public static final class TextChangeListener extends DisposableObserver implements TextWatcher {
        public final Observer<? super TextChangeEvent> observer;
        public final TextView view;

        public TextChangeListener(TextView view, Observer<? super TextChangeEvent> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only afterTextChanged emits, so each edit gives one event carrying the TextView and
            // its edited text.
            this.observer.onNext(TextChangeEvent.create(this.view, s));
        }

        @Override
        public void onDispose() {
            // Detaching the watcher on dispose stops further events and lets the TextView drop its
            // reference to the observer.
            this.view.removeTextChangedListener(this);
        }
    }
}
