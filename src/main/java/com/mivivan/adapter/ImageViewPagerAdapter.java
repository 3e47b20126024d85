/*
 * Supplies ViewPager2 with one ImageFragment page per URI in the given list. FragmentStateAdapter
 * creates each page on demand from its position.
 */
package com.mivivan.adapter;

import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.mivivan.parent.ImageFragment;

import java.util.List;

public class ImageViewPagerAdapter extends FragmentStateAdapter {
    private List<Uri> itemList;

    public ImageViewPagerAdapter(FragmentActivity activity, List<Uri> imgs) {
        super(activity);
        itemList = imgs;
    }

    @Override
    public Fragment createFragment(int position) {
        return ImageFragment.newInstance(itemList.get(position));
    }

    @Override
    public int getItemCount() {
        // The page count follows the list directly, so the list must not change without the
        // adapter being notified.
        return itemList.size();
    }
}
