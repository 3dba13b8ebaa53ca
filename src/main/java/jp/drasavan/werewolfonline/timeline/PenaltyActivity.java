package jp.drasavan.werewolfonline.timeline;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;

import java.util.HashMap;

import app.databinding.PenaltyBinding;
import jp.drasavan.werewolfonline.BaseActivity;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.model.Player;
import jp.drasavan.werewolfonline.model.VillageInfo;

/**
 * Reports the player passed as "player" in the village "villageInfo" with a reason, through
 * sendpenalty; a sent report finishes with RESULT_OK.
 */
public class PenaltyActivity extends BaseActivity {
    public String reason;
    private PenaltyBinding binding;
    private VillageInfo village;
    private Player target;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_penalty);
        binding.setActivity(this);
        setSupportActionBar(binding.appBar.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.penalty);

        village = getIntent().getParcelableExtra("villageInfo");
        target = getIntent().getParcelableExtra("player");
    }

    private void send() {
        if (reason == null || reason.trim().isEmpty()) {
            showMessage(R.string.penalty_reason_needed);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("village_id", village.id);
        params.put("player_id", target.id);
        params.put("reason", reason);
        FormCommand.send(this, "sendpenalty", params, R.string.penalty_sent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_send, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_send) {
            send();
        }
        return super.onOptionsItemSelected(item);
    }
}
