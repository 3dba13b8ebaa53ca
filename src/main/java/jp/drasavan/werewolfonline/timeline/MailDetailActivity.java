/*
 * Shows one Mail passed in the "mail" extra, binding it to the layout and using mail.title as the
 * screen title. For mails of kind 1, mail.value chooses one of six drawables, decoded into a
 * Bitmap for iconView; other kinds hide iconView. onDestroy recycles that Bitmap and clears the
 * view.
 */
package jp.drasavan.werewolfonline.timeline;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import jp.drasavan.werewolfonline.BaseActivity;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.model.Mail;

import app.databinding.MailDetailBaseBinding;

/**
 * 
 * メールの詳細を表示するアクティビティ。
 *
 */
public class MailDetailActivity extends BaseActivity {
	private Mail mail;

    private MailDetailBaseBinding binding;

    private Bitmap icon;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_mail_detail);
        binding.setActivity(this);
        // The mail extra is required, because mail.title and mail.kind are read without a null
        // check.
        mail = getIntent().getParcelableExtra("mail");
		binding.setMail(mail);

		setSupportActionBar(binding.appBar.toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(mail.title);

        if (mail.kind == 1) {
            Resources res = getResources();
            // Any bitmap held earlier is recycled before a new one is decoded.
            if (icon != null) {
                icon.recycle();
            }
            // On a fresh screen, a value outside 1 to 6 leaves icon null, so iconView is made
            // visible but shows nothing.
            switch (mail.value) {
                case 1:
                    icon = BitmapFactory.decodeResource(res, R.drawable.villager);
                    break;
                case 2:
                    icon = BitmapFactory.decodeResource(res, R.drawable.werewolf);
                    break;
                case 3:
                    icon = BitmapFactory.decodeResource(res, R.drawable.seer);
                    break;
                case 4:
                    icon = BitmapFactory.decodeResource(res, R.drawable.madman);
                    break;
                case 5:
                    icon = BitmapFactory.decodeResource(res, R.drawable.knight);
                    break;
                case 6:
                    icon = BitmapFactory.decodeResource(res, R.drawable.psychic);
                    break;
            }
            // The old drawable and bitmap are cleared from the view before the new bitmap is set.
            binding.iconView.setImageDrawable(null);
            binding.iconView.setImageBitmap(null);
            binding.iconView.setImageBitmap(icon);
            binding.iconView.setVisibility(View.VISIBLE);
        } else {
            binding.iconView.setVisibility(View.GONE);
        }

	}

	public void onDestroy() {
        // Recycling frees the decoded bitmap's pixel memory when the screen closes, and the view's
        // references to it are cleared as well.
        if (icon != null) {
            icon.recycle();
        }
        binding.iconView.setImageDrawable(null);
        binding.iconView.setImageBitmap(null);
        super.onDestroy();
    }
}
