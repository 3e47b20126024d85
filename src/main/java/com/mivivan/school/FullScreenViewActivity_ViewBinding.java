/*
 * Looks up the pager and the loader of the full-screen image screen by id and stores them in its
 * fields. unbind sets both to null and throws if called twice; no click handlers are bound.
 */
package com.mivivan.school;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivivan.R;

public class FullScreenViewActivity_ViewBinding implements Unbinder
{
	private FullScreenViewActivity target;


	public FullScreenViewActivity_ViewBinding(FullScreenViewActivity target)
	{
		// Uses the window's decor view as the root for the view search.
		this(target, target.getWindow().getDecorView());
	}

	public FullScreenViewActivity_ViewBinding(FullScreenViewActivity target, View source)
	{
		this.target = target;

		target.mFullscreenVP = Utils.findRequiredViewAsType(source, R.id.fullscreen_vp, "field 'mFullscreenVP'", ViewPager2.class);
		target.mainLoader = Utils.findRequiredViewAsType(source, R.id.main_loader, "field 'mainLoader'", ContentLoadingProgressBar.class);
	}

	@Override
	public void unbind()
	{
		FullScreenViewActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.mFullscreenVP = null;
		target.mainLoader = null;
	}
}
