/*
 * Dialog subclass that passes null to BaseDialog's constructor.
 */
package com.news.yingtianxia.view;

import com.selveno.bdviews.dialog.BaseDialog;

public class NoticePopDialog extends BaseDialog {
    protected NoticePopDialog() {
        super(null);
    }
}
