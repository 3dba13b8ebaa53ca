/*
 * Shows a bundled HTML help page in a WebView, titled from the "title" extra; the page name comes
 * from the "help_file" extra and its folder from Util.isJapanese.
 */
package jp.drasavan.werewolfonline.help;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import app.databinding.BaseHelpDetailBinding;
import jp.drasavan.werewolfonline.BaseActivity;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.util.Util;

public class HelpDetailActivity extends BaseActivity {

    private BaseHelpDetailBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_help_detail);
        binding.setActivity(this);

        setSupportActionBar(binding.appBar.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        String strFile = intent.getStringExtra("help_file");
        setTitle(intent.getStringExtra("title"));

        String strUrl;
        if ( Util.isJapanese() ) {
            strUrl = "file:///android_asset/" + "ja/";
        } else {
            strUrl = "file:///android_asset/" + "en/";
        }

        strUrl += strFile + ".html";

        binding.webView.loadUrl(strUrl);
    }
}
