package app.ui;

import androidx.fragment.app.Fragment;

/** Placeholder until the home tab comes in: the type its binding names and what HomeFragment calls. */
public class HomeTabFragment extends Fragment {
  public static HomeTabFragment newInstance(int type) {
    return new HomeTabFragment();
  }

  public void onTabSelected() {
  }

  public void onTabUnselected() {
  }
}
