/*
 * Shows a centred message dialog with cancel and confirm buttons, built the same way as the delete
 * dialog but with no callback interface. The constructor inflates the layout, binds the text views
 * and registers this object as the click handler for both buttons. Both buttons end up only
 * dismissing the dialog.
 */
package com.selveno.newcircle.dialog.two;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.selveno.bdviews.dialog.BaseDialog;
import com.selveno.newcircle.R;

public class TipDialog extends BaseDialog implements View.OnClickListener{

    public Context context;
    public TextView titleView;
    public TextView messageView;
    public TextView cancelView;
    public TextView confirmView;
    public TipDialog(Context context,String messageText){
        super(context);
        initView(context,messageText);
        initData(context);
    }

    private void initData(Context context) {
    }

    private void initView(Context context,String messageText) {
        this.context=context;

        setContentView(R.layout.dialog_tip);
        initWindow(true, Gravity.CENTER);

        titleView=(TextView)findViewById(R.id.tv_title);
        messageView=(TextView)findViewById(R.id.tv_message);
        cancelView=(TextView)findViewById(R.id.tv_cancel);
        confirmView=(TextView)findViewById(R.id.tv_confirm);

        // A null or empty message leaves the layout's own text in place. setMessageText, by
        // contrast, sets whatever it is given.
        if(!TextUtils.isEmpty(messageText)){
            messageView.setText(messageText);
        }

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    /**
     * This only closes the dialog and notifies nothing. A caller therefore cannot tell confirm
     * apart from cancel.
     */
    public void confirm(){
        if(isShowing()){
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id==R.id.tv_cancel){
            if(isShowing()){
                dismiss();
            }
        }else if(id==R.id.tv_confirm){
            confirm();
        }
    }

    /**
     * The null check matters only before initView has run; after construction the view is bound.
     */
    public void setMessageText(String messageText){
        if(null!=messageView){
            messageView.setText(messageText);
        }
    }

    public void setTitleText(String titleText){
        if(null!=titleView){
            titleView.setText(titleText);
        }
    }
}
