/*
 * Shows a list of Comment objects in a RecyclerView, one row per comment inflated from
 * lsv_item_comments. onBindViewHolder casts each holder and delegates to onBind. onBind loads the
 * poster's avatar from the admin server, marks the signed-in user's own comments, shows the
 * posting time as relative text, and wires row clicks to an optional OnItemClickListener.
 * onCreateViewHolder sets myApplication, which onBind reads, so binding relies on a holder having
 * been created first.
 */
package com.application.zonacinematime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.zonacinematime.R;
import com.application.zonacinematime.activity.MyApplication;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Comment;
import com.application.zonacinematime.tools.Tools;
import com.squareup.picasso.Picasso;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import java.util.Date;
import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

public class AdapterComment extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Comment> commentList;
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    MyApplication myApplication;

    public AdapterComment(Context context, List<Comment> commentLists) {
        this.context = context;
        this.commentList = commentLists;
    }

    @Override
    public int getItemCount() {
        return commentList.size();
    }

    /**
     * Extends the expandable-recyclerview ChildViewHolder, which is itself a
     * RecyclerView.ViewHolder, so it fits this plain adapter; ButterKnife binds its views in the
     * constructor.
     */
    public class CommentsViewHolder extends ChildViewHolder {
        @BindView(R.id.comment_date)
        TextView comment_date;

        @BindView(R.id.edt_comment_message)
        TextView content;

        @BindView(R.id.user_image)
        ImageView iconUser;

        @BindView(R.id.lyt_parent)
        LinearLayout linearLayout;

        @BindView(R.id.user_name)
        TextView nameUser;

        public CommentsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void onBind(final Comment comment, CommentsViewHolder commentsViewHolder, final int position) {
        if (comment.getImage() != null) {
            // The URL is adminUrl + "upload/avatar/" + the file name with spaces escaped, so "my
            // pic.jpg" becomes upload/avatar/my%20pic.jpg. The image is centre-cropped to 200x200.
            Picasso.get().load(Constants.adminUrl + "upload/avatar/" + comment.getImage().replace(" ", "%20")).resize(200, 200).centerCrop().placeholder(R.drawable.ic_people).into(commentsViewHolder.iconUser);
        } else {
            // A recycled row drops the avatar of the comment it showed before.
            Picasso.get().load((String) null).placeholder(R.drawable.ic_people).into(commentsViewHolder.iconUser);
        }
        // getIsLogin is checked first, so getUserId_2 is compared only for a signed-in user; that
        // user's own comment gets the localized txt_you text in parentheses after the name.
        if (myApplication.getIsLogin() && myApplication.getUserId_2().equals(comment.getUserId())) {
            commentsViewHolder.nameUser.setText(comment.getName() + " (" + context.getResources().getString(R.string.txt_you) + ")");
        } else {
            commentsViewHolder.nameUser.setText(comment.getName());
        }
        // The value given to Date is epoch milliseconds from the comment's date string; PrettyTime
        // renders it relative to now, such as "5 minutes ago".
        PrettyTime prettyTime = new PrettyTime();
        final Date date = new Date(Tools.timeStringtoMilis(comment.getDateTime()));
        commentsViewHolder.comment_date.setText(prettyTime.format(date));
        commentsViewHolder.content.setText(comment.getContent());

        commentsViewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, comment, position, context);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Comment comment = commentList.get(position);
        // The cast holds because onCreateViewHolder only returns CommentsViewHolder.
        onBind(comment, (CommentsViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        myApplication = MyApplication.getInstance();
        return new CommentsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_comments, parent, false));
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Comment comment, int position, Context context);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }
}
