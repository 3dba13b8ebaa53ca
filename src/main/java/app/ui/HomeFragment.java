/*
 * Hosts a three-page ViewPager of HomeTabFragment tabs bound to a tab strip, and tells each tab
 * when it becomes selected or unselected. The pager adapter creates each tab through createTab,
 * which records it in tabFragments by position. onPageSelected and the posted setup runnable then
 * read that array to call onTabSelected on the shown tab and onTabUnselected on the others. An
 * entry stays null until the adapter has created that tab through getItem, so every read checks
 * for null.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import base.BaseFragment;

import app.databinding.ViewPagerTabsBinding;

import jp.drasavan.werewolfonline.R;

/**
 * ホーム画面
 * <br>
 */
public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private ViewPagerTabsBinding binding;
    private HomeTabFragment[] tabFragments;
    private FragmentPagerAdapter pagerAdapter;

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        binding.setTabsHost(this);

        binding.pager.setSwipeHold(true);
        // Sized to match getCount(); createTab indexes it by pager position.
        tabFragments = new HomeTabFragment[3];
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Pager positions map to tab types 0, 1 and 3, so position 2 passes type 3, not 2.
                switch (position) {
                    case 0:
                        return createTab(position, 0);
                    case 1:
                        return createTab(position, 1);
                    case 2:
                        return createTab(position, 3);
                }
                return null;
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                if (getActivity() == null) {
                    return null;
                }

                switch (position) {
                    case 0:
                        return getActivity().getString(R.string.msg111);
                    case 1:
                        return getActivity().getString(R.string.msg112);
                    case 2:
                        return getActivity().getString(R.string.msg099);
                }
                return null;
            }
        };
        binding.pager.setAdapter(pagerAdapter);
        binding.pager.addOnPageChangeListener(this);

        // Deferred until the tab strip's queued work runs. The pager is then wired to the tabs,
        // and the first tab gets its initial onTabSelected, because ViewPager does not call
        // onPageSelected for the page it starts on.
        binding.tabs.post(new Runnable() {
            @Override
            public void run() {
                binding.tabs.setupWithViewPager(binding.pager);
                binding.pager.setCurrentItem(0);

                if (tabFragments[0] != null) {
                    tabFragments[0].onTabSelected();
                }
            }
        });

        return binding.getRoot();
    }

    /**
     * FragmentPagerAdapter calls getItem only when its fragment manager holds no fragment for that
     * position, so a tab the manager restores is never stored here.
     */
    HomeTabFragment createTab(int position, int type) {
        HomeTabFragment fragment = HomeTabFragment.newInstance(type);
        tabFragments[position] = fragment;
        return fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Example: selecting position 1 calls onTabSelected on tab 1 and onTabUnselected on tabs 0
        // and 2, skipping any tab not yet created.
        for (int i = 0; i < 3; i++) {
            if (tabFragments[i] == null) {
                continue;
            }
            if (position == i) {
                tabFragments[i].onTabSelected();
            } else {
                tabFragments[i].onTabUnselected();
            }
        }
    }
}
