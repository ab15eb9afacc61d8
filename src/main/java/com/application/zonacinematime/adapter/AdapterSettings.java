/*
 * Lists Settings entries as rows with an icon and a name, and reports a tapped row to the
 * registered OnItemClickListener together with the entry and its position. Icons are set directly
 * from the resource id that each entry returns, and when no listener is set a tap does nothing.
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
import com.application.zonacinematime.model.Settings;

import java.util.List;

public class AdapterSettings extends RecyclerView.Adapter<AdapterSettings.UserViewHolder> {

    private Context context;
    MyApplication myApplication;
    private List<Settings> dataList;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Being static, the holder keeps no reference to the adapter and reaches only its own bound
     * views.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.image)
        ImageView image;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.lyt_parent)
        RelativeLayout relativeLayout;

        public UserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public AdapterSettings(List<Settings> dataList, Context context)
    {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(AdapterSettings.UserViewHolder holder, final int position) {
        // settings and position are final so the click listener can capture them; a later tap
        // reports the entry that was bound at this moment.
        final Settings settings = dataList.get(position);
        holder.image.setImageResource(settings.getIconapp());
        holder.title.setText(settings.getNameapp());
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This check lets the adapter be used before setOnItemClickListener is called, or
                // without it.
                if (mOnItemClickListener!=null)
                {
                    mOnItemClickListener.onItemClick(view,settings,position);
                }
            }
        });
    }

    @Override
    public AdapterSettings.UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.lsv_item_about,null);
        AdapterSettings.UserViewHolder vh = new AdapterSettings.UserViewHolder(v);
        myApplication = MyApplication.getInstance();
        return vh;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Settings obj, int position);
    }

    /**
     * Replaces any earlier listener; passing null turns tap reporting off again.
     */
    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }
}
