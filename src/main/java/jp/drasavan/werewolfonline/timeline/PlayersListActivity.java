package jp.drasavan.werewolfonline.timeline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;

import java.util.List;

import app.databinding.PlayerItemBaseBinding;
import app.databinding.PlayersListBindingBase;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import jp.drasavan.werewolfonline.BaseActivity;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.model.Player;
import jp.drasavan.werewolfonline.model.VillageInfo;
import jp.drasavan.werewolfonline.util.GameDataLoader;

/**
 * Lists the players of the village passed as "villageInfo"; a row opens PlayerDetailActivity.
 */
public class PlayersListActivity extends BaseActivity {
    private PlayersListBindingBase binding;
    private VillageInfo village;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_players_list);
        binding.setActivity(this);
        setSupportActionBar(binding.appBar.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.players);

        village = getIntent().getParcelableExtra("villageInfo");
        GameDataLoader.getPlayers(this, village.id, 0).subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<List<Player>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(final List<Player> players) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                binding.listView.setAdapter(new PlayerAdapter(players));
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(R.string.msg019);
                    }
                });
    }

    public void onClickPlayer(View view) {
        PlayerItemBaseBinding row = DataBindingUtil.getBinding(view);
        Intent intent = new Intent(this, PlayerDetailActivity.class);
        intent.putExtra("villageInfo", village);
        intent.putExtra("player", row.getPlayer());
        startActivity(intent);
    }

    /** player_list_item rows; the row binding keeps the player, the name and icon are set here. */
    private class PlayerAdapter extends ArrayAdapter<Player> {
        PlayerAdapter(List<Player> players) {
            super(PlayersListActivity.this, 0, players);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PlayerItemBaseBinding row = (convertView == null)
                    ? DataBindingUtil.inflate(getLayoutInflater(), R.layout.player_list_item, parent, false)
                    : DataBindingUtil.getBinding(convertView);
            Player player = getItem(position);
            row.setActivity(PlayersListActivity.this);
            row.setPlayer(player);
            row.nameLabel.setText(player.name);
            row.avatarImage.loadIconUrl(player.getImageUrl());
            row.executePendingBindings();
            return row.getRoot();
        }
    }
}
