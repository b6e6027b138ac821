// Stand-in for ShareSDK (not served by any registry): sharing goes through Android's share chooser,
// so there is nothing to set up.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }
}
