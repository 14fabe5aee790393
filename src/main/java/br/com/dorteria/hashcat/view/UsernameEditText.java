/*
 * Username input whose characters are limited by UsernameInputFilter with a pattern chosen from
 * the atPrefixRequired attribute. When that attribute is true, a focused field is never left
 * empty: it holds "@" with the cursor after it, and a field holding only "@" is cleared when it
 * loses focus.
 */
package br.com.dorteria.hashcat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import br.com.dorteria.hashcat.R;

import app.ui.adapter.UsernameInputFilter;

import java.util.regex.Pattern;

/**
 *
 * Widget para entrada de texto de usernames.
 *
 */
public class UsernameEditText extends AppCompatEditText implements View.OnFocusChangeListener {

    /**
     * The constructor overwrites this from the layout attribute, which defaults to false when
     * absent.
     */
    public boolean atPrefixRequired = true;
    public Pattern usernamePattern;

    public UsernameEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.UsernameEditText, 0, 0);
        try {
            atPrefixRequired = a.getBoolean(R.styleable.UsernameEditText_atPrefixRequired, false);
            // With the prefix, "@" followed by zero or more allowed characters, so "@" alone
            // matches; without it, at least one allowed character.
            usernamePattern = Pattern.compile(atPrefixRequired ? "@([a-z\u00C0-\u00FF0-9-_])*" : "([a-z\u00C0-\u00FF0-9-_])+", Pattern.CASE_INSENSITIVE);
        } finally {
            a.recycle();
        }

        setOnFocusChangeListener(this);
        setFilters(new InputFilter[]{new UsernameInputFilter(usernamePattern, getContext())});
        // Combines the visible-password variation with the no-suggestions flag.
        setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // On focus an empty field becomes "@" with the cursor after it; a field already holding
        // one character gets the cursor placed after that character.
        if (hasFocus && getText().length() == 0 && atPrefixRequired) {
            setText("@");
            setSelection(1);
        }
        else if(hasFocus && getText().length() == 1 && atPrefixRequired){
            setSelection(1);
        }
        if (!hasFocus && "@".equals(getText().toString())) {
            setText("");
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text,start,lengthBefore,lengthAfter);
        // Deleting everything while focused restores "@", so the prefix cannot be removed.
        if (hasFocus() && getText().length() == 0 && atPrefixRequired) {
            setText("@");
            setSelection(1);
        }
    }
}
