/*
 * Wraps the dialog_auth2 layout in typed view references. inflate builds the tree without
 * attaching it, adds the root to parent only on request, and passes the root to bind. bind looks
 * up six required children by ID in a fixed order and throws NullPointerException naming the first
 * one absent. On success it keeps the root and four text views as fields.
 */
package com.smart.app.jijia.market.video.b;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.app.jijia.xin.observationVideo.R;

public final class DialogAuthBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final TextView exitButton;

    @NonNull
    public final TextView negativeButton;

    @NonNull
    public final TextView positiveButton;

    @NonNull
    public final TextView messageView;

    /**
     * Private; only bind calls it, and only after every lookup has returned non-null.
     */
    private DialogAuthBinding(@NonNull FrameLayout rootLayout, @NonNull TextView exitButton,
                              @NonNull TextView negativeButton, @NonNull TextView positiveButton,
                              @NonNull LinearLayout buttonLayout, @NonNull TextView messageView,
                              @NonNull TextView titleView) {
        this.rootLayout = rootLayout;
        this.exitButton = exitButton;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.messageView = messageView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogAuthBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no layout params are generated for the root and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAuthBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the inflated root rather than
        // parent; attaching then happens through addView only when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_auth2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAuthBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup writes its ID into id before searching, so when a null result breaks out of
        // this block, id names exactly the view that was missing.
        missingId:
        {
            id = R.id.btnExit;
            TextView exitButton = rootView.findViewById(id);
            if (exitButton == null) {
                break missingId;
            }

            id = R.id.btnNegative;
            TextView negativeButton = rootView.findViewById(id);
            if (negativeButton == null) {
                break missingId;
            }

            id = R.id.btnPositive;
            TextView positiveButton = rootView.findViewById(id);
            if (positiveButton == null) {
                break missingId;
            }

            // button_layout and title are not kept as fields, but bind still fails if either is
            // absent.
            id = R.id.button_layout;
            LinearLayout buttonLayout = rootView.findViewById(id);
            if (buttonLayout == null) {
                break missingId;
            }

            id = com.bun.miitmdid.R.id.message;
            TextView message = rootView.findViewById(id);
            if (message == null) {
                break missingId;
            }

            id = com.bun.miitmdid.R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // Casting the root means bind also throws ClassCastException if rootView is not a
            // FrameLayout.
            return new DialogAuthBinding((FrameLayout) rootView, exitButton, negativeButton,
                    positiveButton, buttonLayout, message, title);
        }
        // Reached only through a break; turns the numeric ID into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
