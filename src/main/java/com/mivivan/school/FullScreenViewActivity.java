/*
 * Shows the selected attachment images in a full-screen swipeable pager, starting at the image
 * that was tapped. The URI list and the start position arrive as intent extras under URI_LIST_DATA
 * and IMAGE_POS.
 */
package com.mivivan.school;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivivan.R;
import com.mivivan.adapter.ImageViewPagerAdapter;

import java.util.List;

public class FullScreenViewActivity extends AppCompatActivity {
    public static final String URI_LIST_DATA = "URI_LIST_DATA";
    public  static final String IMAGE_POS = "IMAGE_POS";

    @BindView(R.id.fullscreen_vp)
    ViewPager2 mFullscreenVP;
    @BindView(R.id.main_loader)
    ContentLoadingProgressBar mainLoader;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_screen_view);
        ButterKnife.bind(this);
        int imagePos;
        List<Uri> uriList;

        // Defaults to the first image; the adapter is set before setCurrentItem so the position
        // can apply.
        imagePos = getIntent().getIntExtra(IMAGE_POS,0);
        uriList = (List<Uri>) getIntent().getSerializableExtra(URI_LIST_DATA);

        mFullscreenVP.setAdapter(new ImageViewPagerAdapter(this,uriList));
        // Keeps one page on each side of the current one ready.
        mFullscreenVP.setOffscreenPageLimit(1);
        mFullscreenVP.setCurrentItem(imagePos);
        // The loader is hidden at once, since nothing is loaded on this screen.
        mainLoader.setVisibility(View.GONE);
    }
   

}
