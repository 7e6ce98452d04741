/*
 * Shows a two-button question as a DialogFragment under the tag PromptDialog. create fills the
 * fields and shows it at once, and onCreateView puts the title and text into the layout. Either
 * button calls answer, which passes the choice to the listener and then dismisses.
 */
package com.example.carcontroldemo.widget;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.carcontroldemo.R;

/**
 * A title, a text and two buttons. The listener gets BUTTON_NEGATIVE (left) or BUTTON_POSITIVE
 * (right), and the dialog closes.
 */
public class PromptDialog extends DialogFragment {

    private String title;
    private String content;
    private DialogInterface.OnClickListener listener;

    /**
     * The context parameter is unused; the dialog is shown as soon as it is made.
     */
    public static PromptDialog create(Context context, FragmentManager manager, String title, String content,
                                      DialogInterface.OnClickListener listener) {
        PromptDialog dialog = new PromptDialog();
        dialog.title = title;
        dialog.content = content;
        dialog.listener = listener;
        dialog.show(manager, "PromptDialog");
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_dialog_prompot, container, false);
        ((TextView) view.findViewById(R.id.dialog_title)).setText(title);
        ((TextView) view.findViewById(R.id.dialog_content)).setText(content);
        view.findViewById(R.id.dialog_left_btn).setOnClickListener(v -> answer(DialogInterface.BUTTON_NEGATIVE));
        view.findViewById(R.id.dialog_right_btn).setOnClickListener(v -> answer(DialogInterface.BUTTON_POSITIVE));
        return view;
    }

    private void answer(int which) {
        // The listener runs before dismiss, so it still receives the open dialog as its
        // DialogInterface.
        listener.onClick(getDialog(), which);
        dismiss();
    }
}
