/*
 * Collects a dialog's title, message, button labels and listeners through chained setters; create
 * then inflates R.layout.alert into a themed BaseDialog and fills it in. A button appears only if
 * its label was set. A clicked button runs this builder's listener through a View click listener
 * and then dismisses the dialog. The listeners are read from this builder's fields at click time,
 * so setter calls made after create change what an already-created dialog does.
 */
package com.pelvilia.game.motoracing;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertDialogBuilder {
    private Context context;
    private String positiveText;
    private String negativeText;
    /**
     * Read by PositiveButtonListener when the button is clicked, which package access allows.
     */
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    /**
     * No setter shown changes it from false, so create makes the dialog non-cancelable and the
     * back key does not close it.
     */
    private boolean cancelable;
    private View contentView;
    private String title;
    private String message;
    private Bitmap image;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public BaseDialog create() {

        LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Each call builds a new dialog, so calling create twice gives two independent dialogs.
        final BaseDialog dialog = new BaseDialog(context,
            R.style.Dialog);

        View layout = inflater.inflate(R.layout.alert, null);

        dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setCancelable(cancelable);

        System.out.println("title:" + title);
        TextView titleLabel = ((TextView) layout.findViewById(R.id.title));
        // A null title leaves the label empty, because setText(null) shows no text.
        titleLabel.setText(title);

        // A null label hides the button. A label with a null listener shows the button but
        // attaches no click listener here.
        if (positiveText != null) {
            ((Button) layout.findViewById(R.id.positiveButton)).setText(positiveText);
            if (positiveListener != null) {
                ((Button) layout.findViewById(R.id.positiveButton))
                    .setOnClickListener(new PositiveButtonListener(this, dialog));
            }
        } else {
            layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
        }

        // A labelled negative button always closes the dialog when clicked: with no listener it
        // gets DismissButtonListener instead.
        if (negativeText != null) {
            ((Button) layout.findViewById(R.id.negativeButton)).setText(negativeText);
            if (negativeListener != null) {
                ((Button) layout.findViewById(R.id.negativeButton))
                    .setOnClickListener(new NegativeButtonListener(this, dialog));
            } else {
                ((Button) layout.findViewById(R.id.negativeButton))
                    .setOnClickListener(new DismissButtonListener(this, dialog));
            }
        } else {
            layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
        }

        // Only the first non-null of message, image and contentView is used, checked in that
        // order; the others are ignored.
        if (message != null) {
            ((TextView) layout.findViewById(R.id.message)).setText(message);
        } else if (image != null) {
            ((ImageView) layout.findViewById(R.id.DialogImage)).setImageBitmap(image);
        } else if (contentView != null) {
            ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
            (((LinearLayout) layout.findViewById(R.id.content))).addView(contentView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        dialog.setContentView(layout);
        return dialog;
    }

    /**
     * Each setter returns this so that calls can be chained.
     */
    public AlertDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(String positiveButtonText,
            DialogInterface.OnClickListener listener) {
        this.positiveText = positiveButtonText;
        this.positiveListener = listener;
        return this;
    }

    public AlertDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public AlertDialogBuilder setNegativeButton(String text,
            DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

}
