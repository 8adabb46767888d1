/*
 * Shows a feed of topics in one of three layouts: a title layout for type 0, or a 3:4 or 4:3 cover
 * layout picked from the cover ratio. All three are bound through ThemeViewHolder because they
 * share view ids. A full bind fills in text, images and click handlers. A like or unlike tap sends
 * a CircleApi request on the IO scheduler and handles the result on the main thread. On success it
 * updates the topic and calls notifyItemChanged with the "updateZanNumber" payload, which the
 * three-argument onBindViewHolder handles by refreshing only the like count and icon. Row taps are
 * handed to ItemClickListener.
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

import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.image.CircleImageView;
import com.selveno.newcircle.R;
import com.selveno.newcircle.activity.two.CircleDetailsActivity;
import com.selveno.newcircle.activity.two.MyHomePageActivity;
import com.selveno.newcircle.bean.TopIcDetailNew;
import com.selveno.newcircle.entity.CircleDetailData;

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

public class HottestListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be non-null and hold only TopIcDetailNew objects, since getItemCount and the casts use
     * it directly.
     */
    public List items;
    public final Context context;
    /**
     * A single flag for the whole adapter: while any like or unlike request is pending, like taps
     * on every row are ignored until onFinish clears it.
     */
    public boolean isLiking=false;
    /**
     * Stays empty unless a stored user exists and the connector reports a logged-in session.
     */
    public  String userId="";

    public HottestListAdapter(Context context, List items) {
        this.items = items;
        this.context = context;
        User user=UserSave.getUser(context);
        if (user!=null&& ConnectorData.isLoggedIn(context)){
            userId=user.getId();
        }

    }





    /**
     * Sets isLiking before sending, and onFinish resets it. On code 200 the topic is marked not
     * liked and its real like count drops by one before the row is refreshed; any other code shows
     * the server message. The position is the one captured at bind time.
     */
    private void cancelLike(final TopIcDetailNew topic,final int position){
        isLiking=true;
        RetrofitFactory.forApp(context)
                .getRetrofit()
                .create(CircleApi.class)
                .cancelThemeLike(topic.getId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {
                    @Override
                    public void onFinish() {
                        isLiking=false;
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleResult((Result) o);
                    }

                    public void handleResult(Result result){
                        if (result.getCode()==200){
                            topic.setLiked(0);
                            topic.setLikes(topic.getLikes()-1);
                            notifyItemChanged(position,"updateZanNumber");
                        }else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }
                });
    }

    /**
     * 将以','分割的字符串转成list
     */
    private List splitImages(String imgStr) {
        // For example "a.jpg,b.jpg" gives two entries and null or "" gives the empty list. split
        // drops trailing empty parts but keeps empty middle ones, and the list returned has a
        // fixed size.
        return imgStr == null || imgStr.isEmpty() ? Collections.EMPTY_LIST : Arrays.asList(imgStr.split(","));
    }

    /**
     * Mirrors cancelLike: on code 200 it marks the topic liked and adds one to its real like count
     * before refreshing the row.
     */
    private void like(final TopIcDetailNew topic, final int position){
        isLiking=true;
        RetrofitFactory.forApp(context)
                .getRetrofit()
                .create(CircleApi.class)
                .likeTheme(topic.getId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {
                    @Override
                    public void onFinish() {
                        isLiking=false;
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleResult((Result) o);
                    }

                    public void handleResult(Result result){
                        if (result.getCode()==200){
                            topic.setLiked(1);
                            topic.setLikes(topic.getLikes()+1);
                            notifyItemChanged(position,"updateZanNumber");
                        }else {
                            ToastUtil.showToast(result.getMsg());
                        }

                    }
                });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Type 0 always gets the title layout; other types get a cover layout only for the exact
        // ratio strings "3:4" or "4:3". For example, type 1 with ratio "1:1" or no ratio falls
        // back to the title layout.
        TopIcDetailNew channelTopIc=(TopIcDetailNew)items.get(position);
        if (channelTopIc.getType()==0){
            return R.layout.item_theme_title;
        }else{
            if (!TextUtils.isEmpty(channelTopIc.getCoverRatio())){
                if (channelTopIc.getCoverRatio().equals("3:4")){
                    return R.layout.item_theme_three_four;
                }else if(channelTopIc.getCoverRatio().equals("4:3")){
                    return R.layout.item_theme_four_three;
                }
            }
        }
        return R.layout.item_theme_title;

    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // Without a payload this is a full rebind. Otherwise only the first payload is checked,
        // and only "updateZanNumber" changes anything.
        if(payloads.isEmpty()){
            onBindViewHolder(holder,position);
            return;
        }
        if(holder instanceof ThemeViewHolder){
            ThemeViewHolder channelTopicViewHolder=(ThemeViewHolder) holder;
            final TopIcDetailNew channelTopIc=(TopIcDetailNew)items.get(position);

            if(payloads.get(0).toString().equals("updateZanNumber")) {

               // The shown count is real plus virtual likes, so 3 and 10 show "13"; a total of 0
               // or less shows blank.
               int likes=channelTopIc.getLikes()+channelTopIc.getVirtualLikes();
                channelTopicViewHolder.likeCountView.setText(likes>0?likes+"":"");
                // A liked value other than 0 or 1 leaves the icon as it was.
                if(channelTopIc.getLiked()==0){
                    channelTopicViewHolder.likeIconView.setImageResource(R.mipmap.like_no);
                }
                if(channelTopIc.getLiked()==1){
                    channelTopicViewHolder.likeIconView.setImageResource(R.mipmap.like_yes);
                }

            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is the layout id, so it is inflated directly. findViewById returns null
        // for ids a layout lacks, so each of the three layouts needs every id that binding
        // touches.
        View rootView= LayoutInflater.from(parent.getContext()).inflate(viewType,parent,false);
        return new ThemeViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ThemeViewHolder) {
            ThemeViewHolder channelTopicViewHolder=(ThemeViewHolder) holder;
            final TopIcDetailNew topic = (TopIcDetailNew) items.get(position);

            // The listener gets this bind's topic and position, which it later uses to start the
            // detail screen and refresh this row.
            channelTopicViewHolder.itemView.setOnClickListener(new ItemClickListener(this,topic,position));

            if(TextUtils.isEmpty(topic.getTitle())){
                channelTopicViewHolder.titleView.setVisibility(View.GONE);
            }else{
                channelTopicViewHolder.titleView.setVisibility(View.VISIBLE);
                channelTopicViewHolder.titleView.setText(topic.getTitle());
            }
            channelTopicViewHolder.circleNameView.setText(topic.getCircleName());
            // Only for one specific app name does the circle chip get a different background and a
            // fixed tint for its label and text.
            if (AppConfig.getInstance(context).getAppName().equals("huludao")){
                channelTopicViewHolder.circleLayout.setBackgroundResource(R.drawable.shape_circle_huludao);
                ImageViewCompat.setImageTintList(channelTopicViewHolder.labelView, ColorStateList.valueOf(Color.parseColor("#296DCE")));
        
                channelTopicViewHolder.circleNameView.setTextColor(Color.parseColor("#296DCE"));

            }
            ImageLoader.loadWithPlaceholder(context, topic.getUserPhoto(), channelTopicViewHolder.avatarView, com.selveno.newcircle.R.mipmap.new_circle_head, com.selveno.newcircle.R.mipmap.new_circle_head);
            channelTopicViewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
            
                    MyHomePageActivity.launch(context,topic.getUserId());
                }
            });
            channelTopicViewHolder.nicknameView.setText(topic.getUserName());
            int likes=topic.getLikes()+topic.getVirtualLikes();
            channelTopicViewHolder.likeCountView.setText(likes>0?likes+"":"");
            if(topic.getLiked()==0){
                channelTopicViewHolder.likeIconView.setImageResource(R.mipmap.like_no);
            }
            if(topic.getLiked()==1){
                channelTopicViewHolder.likeIconView.setImageResource(R.mipmap.like_yes);
            }
            channelTopicViewHolder.likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // liked changes only later, on the main thread when a request succeeds, and
                   // like or cancelLike sets isLiking first. So at most one branch sends a request
                   // per tap.
                   if(topic.getLiked()==0){
                       if (!isLiking){
                           like(topic,position);
                       }
                   }
                   if(topic.getLiked()==1){
                       if (!isLiking){
                           cancelLike(topic,position);
                       }
                   }
                }
            });
            channelTopicViewHolder.circleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CircleDetailData circleDetailData=new CircleDetailData();
                    circleDetailData.setCircleId(topic.getCircleId());
                    context.startActivity(new Intent(context, CircleDetailsActivity.class).putExtra("data",circleDetailData));
                }
            });
            // Type 1 uses the first image of the comma-separated list and hides the video badge.
            // Type 2 uses the video cover and shows the badge. Other types leave the cover
            // untouched.
            int type = topic.getType();
            int placeholderRes = com.selveno.bdviews.R.mipmap.pic_loading;
            if (type == 1) {
                List images = splitImages(topic.getImg());
                // With no images a null URL is passed, which leaves the placeholder handling to
                // ImageLoader.
                ImageLoader.loadWithPlaceholder(context, images.isEmpty() ? null : (String) images.get(0), channelTopicViewHolder.coverView, placeholderRes, placeholderRes);
                channelTopicViewHolder.videoView.setVisibility(View.GONE);
            }

            if (type == 2) {
                ImageLoader.loadWithPlaceholder(context, topic.getVideoCover(), channelTopicViewHolder.coverView, placeholderRes, placeholderRes);
                channelTopicViewHolder.videoView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Shared by all three topic layouts; the like views use the ids ll_zan, biv_zan and tv_zan.
     */
    public static class ThemeViewHolder extends RecyclerView.ViewHolder {
        public BaseImageView coverView;
        public BaseImageView videoView;
        public TextView titleView;
        public LinearLayout circleLayout;
        public BaseImageView labelView;
        public TextView circleNameView;
        public CircleImageView avatarView;
        public LinearLayout likeLayout;
        public BaseImageView likeIconView;
        public TextView likeCountView;
        public TextView nicknameView;

        public ThemeViewHolder(View rootView) {
            super(rootView);
            coverView = rootView.findViewById(R.id.biv_cover);
            videoView = rootView.findViewById(R.id.biv_video);
            titleView = rootView.findViewById(R.id.tv_title);
            circleLayout = rootView.findViewById(R.id.ll_circle);
            labelView = rootView.findViewById(R.id.biv_lable);
            circleNameView = rootView.findViewById(R.id.tv_circle_name);
            avatarView = rootView.findViewById(R.id.civ_header);
            likeLayout = rootView.findViewById(R.id.ll_zan);
            likeIconView = rootView.findViewById(R.id.biv_zan);
            likeCountView = rootView.findViewById(R.id.tv_zan);
            nicknameView = rootView.findViewById(R.id.tv_nickname);
        }
    }
}
