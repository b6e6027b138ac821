/*
 * Checks the invite flow that starts from the fourth bottom tab. For a member, the invite row
 * opens a screen showing the member id, the nickname and a QR code. ZXing decodes that code, and
 * the result must equal the user's invite URL. The share button then leads through ShareActivity
 * to a system chooser that wraps a send intent. For a user whose isshare flag is 0, the row only
 * toasts the member-only message. meTab() logs in, builds MainActivity and switches tabs, which
 * both tests do first.
 */
package com.pelrilix.yys.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.pelrilix.yys.BackendTest;
import com.pelrilix.yys.R;
import com.pelrilix.yys.activity.share.ShareActivity;
import com.pelrilix.yys.model.WinWorldUserInfo;
import com.pelrilix.yys.util.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WinWorldInvitationQrCodeActivityTest extends BackendTest {

    private MainActivity meTab() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_bottom4);
        return main;
    }

    @Test
    public void inviteShowsAQrCodeOfTheInviteUrlAndSharesIt() throws Exception {
        MainActivity main = meTab();
        click(main, R.id.ll_yq);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(WinWorldInvitationQrCodeActivity.class.getName(), open.getComponent().getClassName());
        WinWorldInvitationQrCodeActivity a = Robolectric.buildActivity(WinWorldInvitationQrCodeActivity.class, open).setup().get();
        ImageView code = a.findViewById(R.id.iv_code);
        // The QR bitmap is generated asynchronously, so the test waits until the ImageView holds a
        // BitmapDrawable.
        waitFor(() -> code.getDrawable() instanceof BitmapDrawable);

        WinWorldUserInfo me = CommonUtils.getWinUserData();
        assertEquals("" + me.memberId, ((TextView) a.findViewById(R.id.tv_recommend_code)).getText().toString());
        assertEquals(me.nick, ((TextView) a.findViewById(R.id.tv_phone)).getText().toString());
        Bitmap b = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // The pixels are copied row by row into one ARGB int each, the form RGBLuminanceSource
        // takes. HybridBinarizer turns that into black and white for the decoder.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        String decoded = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        assertEquals(me.url, decoded);

        click(a, R.id.tv_share);
        Intent share = shadowOf(a).getNextStartedActivity();
        ShareActivity s = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        Intent chooser = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String title = me.nick + "邀请您加入悦壹生";
        assertEquals(title, send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share text is the title, then a fixed slogan line, then the decoded invite URL, each
        // on its own line.
        assertEquals(title + "\n我为悦壹生代言，摘掉眼镜重塑用眼习惯！\n" + decoded, send.getStringExtra(Intent.EXTRA_TEXT));
        // ShareActivity finishes itself once it has started the chooser.
        assertTrue(s.isFinishing());
    }

    @Test
    public void onlyMembersMayInvite() {
        // Clears the share flag on the first seeded user, the one login() signs in as.
        server.state().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("isshare", 0);
        MainActivity main = meTab();
        click(main, R.id.ll_yq);
        assertEquals("会员才能分享", toast());
        // Drains every started intent, and none may target the QR screen. An intent with no
        // component yields null, which keeps the comparison from throwing.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNotEquals(WinWorldInvitationQrCodeActivity.class.getName(), i.getComponent() == null ? null : i.getComponent().getClassName());
        }
    }
}
