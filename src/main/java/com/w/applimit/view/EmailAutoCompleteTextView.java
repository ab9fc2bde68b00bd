/*
 * An autocomplete field whose suggestions are mail domains. performFiltering turns the typed text
 * into a domain prefix for the adapter. replaceText joins the chosen domain to the name typed
 * before "@". The focus listener is attached at creation.
 */
package com.w.applimit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import app.chart.EmailFocusListener;

/**
 * An e-mail field that offers the common mail domains once the name is typed.
 */
public class EmailAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    /**
     * Each entry starts with "@", so the filter text "@" matches all of them.
     */
    public static final String[] DOMAINS = {"@qq.com", "@163.com", "@126.com", "@gmail.com", "@sina.com", "@sohu.com",
            "@hotmail.com", "@outlook.com", "@foxmail.com", "@yahoo.com", "@139.com", "@aliyun.com"};

    public EmailAutoCompleteTextView(Context context) {
        super(context);
        init(context);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, DOMAINS));
        // A threshold of 1 lets suggestions appear after the first typed character.
        setThreshold(1);
        setOnFocusChangeListener(new EmailFocusListener(this));
    }

    /** Filters the domains by what follows "@"; a name without "@" yet shows them all. */
    @Override
    public void performFiltering(CharSequence text, int keyCode) {
        String s = text.toString();
        int at = s.indexOf('@');
        if (at == -1) {
            // With no "@" yet, a name made only of letters, digits, "_", "." or "-" shows every
            // domain. For example, "tom" filters by "@". Any other character, such as a space,
            // closes the list.
            if (s.matches("^[a-zA-Z0-9_.\\-]+$")) {
                super.performFiltering("@", keyCode);
            } else {
                dismissDropDown();
            }
        } else {
            // Everything from the first "@" on becomes the filter. For example, "tom@g" filters by
            // "@g", and ArrayAdapter's prefix filter keeps "@gmail.com".
            super.performFiltering(s.substring(at), keyCode);
        }
    }

    /** Puts the chosen domain after the typed name. */
    @Override
    protected void replaceText(CharSequence text) {
        String s = getText().toString();
        int at = s.indexOf('@');
        if (at != -1) {
            // Only the part before the first "@" is kept, so the typed partial domain is replaced
            // and not doubled.
            s = s.substring(0, at);
        }
        super.replaceText(s + text);
    }
}
