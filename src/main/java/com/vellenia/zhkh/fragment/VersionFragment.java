package com.vellenia.zhkh.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.vellenia.net.util.ContextUtil;
import com.vellenia.zhkh.R;
import com.vellenia.zhkh.databinding.ActivityVersionBinding;

/**
 * The version page of the about panel: the version label, " rev" and the app version, as
 * VersionActivity shows it.
 */
public class VersionFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    ActivityVersionBinding binding;

    public static VersionFragment newInstance(String param1, String param2) {
        VersionFragment fragment = new VersionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ActivityVersionBinding.inflate(inflater, container, false);
        binding.version.setText(getString(R.string.version) + " rev" + ContextUtil.getAppVersionPure());
        return binding.getRoot();
    }
}
