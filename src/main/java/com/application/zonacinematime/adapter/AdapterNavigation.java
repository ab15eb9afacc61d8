/*
 * Shows a list of Navigation entries as rows with an icon and a title, and keeps one selected row
 * by position. The selection moves either when a row is tapped, which stores the position, tells
 * the registered OnNavigationItemClick listener and redraws every row, or when outside code calls
 * setSelected. Each bind compares its position with the stored index to paint that row in
 * highlighted or normal colours.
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
import com.application.zonacinematime.model.Navigation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterNavigation extends RecyclerView.Adapter<AdapterNavigation.ViewHolder> {

    private ArrayList<Navigation> list;
    private Context context;
    /**
     * Position of the highlighted row; as an int field it starts at 0, so the first row is
     * highlighted until another is chosen.
     */
    private int index;
    private OnNavigationItemClick onNavigationItemClick;

    public AdapterNavigation(Context context, ArrayList<Navigation> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_nav_icon)
        ImageView iconNavigation;

        @BindView(R.id.text_nav_title)
        TextView textNavigation;

        @BindView(R.id.linearLayout_main_adapter)
        LinearLayout linearLayout;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final Navigation navigation = list.get(position);
        // getIconRes is handed to Picasso's load, so it must return a drawable resource id.
        Picasso.get().load(navigation.getIconRes()).into(holder.iconNavigation);
        holder.textNavigation.setText(navigation.getName());
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                index=position;

                if (onNavigationItemClick!=null)
                {
                    onNavigationItemClick.navclick(position);
                }
                // notifyDataSetChanged rebinds every row, so the previously highlighted row
                // returns to normal colours and the tapped one takes the highlight.
                notifyDataSetChanged();
            }
        });
        // Both branches set all three colours because holders are reused; if only the selected
        // branch painted, a recycled row would keep the toolbar background.
        if (index==position)
        {
            holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.toolbar));
            holder.textNavigation.setTextColor(context.getResources().getColor(R.color.colorWhite));
            holder.iconNavigation.setColorFilter(context.getResources().getColor(R.color.colorWhite));
        }
        else
        {
            holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            holder.textNavigation.setTextColor(context.getResources().getColor(R.color.colorBlack));
            holder.iconNavigation.setColorFilter(context.getResources().getColor(R.color.toolbar));
        }
    }

    @NonNull
    @Override
    public AdapterNavigation.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_item, parent, false);
        return new ViewHolder(layout);
    }

    public void setOnNavigationItemClick(OnNavigationItemClick onNavigationItemClick) {
        this.onNavigationItemClick = onNavigationItemClick;
    }

    public interface OnNavigationItemClick
    {
        void navclick(int index);
    }

    public void setSelected(int index) {

        // Unlike a tap, this does not call the listener and only moves the highlight;
        // setSelected(2) paints the third row highlighted and all others normal.
        this.index = index;
        notifyDataSetChanged();
    }

}
