/*
 * Shows categories in a RecyclerView, with rows inflated from lsv_item_category. onBindViewHolder
 * casts each list element to Category, renders its name as HTML, and loads its icon from the admin
 * server when Constants.showIconCat is set. Row clicks pass the category and its position to an
 * optional OnItemClickListener. setListData and resetListData replace the whole list and redraw
 * every row.
 */
package com.application.zonacinematime.adapter;

import android.content.Context;
import android.text.Html;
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
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Category;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AdapterJenres extends RecyclerView.Adapter<AdapterJenres.ViewHolder> {

    private List<Object> list;
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    public AdapterJenres(Context context, List<Object> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Category category = (Category) list.get(position);

        // Html.fromHtml turns markup and entities in the name into styled text; for example,
        // "&amp;" shows as "&".
        holder.nameCategory.setText(Html.fromHtml(category.getCategory_name()));
        if (Constants.showIconCat) {
            // The icon URL is adminUrl + "upload/category/" + the image name with spaces escaped
            // as %20.
            Picasso.get().load(Constants.adminUrl + "upload/category/" + category.getCategory_image().replace(" ", "%20")).placeholder(R.drawable.ic_thumbnail).into(holder.iconCategory);
        } else {
            holder.iconCategory.setVisibility(View.GONE);
        }
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(category, position);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_category, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Swaps in a new empty list rather than clearing the old one, so a list the caller passed to
     * the constructor or to setListData is left untouched.
     */
    public void resetListData() {
        this.list = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list by reference and redraws all rows; every element must be a Category.
     */
    public void setListData(List<Object> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.category_image)
        ImageView iconCategory;

        @BindView(R.id.lyt_parent)
        LinearLayout linearLayout;

        @BindView(R.id.name)
        TextView nameCategory;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Category category, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }
}
