/*
 * Lists AppsPlus entries in a RecyclerView, with rows inflated from lsv_item_apps and their views
 * bound by ButterKnife in UserViewHolder. onBindViewHolder shows or hides the title, icon and
 * description depending on whether each is present, and hides the whole row when show is false.
 * Row clicks go to an optional OnItemClickListener together with the entry's link and name.
 * insertData appends entries to the held list and reports only the new range.
 */
package com.application.zonacinematime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.zonacinematime.R;
import com.application.zonacinematime.activity.MyApplication;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.AppsPlus;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterAppsPlus extends RecyclerView.Adapter<AdapterAppsPlus.UserViewHolder> {

    private List<AppsPlus> dataList;
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    MyApplication myApplication;

    public AdapterAppsPlus(Context context, List<AppsPlus> dataList) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * positionStart must be read before addAll. Example: with 10 items held and 5 passed in,
     * positionStart is 10 and itemCount is 5, so rows 10 to 14 are announced and rows 0 to 9 are
     * not rebound.
     */
    public void insertData(List<AppsPlus> dataList) {
        int positionStart = getItemCount();
        int itemCount = dataList.size();
        this.dataList.addAll(dataList);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, final int position) {
        final AppsPlus data = dataList.get(position);
        // Rows are hidden by setting visibility to GONE; a recycled holder is made visible again
        // first.
        holder.relativeLayout.setVisibility(View.VISIBLE);
        holder.title.setVisibility(View.VISIBLE);
        holder.image.setVisibility(View.VISIBLE);
        holder.sub_title.setVisibility(View.VISIBLE);
        // When show is false the row is hidden but still takes up a position in the list.
        if (data.show) {
            if (data.nameapp != null && !data.nameapp.equals("")) {
                // When Constants.language is "en", a row whose entry has a name is hidden as a
                // whole, although its title is still set.
                if (Constants.language.equals("en")) {
                    holder.relativeLayout.setVisibility(View.GONE);
                }
                holder.title.setText(data.nameapp);
            } else {
                holder.title.setVisibility(View.GONE);
            }
            if (data.iconapp != null && !data.iconapp.equals("")) {
                Picasso.get().load(data.iconapp).placeholder(R.drawable.ic_thumbnail).into(holder.image);
            } else {
                holder.image.setVisibility(View.GONE);
            }
            if (data.description != null && !data.description.equals("")) {
                holder.sub_title.setText(data.description);
            } else {
                holder.sub_title.setVisibility(View.GONE);
            }
        } else {
            holder.relativeLayout.setVisibility(View.GONE);
        }

        // The listener field is read at click time, so a listener set after binding still gets
        // clicks; position is the value captured at this bind.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, data, position, data.linkapp, data.nameapp);
                }
            }
        });
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes on the row's root are not applied, and
        // RecyclerView gives the row default layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.lsv_item_apps, null);
        UserViewHolder viewHolder = new UserViewHolder(v);
        myApplication = MyApplication.getInstance();
        return viewHolder;
    }

    /**
     * Receives the clicked row view, the entry, its bound position, and the entry's linkapp and
     * nameapp, either of which may be null.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, AppsPlus appsPlus, int position, String linkApps, String nameApp);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView image;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.sub_title)
        TextView sub_title;

        @BindView(R.id.lyt_parent)
        RelativeLayout relativeLayout;

        public UserViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }


}
