/*
 * Wraps the inflated download-progress layout and holds typed references to its cancel text,
 * circular progress bar and progress-value text, so callers reach them without repeated lookups.
 * Either inflate overload loads the layout and hands its root to bind. bind looks up each child by
 * id and throws if one is absent, and only then does the private constructor store the references.
 */
package com.calmevel.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmevel.common.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public final class ActivityDownloadBinding
    implements ViewBinding
{


    @NonNull
    public static ActivityDownloadBinding bind(@NonNull View view)
    {
        // The variable i is reassigned before each lookup, so when a lookup returns null the
        // exception at the end names the id that failed.
        int i = R.id.cancelBtn;
        TextView textview = (TextView)ViewBindings.findChildViewById(view, i);
        if(textview != null)
        {
            // The root view is itself the ConstraintLayout and is passed twice, so rootView and
            // main hold the same object.
            ConstraintLayout constraintlayout = (ConstraintLayout)view;
            i = R.id.progressBar;
            CircularProgressBar circularprogressbar = (CircularProgressBar)ViewBindings.findChildViewById(view, i);
            if(circularprogressbar != null)
            {
                i = R.id.progressValue;
                TextView textview1 = (TextView)ViewBindings.findChildViewById(view, i);
                if(textview1 != null)
                    return new ActivityDownloadBinding(constraintlayout, textview, constraintlayout, circularprogressbar, textview1);
            }
        }
        // Reached when any of the three lookups returns null; the message carries the resource
        // name of the last id tried.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityDownloadBinding inflate(@NonNull LayoutInflater layoutinflater)
    {
        return inflate(layoutinflater, null, false);
    }

    @NonNull
    public static ActivityDownloadBinding inflate(@NonNull LayoutInflater layoutinflater, @Nullable ViewGroup viewgroup, boolean flag)
    {
        // The layout is inflated with attachToRoot false, so the parent only supplies layout
        // params; it is attached by addView when flag is true, which therefore needs a non-null
        // viewgroup.
        View view = layoutinflater.inflate(R.layout.activity_download, viewgroup, false);
        if(flag)
            viewgroup.addView(view);
        return bind(view);
    }

    @NonNull
    public final TextView cancelBtn;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout main;
    @NonNull
    public final CircularProgressBar progressBar;
    @NonNull
    public final TextView progressValue;

    private ActivityDownloadBinding(@NonNull ConstraintLayout constraintlayout, @NonNull TextView textview, @NonNull ConstraintLayout constraintlayout1, @NonNull CircularProgressBar circularprogressbar, @NonNull TextView textview1)
    {
        rootView = constraintlayout;
        cancelBtn = textview;
        main = constraintlayout1;
        progressBar = circularprogressbar;
        progressValue = textview1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        return rootView;
    }
}
