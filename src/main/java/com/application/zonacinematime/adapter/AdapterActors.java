/*
 * Shows a list of actors in a RecyclerView. Each row is inflated from lsv_item_actors, its
 * ViewHolder gets its views bound by ButterKnife, and onBindViewHolder puts the actor's photo and
 * name into them. The list is held by reference and typed as Object, so every element must be a
 * Serial.Actors or binding throws ClassCastException.
 */
package com.application.zonacinematime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.zonacinematime.R;
import com.application.zonacinematime.model.Serial;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterActors extends RecyclerView.Adapter<AdapterActors.ViewHolder> {

    /**
     * The adapter only reads this list (size and get) and never changes it, so a caller that
     * changes it must notify the adapter itself.
     */
    private List<Object> list;
    private Context context;

    public AdapterActors(Context context, List<Object> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Views are recycled, so a missing cover or name resets the placeholder or the text.
        Serial.Actors actor = (Serial.Actors) list.get(position);
        if (actor.getCover()!=null && !actor.getCover().equals("")){
            // fit() scales the image to the ImageView's measured size, so Picasso waits until the
            // view is laid out before loading.
            Picasso.get().load(actor.getCover()).placeholder(R.drawable.no_foto).fit().into(holder.fotoActor);
        } else {
            Picasso.get().load((String) null).placeholder(R.drawable.no_foto).into(holder.fotoActor);
        }
        if (actor.getName()!=null && !actor.getName().equals("")){
            holder.nameActor.setText(actor.getName());
        } else {
            holder.nameActor.setText(null);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // to the row, while RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_actors, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView fotoActor;

        @BindView(R.id.title)
        TextView nameActor;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }



}
