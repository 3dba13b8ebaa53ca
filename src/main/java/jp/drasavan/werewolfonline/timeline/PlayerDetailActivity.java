package jp.drasavan.werewolfonline.timeline;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import app.databinding.PlayerDetailBinding;
import event.TimelineInitEvent;
import event.TimelineUpdateEvent;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.friend.UserViewActivity;
import jp.drasavan.werewolfonline.model.Player;
import jp.drasavan.werewolfonline.model.Timeline;
import jp.drasavan.werewolfonline.model.Tweet;
import jp.drasavan.werewolfonline.model.TweetMessage;
import jp.drasavan.werewolfonline.model.UserInfo;
import jp.drasavan.werewolfonline.util.GameDataLoader;

/**
 * One player of a village ("villageInfo", "player"): the player, the user behind them and their
 * posts, page by page through Timeline; the menu reports the player.
 */
public class PlayerDetailActivity extends BaseTimelineActivity {
    private PlayerDetailBinding binding;
    private Player target;
    private UserInfo user;
    private Timeline timeline = new Timeline();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_player_detail);
        binding.setActivity(this);
        setSupportActionBar(binding.appBarBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        village = getIntent().getParcelableExtra("villageInfo");
        target = getIntent().getParcelableExtra("player");
        village.mPlayers.add(target);
        setTitle(target.name);
        binding.setPlayer(target);
        binding.name.setText(target.name);
        binding.avatarImage.loadIconUrl(target.getImageUrl());

        itemLayout = R.layout.tweet_cell;
        initAdapter();
        binding.timelineRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.timelineRecyclerView.setAdapter(adapter);
        // The next page is asked for once the list is scrolled to its end.
        binding.timelineRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(1)) {
                    timeline.loadMoreTimeline(PlayerDetailActivity.this);
                }
            }
        });
        timeline.initTimelineWithPlayer(this, target.id, village.id);

        GameDataLoader.getUserInfo(this, target.user_id).subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<UserInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(final UserInfo userInfo) {
                        user = userInfo;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                binding.userNameText.setText(userInfo.name);
                                binding.userImage.loadIconUrl(userInfo.getImageUrl());
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(R.string.msg019);
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onTimelineInit(TimelineInitEvent event) {
        showPage(true, timeline.mTweetArray);
    }

    @Subscribe
    public void onTimelineUpdate(TimelineUpdateEvent event) {
        showPage(false, timeline.mTweetArray);
    }

    /**
     * The first page replaces the list; later pages, older posts, go below it. The page is taken
     * on the loading thread, as the next load replaces it.
     */
    private void showPage(final boolean first, final List<Tweet> page) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tweets == null) {
                    return;
                }
                if (first) {
                    tweets.clear();
                }
                for (Tweet row : page) {
                    tweets.add(new TweetMessage(row, target));
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void bindMessage(TweetMessage tweet) {
    }

    public void onClickPlayerInfo(View view) {
        if (user != null) {
            Intent intent = new Intent(this, UserViewActivity.class);
            intent.putExtra("userInfo", user);
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_player_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_penalty) {
            Intent intent = new Intent(this, PenaltyActivity.class);
            intent.putExtra("villageInfo", village);
            intent.putExtra("player", target);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
