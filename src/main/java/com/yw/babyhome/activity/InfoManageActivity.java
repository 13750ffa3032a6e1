/*
 * Shows three tabs over a ViewPager2, one InfoManageFragment per tab, built from the tab index 0
 * to 2. The tabs array drives both the page count and the tab titles, so adding a label adds a
 * page. A page-change callback is registered in onCreate and removed in onDestroy.
 */
package com.yw.babyhome.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.yw.babyhome.R;
import com.yw.babyhome.fragment.InfoManageFragment;
import com.fenrilio.helper.bound.BoundView;

import java.util.ArrayList;
import java.util.List;

public class InfoManageActivity extends BaseActivity{
	@BoundView(R.id.tab_layout)
	TabLayout tabLayout;
	@BoundView(R.id.view_pager)
	ViewPager2 viewPager2;
	private String[] tabs = {"申请","通过","拒绝"};
	private List<InfoManageFragment> fragmentList = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_manage);
		setBackTrue();
		setTitleName(getString(R.string.infoManager));

		fragmentList = new ArrayList<>();
		// Fragments are built up front, one per tab. Both fragmentList and getItemCount come from
		// tabs.length, so they stay equal.
		for(int i =0;i<tabs.length;i++){
			fragmentList.add(InfoManageFragment.newInstance(i));
		}

		// With the default limit, ViewPager2 keeps only what its RecyclerView caches, so
		// off-screen fragments can be destroyed and later rebuilt by createFragment.
		viewPager2.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
		viewPager2.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(),getLifecycle()) {

			@NonNull
			@Override
			public Fragment createFragment(int position) {
				// A new fragment each time the pager asks, as FragmentStateAdapter requires.
				return InfoManageFragment.newInstance(position);
			}

			@Override
			public int getItemCount() {
				return tabs.length;
			}
		});

		viewPager2.registerOnPageChangeCallback(changeCallback);
		// attach must come after setAdapter, because the mediator reads the pager's adapter and
		// throws if none is set. The true flag rebuilds the tabs if the adapter reports data
		// changes.
		new TabLayoutMediator(tabLayout, viewPager2, true, new TabLayoutMediator.TabConfigurationStrategy() {
			@Override
			public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
				tab.setText(tabs[position]);
			}
		}).attach();

		viewPager2.setCurrentItem(0);

	}

	@Override
	public void onDestroy() {
		// Unregistered before super.onDestroy, so the pager no longer holds the callback once the
		// activity is gone.
		viewPager2.unregisterOnPageChangeCallback(changeCallback);
		super.onDestroy();
	}

	private ViewPager2.OnPageChangeCallback changeCallback = new ViewPager2.OnPageChangeCallback() {
		@Override
		public void onPageSelected(int position) {

		}
	};
}
