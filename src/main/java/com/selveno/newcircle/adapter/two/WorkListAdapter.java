/*
 * Shows a user's posts in a RecyclerView and picks each row's layout from the post's type and
 * cover ratio. The viewer can open a post, its circle or its author, and can like or unlike the
 * post. getItemViewType returns a layout resource id that onCreateViewHolder inflates directly,
 * and every layout is bound through the same ThemeViewHolder. Tapping a video post hands the
 * player the tapped post and every later video post, together with the page and userId set from
 * outside. Like requests go out one at a time, guarded by the shared requesting flag, and a
 * successful reply updates the post in place and redraws only its like views through the
 * "updateZanNumber" payload.
 */
package com.selveno.newcircle.adapter.two;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdconnector.entity.Result;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.image.CircleImageView;
import com.selveno.newcircle.R;
import com.selveno.newcircle.activity.TopicDetailActivity;
import com.selveno.newcircle.activity.two.CircleDetailsActivity;
import com.selveno.newcircle.activity.two.MyHomePageActivity;
import com.selveno.newcircle.activity.two.PicAndTextDetailActivity;
import com.selveno.newcircle.activity.two.VideoPlayActivity;
import com.selveno.newcircle.bean.TopIcDetailNew;
import com.selveno.newcircle.dialog.two.TipDialog;
import com.selveno.newcircle.entity.CircleDetailData;
import com.selveno.newcircle.view.ScaleRelativeLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.circle.CircleApi;
import background.IoScheduler;
import image.ImageLoader;
import mainthread.MainScheduler;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.toast.ToastUtil;
import app.state.AppConfig;

/**
 * Items are held in a raw List and cast to TopIcDetailNew wherever they are used, so every element
 * must be of that type or binding and tapping throw ClassCastException.
 */
