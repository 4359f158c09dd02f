/*
 * Dialog with a close and a share button; a tap on either reports a fixed code to the listener
 * given at construction and then dismisses the dialog.
 */
package com.ki.goodnightvideostatus2017.Dialogbox;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.ki.goodnightvideostatus2017.R;

public class CustomDialogClass extends Dialog {
    OnDialogClickListener listener;

    public CustomDialogClass(Activity activity, OnDialogClickListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom);
        // Close reports 0 and share reports 1; the listener tells the choice apart only by these
        // numbers.
        choice(R.id.btn_close, 0);
        choice(R.id.btn_share, 1);
    }

    void choice(int id, final int position) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDialogClick(position);
                dismiss();
            }
        });
    }

    public interface OnDialogClickListener {
        void onDialogClick(int position);
    }
}
