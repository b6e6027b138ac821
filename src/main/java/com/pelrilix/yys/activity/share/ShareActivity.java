/*
 * Turns a ShareEntity passed in the intent into a plain-text ACTION_SEND shown through the system
 * chooser, then closes itself. The shared text is the title, then the content if it is non-empty,
 * then the url, each on its own line. For example, title "A", empty content and url "u" give
 * "A\nu".
 */
package com.pelrilix.yys.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.model.ShareEntity;

/**
 * 分享：交给系统分享选择器
 */
public class ShareActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareEntity share = (ShareEntity) getIntent().getSerializableExtra("com.example.taojinzi_seller.EXTRA_POST_DATA1");
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, share.title)
                .putExtra(Intent.EXTRA_TEXT, share.title + "\n" + (TextUtils.isEmpty(share.content) ? "" : share.content + "\n") + share.url);
        startActivity(Intent.createChooser(intent, "分享到"));
        // Finishing right away keeps this screen, which has no layout, out of the back stack
        // behind the chooser.
        finish();
    }
}