public class WorkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    /**
     * The caller's list reference is kept as is, and the adapter changes the posts inside it when
     * like state or counts come back.
     */
    public List items;
    /**
     * Not used for layout; it is only forwarded to VideoPlayActivity as the "page" extra, so
     * setPage should run before a video post is tapped.
     */
    public int page;
    /**
     * One flag for the whole list: while any like or unlike request is in flight, onZanClick
     * ignores taps on every row until onFinish clears it.
     */
    public boolean requesting=false;
    /**
     * Forwarded with the page as the "userId" extra to the video player, and null until setUserId
     * is called.
     */
    public String userId;

    /**
     * Looks up each row view once per inflated row. The same holder serves all layouts from
     * getItemViewType, and binding uses these fields without null checks, so each of those layouts
     * needs every one of these ids.
     */
    public static class ThemeViewHolder extends RecyclerView.ViewHolder {
        public BaseImageView coverImage;
        public BaseImageView videoIcon;
        public TextView title;
        public LinearLayout circleLayout;
        public BaseImageView labelImage;
        public TextView circleName;
        public CircleImageView headerImage;
        public TextView nickname;
        public BaseImageView zanIcon;
        public TextView zanCount;
        public LinearLayout zanLayout;
        public ScaleRelativeLayout violationLayout;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            coverImage=itemView.findViewById(R.id.biv_cover);
            videoIcon=itemView.findViewById(R.id.biv_video);
            title=itemView.findViewById(R.id.tv_title);
            circleLayout=itemView.findViewById(R.id.ll_circle);
            labelImage=itemView.findViewById(R.id.biv_lable);
            circleName=itemView.findViewById(R.id.tv_circle_name);
            headerImage=itemView.findViewById(R.id.civ_header);
            nickname=itemView.findViewById(R.id.tv_nickname);
            zanLayout=itemView.findViewById(R.id.ll_zan);
            zanIcon=itemView.findViewById(R.id.biv_zan);
            zanCount=itemView.findViewById(R.id.tv_zan);
            violationLayout=itemView.findViewById(R.id.rl_violation);
        }
    }

    /**
     * Keeps the caller's context and list; page stays 0 and userId null until their setters run.
     */
    public WorkListAdapter(Context context, List items) {
        this.items=items;
        this.context=context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // viewType is already a layout resource id from getItemViewType, so it is inflated as is,
        // and passing false leaves attaching to the RecyclerView.
        itemView= LayoutInflater.from(parent.getContext()).inflate(viewType,parent,false);
        return new ThemeViewHolder(itemView);
    }

    public void setPage(int page){
        this.page=page;
    }

    public  void setUserId(String userId){
        this.userId=userId;
    }

    /**
     * Returns a layout id rather than a small index. Type 0 always gets the title layout, and
     * other types pick by cover ratio: "3:4" gives item_theme_three_four, "4:3" gives
     * item_theme_four_three, and an empty, null or other ratio such as "16:9" falls back to
     * item_theme_title.
     */
    @Override
    public int getItemViewType(int position) {
        TopIcDetailNew item= (TopIcDetailNew) items.get(position);
        if(item.getType()==0){
            return R.layout.item_theme_title;
        }else{
            if(!TextUtils.isEmpty(item.getCoverRatio())){
                if(item.getCoverRatio().equals("3:4")){
                    return R.layout.item_theme_three_four;
                }else if(item.getCoverRatio().equals("4:3")){
                    return R.layout.item_theme_four_three;
                }else{
                    return R.layout.item_theme_title;
                }
            }else{
                return R.layout.item_theme_title;
            }
        }
    }

    // 点击事件方法
    private void onItemClick(TopIcDetailNew item, int position, View view) {
        // Registers the count listener before starting any screen, so counts reported back from
        // TopicDetailActivity are written into this item and rebind this position.
        TopicDetailActivity.setNumberChangeListener((number, virtualNumber, commentNumber) -> updateCounts(item, position, number, virtualNumber, commentNumber));
        // Type 2 is the video case; every other type, including 0, opens the picture-and-text
        // screen with only the post id.
        if (item.getType() != 2) {
            context.startActivity(new Intent(context, PicAndTextDetailActivity.class).putExtra("themeId", item.getId()));
        } else {
            // Builds the player's queue from the tapped post first, then each later type-2 post in
            // list order. For example, types [1,2,1,2,2] tapped at index 1 give the posts at 1, 3
            // and 4; earlier videos are left out.
            List<TopIcDetailNew> videoThemes = new ArrayList<>();
            videoThemes.add(item);
            for (int i = position + 1; i < items.size(); i++) {
                TopIcDetailNew theme = (TopIcDetailNew) items.get(i);
                if (theme.getType() == 2) {
                    videoThemes.add(theme);
                }
            }
            // The ArrayList is passed as a Serializable extra, so its TopIcDetailNew elements must
            // also be serializable for the Intent to be written.
            context.startActivity(new Intent(context, VideoPlayActivity.class).putExtra("data", (Serializable) videoThemes).putExtra("interface","work").putExtra("page",page).putExtra("userId",userId));
        }
    }

    // 更新计数的方法
    private void updateCounts(TopIcDetailNew item, int position, int number, int virtualNumber, int commentNumber) {
        // Writes the returned click, virtual click and comment counts into the shared item, then
        // asks for a partial rebind of the row with the "updateNumber" payload.
        item.setClick(number);
        item.setVirtualClick(virtualNumber);
        item.setComment(commentNumber);
        notifyItemChanged(position, "updateNumber");
    }

    // 点赞点击事件方法
    private void onZanClick(TopIcDetailNew item, int position, View view) {
        // Uses the same test as the violation overlay in onBindViewHolder: an auditStatus of 2, or
        // neither auditStatus nor reviewStatus equal to 1, blocks liking and shows the brief
        // reason instead. For example, auditStatus 0 with reviewStatus 1 passes, while auditStatus
        // 0 with reviewStatus 0 is blocked.
        if (item.getAuditStatus() == 2 || (item.getAuditStatus() != 1 && item.getReviewStatus() != 1)) {
            new TipDialog(context, item.getViolateReasonBrief()).show();
        } else {
            // like() sets requesting before it returns, so the second check below fails and one
            // tap never sends both a like and an unlike; liked itself only changes once the server
            // answers.
            if (item.getLiked() == 0 && !requesting) {
                like(item, position);
            }
            if (item.getLiked() == 1 && !requesting) {
                cancelLike(item, position);
            }
        }
    }

    // 打开圈子的方法
    private void openCircle(TopIcDetailNew item, View view) {
        // The circle screen gets a fresh CircleDetailData that carries only this post's circle id.
        CircleDetailData circleDetailData = new CircleDetailData();
        circleDetailData.setCircleId(item.getCircleId());
        context.startActivity(new Intent(context, CircleDetailsActivity.class).putExtra("data", circleDetailData));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each bind sets every click listener again, capturing the item and the position passed to
        // this bind.
        if(holder instanceof ThemeViewHolder){
            ThemeViewHolder vHolder= (ThemeViewHolder) holder;
            TopIcDetailNew item= (TopIcDetailNew) items.get(position);
            vHolder.itemView.setOnClickListener(view -> onItemClick(item, position, view));
            int type=item.getType();

            // The title is hidden when null or empty and shown otherwise, so a recycled row never
            // keeps the previous post's visibility.
            if(TextUtils.isEmpty(item.getTitle())){
                vHolder.title.setVisibility(View.GONE);
            }else{
                vHolder.title.setVisibility(View.VISIBLE);
                vHolder.title.setText(item.getTitle());
            }
            vHolder.circleName.setText(item.getCircleName());
            // Only the app named "huludao" gets the #296DCE circle badge background, tint and text
            // colour; other apps keep what the layout defines.
            if(AppConfig.getInstance(context).getAppName().equals("huludao")){
                vHolder.circleLayout.setBackgroundResource(R.drawable.shape_circle_huludao);
                ImageViewCompat.setImageTintList(vHolder.labelImage, ColorStateList.valueOf(Color.parseColor("#296DCE")));
                vHolder.circleName.setTextColor(Color.parseColor("#296DCE"));
            }
            // Passes the default head image for both drawable arguments, so that image shows
            // whenever the author photo is not displayed.
            ImageLoader.loadWithPlaceholder(context, item.getUserPhoto(), vHolder.headerImage, R.mipmap.new_circle_head, R.mipmap.new_circle_head);
            vHolder.headerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyHomePageActivity.launch(context,item.getUserId());
                }
            });
            vHolder.nickname.setText(item.getUserName());
            // The shown count is real plus virtual likes: 3 likes and 2 virtual likes show "5",
            // and a sum of 0 or less leaves the text empty.
            int number=item.getLikes()+item.getVirtualLikes();
            vHolder.zanCount.setText(number>0?number+"":"");
            if(item.getLiked()==1){
                vHolder.zanIcon.setImageResource(R.mipmap.like_yes);
            }else{
                vHolder.zanIcon.setImageResource(R.mipmap.like_no);
            }
            vHolder.zanLayout.setOnClickListener(view -> onZanClick(item, position, view));
            vHolder.circleLayout.setOnClickListener(view -> openCircle(item, view));
            // Type 1 covers come from the first entry of the comma-separated img field, and a null
            // URL is passed when there are none. Type 0 rows set neither the cover nor the video
            // icon here.
            if(type==1){
                List<String> images=splitImages(item.getImg());
                ImageLoader.loadWithPlaceholder(context, images.isEmpty() ? null : images.get(0), vHolder.coverImage, com.selveno.bdviews.R.mipmap.pic_loading, com.selveno.bdviews.R.mipmap.pic_loading);
                vHolder.videoIcon.setVisibility(View.GONE);
            }
            if(type==2){
                ImageLoader.loadWithPlaceholder(context, item.getVideoCover(), vHolder.coverImage, com.selveno.bdviews.R.mipmap.pic_loading, com.selveno.bdviews.R.mipmap.pic_loading);
                vHolder.videoIcon.setVisibility(View.VISIBLE);
            }
            // Shows the violation overlay on the same condition that onZanClick uses to refuse a
            // like.
            if(item.getAuditStatus()==2 || (item.getAuditStatus()!=1 && item.getReviewStatus()!=1)){
                vHolder.violationLayout.setVisibility(View.VISIBLE);

            }else{
                vHolder.violationLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // Empty payloads mean a full rebind, which is delegated to the two-argument version.
        if (payloads.isEmpty()) {
            // 全量刷新
            onBindViewHolder(holder, position);
        } else {
            // 局部刷新
            if (holder instanceof ThemeViewHolder) {
                ThemeViewHolder vHolder = (ThemeViewHolder) holder;
                TopIcDetailNew item = (TopIcDetailNew) items.get(position);
                // Only the first payload is read. "updateZanNumber" redraws the count and icon
                // with the same sum as the full bind and leaves the cover, title and listeners
                // untouched.
                if (payloads.get(0).toString().equals("updateZanNumber")) {
                    int number = item.getLikes() + item.getVirtualLikes();
                    vHolder.zanCount.setText(number > 0 ? number + "" : "");
                    if (item.getLiked() == 1) {
                        vHolder.zanIcon.setImageResource(R.mipmap.like_yes);
                    } else {
                        vHolder.zanIcon.setImageResource(R.mipmap.like_no);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the shared immutable empty list for null or empty text, and otherwise a fixed-size
     * list backed by the split array. String.split drops trailing empty entries, so "a.jpg,b.jpg,"
     * gives [a.jpg, b.jpg].
     */
    private List splitImages(String text){
        List list= Collections.EMPTY_LIST;
        if(text!=null && !text.isEmpty()){
            String[] images=text.split(",");
            list= Arrays.asList(images);
        }
        return list;
    }

    //点赞取消
    private void cancelLike(TopIcDetailNew item,int position){

        // Set before subscribing, so onZanClick ignores further taps until onFinish clears the
        // flag.
        requesting=true;
        // The request runs on the IO scheduler and its callbacks on the main thread, so the item
        // changes and notifyItemChanged happen on the UI thread.
        RetrofitFactory.forApp(context).getRetrofit().create(CircleApi.class)
                .cancelThemeLike(item.getId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {
                    @Override
                    public void onSuccess(Object o) {
                        Result result= (Result) o;
                        // Only code 200 changes local state: liked goes to 0 and the real like
                        // count drops by one (5 to 4), with virtual likes left as they are. Any
                        // other code shows the server message and keeps the row as it was.
                        if(result.getCode().intValue()==200){
                            item.setLiked(0);
                            item.setLikes(item.getLikes()-1);
                            notifyItemChanged(position,"updateZanNumber");
                        }else{
                            ToastUtil.showToast(result.getMsg());
                        }

                    }

                    @Override
                    public void onFinish() {
                        // Clears the shared guard so the next like or unlike on any row can start.
                        requesting=false;
                    }
                });
    }

    /**
     * Mirrors cancelLike: on code 200, liked becomes 1 and likes rises by one (4 to 5), then only
     * the like views are redrawn.
     */
    private void like(TopIcDetailNew item,int position){
        requesting=true;
        RetrofitFactory.forApp(context).getRetrofit().create(CircleApi.class)
                .likeTheme(item.getId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {
                    @Override
                    public void onSuccess(Object o) {
                        Result result= (Result) o;
                        if(result.getCode().intValue()==200){
                            item.setLiked(1);
                            item.setLikes(item.getLikes()+1);
                            notifyItemChanged(position,"updateZanNumber");

                        }else{
                            ToastUtil.showToast(result.getMsg());
                        }

                    }

                    @Override
                    public void onFinish() {
                        requesting=false;
                    }
                });
    }

}
