/*
 * Fetches the user's invitation info from the backend and shows the invite code, the number of
 * users invited and the points earned. initView binds the views, then initData wires the buttons,
 * shows or hides the record block and starts the request. A successful reply is kept in info,
 * which the copy button reads, so copying works only after it arrives. Back and copy share one
 * click handler, which tells them apart by view identity.
 */
package com.selveno.bdintegral.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdintegral.R;

import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.toast.ToastUtil;
import background.IoScheduler;
import io.reactivex.rxjava3.core.Observable;
import mainthread.MainScheduler;
import retrofit2.http.GET;

/**
 * The signed-in user's invitation: their invite code (copied with one tap), how many users they
 * invited and the points that earned. showCount false hides the count and points.
 */
public class InviteActivity extends BaseActivity implements View.OnClickListener {
    public static final String SHOW_COUNT = "showCount";

    public ImageView backButton;
    public TextView codeText;
    public TextView countText;
    public TextView integralText;
    public View copyButton;
    public View countContainer;
    public InviteInfo info;

    public static void start(Context context, boolean showCount) {
        Intent intent = new Intent(context, InviteActivity.class);
        intent.putExtra(SHOW_COUNT, showCount);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_invite);
        backButton = findViewById(R.id.back_btn);
        codeText = findViewById(R.id.invite_code);
        countText = findViewById(R.id.invite_count);
        integralText = findViewById(R.id.invite_integral);
        copyButton = findViewById(R.id.copy_code_btn);
        countContainer = findViewById(R.id.invite_record);
    }

    @Override
    public void initData() {
        backButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        // A missing extra defaults to true, so the record block shows. GONE also removes the space
        // the block takes, not just its content.
        countContainer.setVisibility(getIntent().getBooleanExtra(SHOW_COUNT, true) ? View.VISIBLE : View.GONE);
        // subscribeOn runs the GET on the IO scheduler, and observeOn delivers onSuccess on the
        // main scheduler, the thread where the text views can be updated.
        RetrofitFactory.forApp(this).getRetrofit().create(InviteApi.class).getInviteInfo()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<InviteInfo>>(this) {
                    @Override
                    public void onSuccess(Result<InviteInfo> result) {
                        // Only code 200 with non-null data fills the screen. Any other reply shows
                        // the backend's message as a toast and leaves info null.
                        if (result.getCode() == 200 && result.getData() != null) {
                            info = result.getData();
                            codeText.setText(info.code);
                            countText.setText(String.valueOf(info.count));
                            integralText.setText(String.valueOf(info.integral));
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == copyButton && info != null) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // "invite" is only the clip's label; the clipboard holds the code itself as plain
            // text.
            clipboard.setPrimaryClip(ClipData.newPlainText("invite", info.code));
            ToastUtil.showToast("邀请码已复制");
        }
    }

    public static class InviteInfo {
        public String code;
        public int count;
        public long integral;
    }

    /**
     * Retrofit builds the GET call from this interface, and the path resolves against the base URL
     * of the app's Retrofit instance.
     */
    public interface InviteApi {
        @GET("integral/api/invite/info")
        Observable<Result<InviteInfo>> getInviteInfo();
    }
}
