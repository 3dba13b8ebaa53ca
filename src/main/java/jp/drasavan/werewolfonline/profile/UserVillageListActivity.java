/*
 * Hosts a UserVillageListFragment in the container view and sets the screen title from the "title"
 * extra. The "mode" int extra is handed to the fragment, with 0 when it is absent.
 * finishWithVillage returns the chosen id to the caller as the "village_id" extra with RESULT_OK.
 */
package jp.drasavan.werewolfonline.profile;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import jp.drasavan.werewolfonline.BaseActivity;
import jp.drasavan.werewolfonline.R;

import app.databinding.UserVillageListBinding;

import profile.UserVillageListFragment;

public class UserVillageListActivity extends BaseActivity {
    UserVillageListFragment listFragment;
    UserVillageListBinding binding;

    public void finishWithVillage(String villageID) {
        Intent intent = new Intent();
        intent.putExtra("village_id", villageID);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_village_list);
        binding.setActivity(this);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        int mode = intent.getIntExtra("mode", 0);

        setTitle(title);
        setSupportActionBar(binding.appBar.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listFragment = new UserVillageListFragment();
        // mode is set before the transaction is committed, and the commit runs asynchronously, so
        // the value is in place before the fragment builds its views.
        listFragment.mode = mode;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, listFragment);
        transaction.commit();
    }
}
