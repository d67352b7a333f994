/*
 * Shows a list of question and answer pairs read from string-array resources. newInstance puts the
 * type into the argument bundle, onCreate reads it back, and onCreateView inflates the layout and
 * keeps its root in view. onResume runs after onCreateView and picks the trouble or QA arrays by
 * type. It then attaches a QaAdapter to the list and forwards each touch on the list to the host
 * MainActivity.
 */
package com.vellenia.zhkh.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.vellenia.zhkh.R;
import com.vellenia.zhkh.activity.MainActivity;
import com.vellenia.zhkh.adapter.QaAdapter;

public class QaFragment extends Fragment {
    private static final String ARG_TYPE = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static final String TYPE_QA = "QA";
    public static final String TYPE_TROUBLE = "trouble";
    /**
     * Stays TYPE_QA only when the fragment has no arguments bundle; otherwise onCreate overwrites
     * it.
     */
    private String type = TYPE_QA;
    private String mParam1;
    private String mParam2;
    View view;


    public static QaFragment newInstance(String type, String param2) {
        QaFragment fragment = new QaFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // ARG_TYPE carries the type, not mParam1. If the argument is absent, type becomes
            // null, and onResume falls through to the QA arrays.
            type = getArguments().getString(ARG_TYPE);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_qa, container, false);
        return view;
    }

    String[] qaArrQ;
    String[] qaArrA;

    @Override
    public void onResume() {
        super.onResume();
        // Calling equals on the constant means a null type doesn't throw here.
        if(TYPE_TROUBLE.equals(this.type)){
            qaArrQ = getResources().getStringArray(R.array.trouble_qa_arr_q);
            qaArrA = getResources().getStringArray(R.array.trouble_qa_arr_a);
        }else{
            qaArrQ = getResources().getStringArray(R.array.qa_arr_q);
            qaArrA = getResources().getStringArray(R.array.qa_arr_a);
        }
        ListView infoLv = view.findViewById(R.id.qa_lv);

        infoLv.setAdapter(new QaAdapter(getActivity(), qaArrQ,qaArrA));

        view.findViewById(R.id.qa_lv).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The cast throws if the host is not a MainActivity, and getActivity() returns
                // null once the fragment is detached; either exception is dropped so touches still
                // reach the list.
                try {
                    ((MainActivity) getActivity()).frameTouch();
                } catch (Exception e) {

                }
                // Returning false leaves the event unconsumed, so the ListView still scrolls and
                // handles clicks.
                return false;
            }
        });
    }


}
