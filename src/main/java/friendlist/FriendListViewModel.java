package friendlist;

import androidx.fragment.app.Fragment;

/** Placeholder until the help tab comes in: the type its binding names. */
public class FriendListViewModel extends Fragment {
}
