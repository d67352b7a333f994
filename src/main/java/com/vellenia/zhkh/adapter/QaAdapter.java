/*
 * Shows question and answer pairs in a list, inflating one fresh row per pair and taking the text
 * at the same index from two parallel arrays.
 */
package com.vellenia.zhkh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellenia.zhkh.R;

public class QaAdapter extends BaseAdapter {
    Context context;
    String[] qArr;
    String[] aArr;

    public QaAdapter(Context context, String[] qArr, String[] aArr) {
        this.qArr = qArr;
        this.aArr = aArr;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count comes from qArr alone, so aArr must be at least as long, or getView throws at
        // the answer lookup.
        return qArr.length;
    }

    @Override
    public Object getItem(int position) {
        return qArr[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view=LayoutInflater.from(context).inflate(R.layout.layout_item_qa, parent,false);
        TextView qTv = view.findViewById(R.id.q_tv);
        TextView aTv = view.findViewById(R.id.a_tv);
        qTv.setText(qArr[position]);
        aTv.setText(aArr[position]);
        return view;
    }
}
