/*
 * A search field with a clear button and a cancel label. Pressing Enter hands any text that is not
 * blank to an OnQueryTextListener, then empties the field and drops focus. Focus requests on the
 * bar are redirected into the text field, except while clearFocus runs; then a flag makes them
 * fail, so clearing is not undone.
 */
package com.seldevan.mybbg.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.seldevan.mybbg.R;

public class SearchBar extends LinearLayout {
	/**
	 * Implemented by the owner to receive submitted queries; the boolean it returns is ignored
	 * here.
	 */
	public interface OnQueryTextListener {
		public boolean onQueryTextSubmit(String query);
	}

	private EditText _queryTextView;
	private MAImageButton _closeBtn;
	private View _clearBtn;

	/**
	 * True only while clearFocus runs; read by requestFocus.
	 */
	private boolean _clearingFocus;

	private OnQueryTextListener _onQueryTextListener;

	public SearchBar(Context context) {
		// The AttributeSet constructor inflates the layout and wires the child views.
		this(context, null);
	}
	
	private View.OnKeyListener mTextKeyListener = new View.OnKeyListener() {
        /**
         * Converts an Enter key release without modifiers into a query.
         */
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // only handle an enter key up
            if (event.getMetaState() != 0 || event.getAction() != KeyEvent.ACTION_UP
                    || keyCode!=KeyEvent.KEYCODE_ENTER) {
                    // Any other key, including the key-down half of Enter, goes on to normal
                    // editing.
                    return false;
            }

            // Launch as a regular search.
            CharSequence query = _queryTextView.getText();
            // The text is read before the field is emptied; a blank query still clears the field
            // and focus but fires no callback.
            _queryTextView.setText("");
            clearFocus();
            if (TextUtils.getTrimmedLength(query) > 0) {
                    launchQuerySearch(query.toString());
            }
            return true;
        }

	};
	public SearchBar(Context context, AttributeSet attr) {
		super(context, attr);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.search_bar, this);
		_clearBtn = findViewById(R.id.search_clear_bt);
		_queryTextView = (EditText) findViewById(R.id.search_bar_et);
		_queryTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_bar_icon_normal, 0, 0, 0);
		_queryTextView.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
		
		_queryTextView.setOnKeyListener(mTextKeyListener);
		
		_closeBtn = (MAImageButton) findViewById(R.id.search_cancel);
		_closeBtn.setText(R.string.app_cancel);

		// The clear button, not the cancel button, runs onCloseClicked.
		_clearBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCloseClicked();
			}
		});
		setFocusable(true);
	}

	/**
	 * Only hiding is implemented; a true argument does nothing.
	 */
	private void setImeVisibility(final boolean visible) {
		if (!visible) {
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(getWindowToken(), 0);
			}
		}
	}

	private void onCloseClicked() {
		CharSequence text = _queryTextView.getText();
		// A tap on a non-empty field empties it and keeps the cursor there; a tap on an empty
		// field drops focus and hides the keyboard.
		if (TextUtils.isEmpty(text))
			clearFocus();
		else {
			_queryTextView.setText("");
			_queryTextView.requestFocus();
		}
	}

	@Override
	public void clearFocus() {
		// Set before super.clearFocus so that any requestFocus made while focus is being cleared
		// is refused instead of landing back in the text field.
		_clearingFocus = true;
		setImeVisibility(false);
		super.clearFocus();
		_queryTextView.clearFocus();
		_clearingFocus = false;
	}

	@Override
	public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
		// Redirects focus into the EditText; with the flag set, or the bar made non-focusable, it
		// reports failure.
		return !_clearingFocus && isFocusable() ? _queryTextView.requestFocus(direction, previouslyFocusedRect) : false;
	}

	private void launchQuerySearch(String query) {
		// With no listener registered, a submitted query is dropped.
		if (_onQueryTextListener != null)
			_onQueryTextListener.onQueryTextSubmit(query);
	}
	
	public OnQueryTextListener getOnQueryTextListener() {
		return _onQueryTextListener;
	}

	public void setOnQueryTextListener(OnQueryTextListener onQueryTextListener) {
		this._onQueryTextListener = onQueryTextListener;
	}
}
