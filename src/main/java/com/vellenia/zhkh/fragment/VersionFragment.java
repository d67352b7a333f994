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
    ActivityVersionBinding binding;

    /**
     * The about panel passes no parameters.
     */
    public static VersionFragment newInstance(String param1, String param2) {
        return new VersionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ActivityVersionBinding.inflate(inflater, container, false);
        binding.version.setText(getString(R.string.version) + " rev" + ContextUtil.getAppVersionPure());
        return binding.getRoot();
    }
}
