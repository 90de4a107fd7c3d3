/*
 * A dialog fragment that shows a progress bar and one line of text without a title bar.
 * setProgressText may run before or after the view exists, because the text is kept in a field and
 * applied again in onCreateView once the views are bound.
 */
package com.fenbevex.android.stormshield.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbevex.android.stormshield.R;

public class ProgressDialog extends DialogFragment {
    @BindView(R.id.progress_text) TextView progressTextView;
    @BindView(R.id.progress_bar) ProgressBar progressBar;

    private String progressText;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_progress, container, false);
        ButterKnife.bind(this, rootView);
        // This removes the title bar, and it has to run before the dialog's content is set, which
        // is why it sits here rather than later.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setProgressText(this.progressText);
        return rootView;
    }

    /**
     * The text is always stored. It reaches the screen only once progressTextView is bound, and a
     * null text leaves the current label unchanged.
     */
    public void setProgressText(String text) {
        this.progressText = text;
        if (text != null && progressTextView != null) {
            progressTextView.setText(text);
        }
    }
}
