package com.vellenia.zhkh.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.vellenia.zhkh.activity.MainActivity;
import com.vellenia.zhkh.databinding.FragmentWebBinding;

/**
 * A web page of the about panel. The type is a SjtyWebView web type (3 operating guide, 2 privacy
 * policy); param1 goes with it to setType.
 */
public class WebFragment extends Fragment {
    private static final String ARG_TYPE = "type";
    private static final String ARG_PARAM1 = "param1";
    private int type;
    private String mParam1;
    FragmentWebBinding binding;

    public static WebFragment newInstance(int type, String param1, String param2) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_TYPE);
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentWebBinding.inflate(inflater, container, false);
        binding.webview.setType(type, mParam1);
        // Reading the page keeps the about panel open, as the Q&A list does.
        binding.webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    ((MainActivity) getActivity()).frameTouch();
                } catch (Exception e) {

                }
                return false;
            }
        });
        return binding.getRoot();
    }
}
