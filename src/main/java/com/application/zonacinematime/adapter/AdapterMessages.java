/*
 * Shows a list of Message objects in a RecyclerView, reusing the comment-row layout
 * lsv_item_comments. onBindViewHolder picks the displayed name and avatar from the message's role,
 * then fills in the relative send time and the text. Row clicks go to an optional
 * OnItemClickListener. setListData swaps in a new list and resetListData empties the held one in
 * place; each is followed by a full redraw.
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
import com.application.zonacinematime.model.Message;
import com.application.zonacinematime.tools.Tools;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

public class AdapterMessages extends RecyclerView.Adapter<AdapterMessages.ViewHolder> {

    private List<Message> list;
    private Context context;
    private OnItemClickListener onItemClickListener;
    MyApplication myApplication;

    public AdapterMessages(Context context, List<Message> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Message message = list.get(position);
        // A null role throws here. A role other than "user" or "admin" sets neither name nor
        // picture, so a recycled row keeps the old ones. A message without a picture shows the
        // placeholder, not the avatar of the message the row showed before.
        if(message.getRole().equals("user")){
            // For a name X and a txt_you of "you", the row reads "X (you)". The avatar URL is
            // adminUrl + "upload/avatar/" + the file name with spaces escaped as %20,
            // centre-cropped to 200x200.
            holder.nameUser.setText(message.getName()+" ("+context.getResources().getString(R.string.txt_you)+")");
            if(message.getImage()!=null) {
                Picasso.get().load(Constants.adminUrl + "upload/avatar/" + message.getImage().replace(" ", "%20")).resize(200, 200).centerCrop().placeholder(R.drawable.ic_people).into(holder.imageUser);
            } else {
                Picasso.get().load((String) null).placeholder(R.drawable.ic_people).into(holder.imageUser);
            }
        }else if(message.getRole().equals("admin")){
            // The name is the fixed text "Administrator" and the avatar file is always admin.jpg;
            // the message's own image only decides whether that file or the placeholder is loaded.
            holder.nameUser.setText("Administrator");
            if(message.getImage()!=null) {
                Picasso.get().load(Constants.adminUrl + "upload/avatar/admin.jpg").resize(200, 200).centerCrop().placeholder(R.drawable.ic_people).into(holder.imageUser);
            } else {
                Picasso.get().load((String) null).placeholder(R.drawable.ic_people).into(holder.imageUser);
            }
        }
        // The date string becomes epoch milliseconds and PrettyTime renders them relative to now,
        // so the shown text changes only when the row is rebound.
        PrettyTime prettyTime = new PrettyTime();
        final Date date = new Date(Tools.timeStringtoMilis(message.getDate_time()));
        holder.dateMessage.setText(prettyTime.format(date));
        holder.textMessage.setText(message.getMessage_text());

        // The listener field is read at click time, so a listener set after binding still takes
        // effect; position is the one this row had when it was bound.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, message, position, context);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        myApplication = MyApplication.getInstance();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_comments, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.comment_date)
        TextView dateMessage;

        @BindView(R.id.user_image)
        ImageView imageUser;

        @BindView(R.id.lyt_parent)
        LinearLayout linearLayout;

        @BindView(R.id.edt_comment_message)
        TextView textMessage;

        @BindView(R.id.user_name)
        TextView nameUser;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Message message, int position, Context context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Clears the list object in place, so a list the caller handed to the constructor or to
     * setListData is emptied too; an unmodifiable list throws here.
     */
    public void resetListData() {
        this.list.clear();
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list by reference and redraws all rows.
     */
    public void setListData(List<Message> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
