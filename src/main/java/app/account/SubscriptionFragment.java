/*
 * Opens the given address in a WebView with JavaScript on and watches every navigation. The first
 * address with a user_id query parameter closes the fragment and goes to the listener. The action
 * bar's back item and the system back both deliver null. deliver clears the listener before
 * calling it, so only one result arrives even if several exit paths fire.
 */
package app.account;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;

/**
 * Web page for a purchase address. The listener gets the address the page returns to (the one
 * carrying user_id), or null when the page is left with back.
 */
public class SubscriptionFragment extends BaseFragment {

    public interface ResultListener {
        void onResult(String resultUrl);
    }

    private final String url;
    private ResultListener listener;

    public SubscriptionFragment(String url) {
        this.url = url;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(LocaleController.getString(R.string.VidogramPremiumTitle));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // Id -1 is the action bar's back button.
                if (id == -1) {
                    finishFragment();
                    deliver(null);
                }
            }
        });

        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String nextUrl) {
                // For example, an address ending in ?user_id=42 ends the page and is delivered. An
                // address without the parameter returns false, so the WebView loads it as usual.
                if (Uri.parse(nextUrl).getQueryParameter("user_id") != null) {
                    finishFragment();
                    deliver(nextUrl);
                    // Returning true keeps the WebView from loading the return address itself.
                    return true;
                }
                return false;
            }
        });
        webView.loadUrl(url);
        fragmentView = webView;
        return fragmentView;
    }

    @Override
    public boolean onBackPressed() {
        deliver(null);
        return true;
    }

    private void deliver(String resultUrl) {
        // The listener is copied and then nulled, so a later exit path finds nothing to call.
        ResultListener result = listener;
        // The result is given once.
        listener = null;
        if (result != null) {
            result.onResult(resultUrl);
        }
    }
}
