package friendlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.databinding.FragmentHelpBinding;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.help.HelpDetailActivity;

/**
 * The help tab: lists the help pages and opens one in HelpDetailActivity.
 */
public class HelpFragment extends Fragment {

    /** Asset names under assets/{ja,en}/, in the order of R.array.help_titles. */
    private static final String[] HELP_FILES = {"rules", "roles", "howtoplay"};

    private FragmentHelpBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_help, container, false);
        binding.setViewModel(this);

        // Final so the click listener reads the same titles later.
        final String[] titles = getResources().getStringArray(R.array.help_titles);
        binding.listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
        binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), HelpDetailActivity.class);
                // A position indexes both arrays, so a title past the third has no file and
                // throws; both arrays must stay the same length.
                intent.putExtra("help_file", HELP_FILES[position]);
                intent.putExtra("title", titles[position]);
                startActivity(intent);
            }
        });
        return binding.getRoot();
    }
}
