/*
 * Supplies one page to SnapPageLayout, returning the given root view and judging its top edge from
 * the scroll offset of the NativeWebView found under R.id.webview.
 */
package com.pelrilix.yys.customui.snapscrollview;

import android.content.Context;
import android.view.View;

import com.pelrilix.yys.R;
import com.pelrilix.yys.customui.webview.NativeWebView;

public class ProductDetail2 implements SnapPageLayout.McoySnapPage {
    private View rootView = null;
    private Context context;

    public ProductDetail2(Context context, View rootView){
        this.context = context;
        this.rootView = rootView;
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public boolean isAtTop() {
        // Any exception, such as a missing view or a failed cast, counts as being at the top.
        try {
            NativeWebView webView = (NativeWebView) rootView.findViewById(R.id.webview);
            int scroolY = webView.getScrollY();
            if(scroolY > 0)
                return false;
        }
        catch (Exception e){
            return true;
        }
        return true;
    }


    @Override
    public boolean isAtBottom() {
        // Always false, so this page never reports reaching its bottom.
        return false;
    }

    private int count = 0;
}
