/*
 * Binds the centered app dialog layout, whose root is a RoundLinearLayout, to typed fields for its
 * title, content text, button row, spacer and OK and cancel buttons. inflate loads the layout and
 * passes its root to bind. bind resolves the six children in a fixed order and stops at the first
 * missing one, and only then calls the private constructor, so every public field is non-null once
 * a binding exists. getRoot returns the cast root view.
 */
package com.calmevel.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmevel.common.R;
import com.ooimi.widget.button.AppButton;
import com.ooimi.widget.layout.RoundLinearLayout;

public final class DialogAppCenterBinding
    implements ViewBinding
{


    @NonNull
    public static DialogAppCenterBinding bind(@NonNull View view)
    {
        // btnSpace is kept as a plain View with no cast, so any view type under that id is
        // accepted.
        int i = R.id.btnSpace;
        View view1 = ViewBindings.findChildViewById(view, i);
        if(view1 != null)
        {
            i = R.id.buttonLayout;
            LinearLayout linearlayout = (LinearLayout)ViewBindings.findChildViewById(view, i);
            if(linearlayout != null)
            {
                i = R.id.cancelBtn;
                AppButton appbutton = (AppButton)ViewBindings.findChildViewById(view, i);
                if(appbutton != null)
                {
                    i = R.id.content;
                    TextView textview = (TextView)ViewBindings.findChildViewById(view, i);
                    if(textview != null)
                    {
                        i = R.id.okBtn;
                        AppButton appbutton1 = (AppButton)ViewBindings.findChildViewById(view, i);
                        if(appbutton1 != null)
                        {
                            i = R.id.title;
                            TextView textview1 = (TextView)ViewBindings.findChildViewById(view, i);
                            // All six lookups must succeed before construction; the root is cast
                            // to RoundLinearLayout, which throws ClassCastException if the
                            // layout's root is another type.
                            if(textview1 != null)
                                return new DialogAppCenterBinding((RoundLinearLayout)view, view1, linearlayout, appbutton, textview, appbutton1, textview1);
                        }
                    }
                }
            }
        }
        // The order of checks decides which id is named. For example, if both content and okBtn
        // are missing, the message names content, because i still holds that id when the chain
        // stops.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static DialogAppCenterBinding inflate(@NonNull LayoutInflater layoutinflater)
    {
        return inflate(layoutinflater, null, false);
    }

    @NonNull
    public static DialogAppCenterBinding inflate(@NonNull LayoutInflater layoutinflater, @Nullable ViewGroup viewgroup, boolean flag)
    {
        // The parent is used only for layout params here; when flag is true the view is added to
        // it afterwards, so a null viewgroup cannot be combined with flag true.
        View view = layoutinflater.inflate(R.layout.dialog_app_center, viewgroup, false);
        if(flag)
            viewgroup.addView(view);
        return bind(view);
    }

    @NonNull
    public final View btnSpace;
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    public final AppButton cancelBtn;
    @NonNull
    public final TextView content;
    @NonNull
    public final AppButton okBtn;
    @NonNull
    private final RoundLinearLayout rootView;
    @NonNull
    public final TextView title;

    /**
     * The parameters follow bind's argument order: root, spacer, button row, cancel, content, OK,
     * title. Swapping the two AppButtons or the two TextViews would still compile but bind the
     * wrong views.
     */
    private DialogAppCenterBinding(@NonNull RoundLinearLayout roundlinearlayout, @NonNull View view, @NonNull LinearLayout linearlayout, @NonNull AppButton appbutton, @NonNull TextView textview, @NonNull AppButton appbutton1, @NonNull TextView textview1)
    {
        rootView = roundlinearlayout;
        btnSpace = view;
        buttonLayout = linearlayout;
        cancelBtn = appbutton;
        content = textview;
        okBtn = appbutton1;
        title = textview1;
    }

    @Override
    @NonNull
    public RoundLinearLayout getRoot()
    {
        return rootView;
    }
}
