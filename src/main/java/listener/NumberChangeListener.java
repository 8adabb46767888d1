package listener;

import com.selveno.newcircle.adapter.HotTopIcListAdapter;
import com.selveno.newcircle.dialog.CommentListDialog;
import com.selveno.newcircle.entity.TopIcDetail;

/**
 * Writes the counts the comment list reports back into the topic row it was opened from.
 */
public class NumberChangeListener implements CommentListDialog.NumberChangeListener {

    public final HotTopIcListAdapter adapter;
    public final TopIcDetail item;
    public final int position;

    public NumberChangeListener(HotTopIcListAdapter adapter, TopIcDetail item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onNumberChanged(int click, int virtualClick, int comment) {
        adapter.updateNumbers(item, position, click, virtualClick, comment);
    }
}
