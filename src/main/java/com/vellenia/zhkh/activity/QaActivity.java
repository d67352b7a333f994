/*
 * Question-and-answer screen that picks a title and a pair of question and answer string arrays
 * from the "type" extra and shows them in a list through QaAdapter. onCreate only inflates the
 * layout and wires the back icon. The choice is made in onResume, so a new adapter is built every
 * time the screen returns to the foreground.
 */
package com.vellenia.zhkh.activity;

import android.os.Bundle;
import android.view.View;

import com.vellenia.zhkh.R;
import com.vellenia.zhkh.adapter.QaAdapter;
import com.vellenia.zhkh.databinding.ActivityQaBinding;

public class QaActivity extends BaseActivity {

    public static final String TYPE_QA = "QA";
    public static final String TYPE_TROUBLE = "trouble";

    ActivityQaBinding binding;

    String[] qaArrQ;
    String[] qaArrA;

    /**
     * Stays TYPE_QA when the launching intent has no "type" extra.
     */
    private String type = TYPE_QA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityQaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initActivity(binding.rootLl);

        binding.layout.leftIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QaActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getIntent().hasExtra("type")){
            // If the extra is not a string this gives null, which still falls to the Q&A branch
            // because equals is called on the constant.
            type = getIntent().getStringExtra("type");
        }
        // Only the value "trouble" switches to the troubleshooting title and arrays; any other
        // type shows the general Q&A list.
        if (TYPE_TROUBLE.equals(type)){
            binding.layout.titleTv.setText(R.string.troubleshooting);
            qaArrQ = getResources().getStringArray(R.array.trouble_qa_arr_q);
            qaArrA = getResources().getStringArray(R.array.trouble_qa_arr_a);
        }else {
            binding.layout.titleTv.setText(R.string.qa);
            qaArrQ = getResources().getStringArray(R.array.qa_arr_q);
            qaArrA = getResources().getStringArray(R.array.qa_arr_a);
        }
        binding.qaLv.setAdapter(new QaAdapter(this,qaArrQ,qaArrA));
    }
}
