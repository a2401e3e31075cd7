/*
 * Shows a success sheet and reports its closing to a Callback passed to newInstance. The Done
 * button, onDismiss and onDestroyView each call notifyDismissed, and the notified flag lets only
 * the first of them reach the callback, so paths that fire together, such as Done followed by the
 * dismiss it causes, still report once.
 */
package com.example.giftworld.bottomsheet_dialog_fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.example.giftworld.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Tells the user the purchase went through. However the sheet goes away (Done, back, a tap
 * outside), the callback's onDismiss runs once.
 */
public class SuccessBottomSheetFragment extends BottomSheetDialogFragment {

    public interface Callback {
        void onDismiss();
    }

    private Callback callback;
    /**
     * Set on the first notification and never cleared, so an instance reports at most once.
     */
    private boolean notified = false;

    public static SuccessBottomSheetFragment newInstance(Callback callback) {
        SuccessBottomSheetFragment fragment = new SuccessBottomSheetFragment();
        // The callback lives only in this field, so an instance made without newInstance has none
        // and notifies nothing.
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_success_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button doneButton = view.findViewById(R.id.success_done_button);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Notifies before dismissing; the onDismiss that follows finds notified set and
                // does nothing.
                notifyDismissed();
                dismiss();
            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        notifyDismissed();
    }

    /**
     * The sheet's view goes away whichever way it was closed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        notifyDismissed();
    }

    private void notifyDismissed() {
        // With a null callback the flag stays false, so nothing is recorded and nothing runs.
        if (!notified && callback != null) {
            notified = true;
            callback.onDismiss();
        }
    }
}
