/*
 * Shows a one-line village status and tints the bar by vote state. setupInfo stores the
 * VillageInfo and fills statusLabel from its status. setupVote then reads that stored status to
 * set clockLabel, the text colours and the background, so setupInfo must run at least once before
 * setupVote. Both methods post their work to the UI thread through the hosting Activity, so they
 * can be called from any thread and run in the order they were posted.
 */
package jp.drasavan.werewolfonline.timeline.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.databinding.StatusLabelsBaseBinding;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.model.VillageInfo;
import jp.drasavan.werewolfonline.util.Util;

public class ClockView extends LinearLayout {
    private StatusLabelsBaseBinding binding;
    private VillageInfo villageInfo;

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates R.layout.clock_view and attaches it to this LinearLayout; the binding is kept
        // for every later label and colour update.
        binding = DataBindingUtil.inflate(inflater, R.layout.clock_view, this, true);
    }

    public void setupInfo(final VillageInfo info) {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stored on the UI thread, so a setupVote runnable posted later to the same thread
                // sees it.
                villageInfo = info;
                String timeStr;
                // Status 1 and 0 each show a label followed by a time formatted in the device's
                // zone. Status 2 and any other value show fixed messages with no time.
                switch (villageInfo.status) {
                    case 1: {
                        timeStr = Util.formatLocalTime(villageInfo.update_schedule1);
                        binding.statusLabel.setText(String.format("%s %s", getContext().getString(R.string.voting_deadline), timeStr));
                        break;
                    }
                    case 0: {
                        timeStr = Util.formatLocalTime(villageInfo.start_schedule);
                        binding.statusLabel.setText(String.format("%s %s", getContext().getString(R.string.start_time), timeStr));
                        break;
                    }
                    case 2: {
                        binding.statusLabel.setText(getContext().getString(R.string.msg006));
                        break;
                    }
                    default: {
                        binding.statusLabel.setText(getContext().getString(R.string.msg007));
                        break;
                    }
                }
            }
        });
    }

    public void setupVote(final boolean voted) {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every branch below replaces this 0, so the colour lookup never receives it.
                int colorResId = 0;
                // Only status 1 tints by vote: not voted gives colorNeedVote with white text, and
                // voted gives the normal background with colorText. Any other status empties
                // clockLabel and restores the normal colours.
                if (villageInfo.status == 1) {
                    if (voted == false) {
                        colorResId = R.color.colorNeedVote;
                        binding.clockLabel.setText(getContext().getString(R.string.msg009));
                        binding.clockLabel.setTextColor(getContext().getResources().getColor(R.color.colorWhite));
                        binding.statusLabel.setTextColor(getContext().getResources().getColor(R.color.colorWhite));
                    } else {
                        colorResId = R.color.colorBGClockView;
                        binding.clockLabel.setText(getContext().getString(R.string.msg008));
                        binding.clockLabel.setTextColor(getContext().getResources().getColor(R.color.colorText));
                        binding.statusLabel.setTextColor(getContext().getResources().getColor(R.color.colorText));
                    }
                } else {
                    binding.clockLabel.setText("");
                    binding.statusLabel.setTextColor(getContext().getResources().getColor(R.color.colorText));
                    colorResId = R.color.colorBGClockView;
                }
                // Set on the binding's root, so the whole bar changes colour.
                binding.getRoot().setBackgroundColor(ContextCompat.getColor(getContext(),colorResId));
            }
        });
    }
}
