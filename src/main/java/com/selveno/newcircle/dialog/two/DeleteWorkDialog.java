/*
 * Shows a centred delete-confirmation dialog with a message, a cancel button and a confirm button.
 * The constructor inflates the layout, binds the four text views, fills in the message and sends
 * both buttons' clicks to onClick. Cancel only closes the dialog. Confirm goes through
 * confirmDelete, which closes the dialog if it is showing and then calls the ClickDeleteListener
 * if one is set. The listener field is read at click time, so it must be set before the user taps
 * confirm.
 */
package com.selveno.newcircle.dialog.two;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.selveno.bdviews.dialog.BaseDialog;
import com.selveno.newcircle.R;

public class DeleteWorkDialog extends BaseDialog implements View.OnClickListener{

    public Context context;
    public TextView titleView;
    public TextView messageView;
    public TextView cancelView;
    public TextView confirmView;

    public ClickDeleteListener clickDeleteListener;
    /**
     * initView has to run before either setter does anything. setMessageText and setTitleText
     * silently skip their work while their views are still null.
     */
    public DeleteWorkDialog(Context context,String message){
        super(context);
        initView(context,message);
        initData(context);
    }

    public final void initData(Context context) {

    }

    public final void initView(Context context,String message){
        this.context=context;

        // The layout must be set before the findViewById lookups below. Otherwise they return null
        // and the setOnClickListener calls throw.
        setContentView(R.layout.dialog_delete_work);
        initWindow(true, Gravity.CENTER);

        titleView=(TextView)findViewById(R.id.tv_title);
        messageView=(TextView)findViewById(R.id.tv_message);
        cancelView=(TextView)findViewById(R.id.tv_cancel);
        confirmView=(TextView)findViewById(R.id.tv_confirm);
        setMessageText(message);

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    /**
     * The dialog is dismissed first and the listener is called afterwards, so the callback runs
     * with the dialog already closed. If no listener is set, confirming only dismisses. Calling
     * this directly has the same effect as tapping confirm.
     */
    public void confirmDelete(){
        if(isShowing()){
            dismiss();
        }
        if(null!=clickDeleteListener){
            clickDeleteListener.onConfirm();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from any view other than the two bound buttons fall through both branches and are
        // ignored.
        int id=v.getId();
        if(id==R.id.tv_cancel){
            if(isShowing()){
                dismiss();
            }
        }else if(id==R.id.tv_confirm){
            confirmDelete();
        }
    }

    public interface ClickDeleteListener{
        void onConfirm();
    }

    public void setClickDeleteListener(ClickDeleteListener clickDeleteListener) {
        this.clickDeleteListener = clickDeleteListener;
    }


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
