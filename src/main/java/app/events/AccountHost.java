/*
 * Holds one process-wide AccountCallback in a singleton that getInstance creates on its first
 * call. setCallback replaces the stored callback and getCallback returns it, or null if none was
 * set. Callers reach the account, domain, article and audio-list screens through whichever
 * callback is stored.
 */
package app.events;

import android.content.Context;
import com.selveno.bdbase.entity.Article;
import com.selveno.bdbase.entity.Domain;
import java.util.List;
import t1.PlayingAudio;

/**
 * Holder for the account pages and the current account callback. Router copies the callback once when it loads, so MyApplication
 * sets it before anything touches Router.
 */
public class AccountHost {
    public static AccountHost instance;
    public AccountCallback callback;

    public static AccountHost getInstance() {
        if (instance == null) {
            instance = new AccountHost();
        }
        return instance;
    }

    public AccountCallback getCallback() {
        return callback;
    }

    public void setCallback(AccountCallback callback) {
        this.callback = callback;
    }

    /**
     * Each method takes the caller's Context, and getAccountId and getPlayingAudio return values
     * instead of opening a page.
     */
    public interface AccountCallback {
        void openSubpage(Context context, String title, String url);
        void openDomainPage(Context context, Domain domain, String domainUrl, long roleId, boolean isRefresh);
        void openArticleWithFlag(Context context, Article article, boolean onlyOne);
        void openAccountListPage(Context context, List<PlayingAudio> data, int index);
        void openAccountList(Context context, List data);
        void openAccountPage(Context context);
        void openDomainLink(Context context, Domain domain, String domainUrl);
        long getAccountId(Context context);
        PlayingAudio getPlayingAudio(Context context);
    }
}
