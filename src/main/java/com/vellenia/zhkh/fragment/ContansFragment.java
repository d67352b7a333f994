/*
 * Inflates the contact layout and wires its copy button to put the email string resource on the
 * system clipboard, then shows a long toast that confirms it.
 */
package com.vellenia.zhkh.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.vellenia.zhkh.R;
import com.vellenia.zhkh.databinding.ActivityContansBinding;

/**
 * The contact page of the about panel: shows the email and copies it to the clipboard, as
 * ContansActivity does.
 */
public class ContansFragment extends Fragment {
    ActivityContansBinding binding;

    /**
     * The about panel passes no parameters.
     */
    public static ContansFragment newInstance(String param1, String param2) {
        // Both parameters are ignored; the fragment keeps no arguments.
        return new ContansFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ActivityContansBinding.inflate(inflater, container, false);
        binding.copyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requireContext throws if the fragment is detached when the click arrives.
                ClipboardManager clipboardManager = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // This replaces whatever the clipboard held before.
                clipboardManager.setText(getText(R.string.email));
                Toast.makeText(getActivity(), R.string.email_copyed, Toast.LENGTH_LONG).show();
            }
        });
        return binding.getRoot();
    }
}
