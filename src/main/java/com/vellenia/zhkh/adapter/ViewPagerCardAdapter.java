/*
 * Feeds a ViewPager with one card per entry of a user list, each card showing that user's name.
 * The adapter holds the caller's list object itself, so the pager shows a change only after
 * setConnedUserList or notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, every
 * notify rebuilds all live pages instead of keeping old cards.
 */
package com.vellenia.zhkh.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.vellenia.zhkh.activity.MainActivity;
import com.vellenia.zhkh.bean.UserBluetoothDevice;
import com.vellenia.zhkh.databinding.LayoutItemSelectedUserViewcardBinding;

import java.util.List;

/**
 * One card per connected user in MainActivity's pager; the page index is the index in the list.
 */
public class ViewPagerCardAdapter extends PagerAdapter {
    List<UserBluetoothDevice> connedUserList;
    MainActivity mainActivity;

    public ViewPagerCardAdapter(MainActivity mainActivity, List<UserBluetoothDevice> connedUserList) {
        this.mainActivity = mainActivity;
        this.connedUserList = connedUserList;
    }

    /**
     * Keeps the given list reference and redraws.
     */
    public void setConnedUserList(List<UserBluetoothDevice> connedUserList) {
        this.connedUserList = connedUserList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return connedUserList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key that instantiateItem returns is the page view itself, so an identity check is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because the view is added by hand on the next line, then returned
        // as the page key.
        LayoutItemSelectedUserViewcardBinding binding = LayoutItemSelectedUserViewcardBinding.inflate(LayoutInflater.from(mainActivity), container, false);
        binding.userNameTv.setText(connedUserList.get(position).getName());
        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view that instantiateItem added and returned.
        container.removeView((View) object);
    }

    /**
     * Every page is rebuilt on notifyDataSetChanged, so added users and changed names show.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
