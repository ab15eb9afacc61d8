/*
 * Adapter for the results grid, working on a list that the owning activity also holds. Each entry
 * is a Film, the AD_SLOT marker or null for the loading footer, and getItemViewType maps them to
 * the three view types. The scroll listener calls the load-more hook once the last row shows.
 * setLoading and setLoaded add or drop the footer and guard that hook with the loading flag, and
 * insertData appends a page.
 */
package com.application.zonacinematime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.application.zonacinematime.R;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Film;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Grid of films and serials. The list may also hold a null, the loading footer, and, with native
 * ads on, an ad slot at every countView-th position.
 */
public class AdapterFilms extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_ITEM = 0;
    private static final int VIEW_LOADING = 1;
    private static final int VIEW_AD = 2;
    /**
     * Ad slots are told apart by identity with this one marker, so any other non-null object
     * counts as a film.
     */
    private static final Object AD_SLOT = new Object();

    /**
     * The caller's own list object, so changes made here show in the caller's list.
     */
    private List<Object> list;
    private Context context;
    /**
     * True from a load-more trigger or setLoading until setLoaded. While true, further scroll
     * triggers are blocked.
     */
    private boolean loading;
    private OnItemClickListener onItemClickListener;
    private OnLoadMoreListener onLoadMoreListener;

    public AdapterFilms(Context context, List<Object> list, RecyclerView recyclerView) {
        this.context = context;
        this.list = list;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The cast also works for GridLayoutManager, which extends LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!loading && onLoadMoreListener != null && getItemCount() > 0
                        && layoutManager.findLastVisibleItemPosition() == getItemCount() - 1) {
                    // Set before the call so the same scroll position cannot fire the hook twice.
                    loading = true;
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public class FilmViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView year;

        FilmViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
            year = view.findViewById(R.id.year);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = list.get(position);
        // null marks the footer; AD_SLOT is compared by reference.
        return item == null ? VIEW_LOADING : item == AD_SLOT ? VIEW_AD : VIEW_ITEM;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_ITEM) {
            return new FilmViewHolder(inflater.inflate(R.layout.item_film, parent, false));
        }
        // The ad SDK fills the slot's container; the footer shows a progress bar.
        View view = viewType == VIEW_LOADING ? inflater.inflate(R.layout.item_loading, parent, false) : new FrameLayout(context);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer and ad holders have nothing to bind here.
        if (!(holder instanceof FilmViewHolder)) {
            return;
        }
        // The cast holds because only Film entries get a FilmViewHolder.
        final Film film = (Film) list.get(position);
        FilmViewHolder filmHolder = (FilmViewHolder) holder;
        filmHolder.title.setText(film.getNameRus());
        filmHolder.year.setText(film.getYear());
        // A null or empty cover shows the placeholder without a Picasso request.
        if (film.getCover() != null && !film.getCover().isEmpty()) {
            Picasso.get().load(film.getCover()).placeholder(R.drawable.ic_thumbnail).error(R.drawable.ic_thumbnail).into(filmHolder.image);
        } else {
            filmHolder.image.setImageResource(R.drawable.ic_thumbnail);
        }
        // The handler captures this position's film, so a recycled view gets a new handler on each
        // bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(film);
                }
            }
        });
    }

    /**
     * Adds a page after the items already shown, dropping the loading footer first.
     */
    public void insertData(List<Film> items) {
        setLoaded();
        // Read after the footer is gone, so the inserted range starts where the footer was.
        int start = list.size();
        boolean ads = Constants.SHOW_NATIV && (Constants.ADMOB_ADS || Constants.STARTAPP_ADS);
        for (Film film : items) {
            // An ad goes in whenever the list size is a multiple of countView. Example: with
            // countView 4 and an empty list, ad at 0, films at 1 to 3, ad at 4, and so on. A later
            // page continues the same count.
            if (ads && list.size() % Constants.countView == 0) {
                list.add(AD_SLOT);
            }
            list.add(film);
        }
        // Ads and films are announced together as one range; an empty page announces zero items.
        notifyItemRangeInserted(start, list.size() - start);
    }

    public void setLoading() {
        loading = true;
        // The check allows at most one footer.
        if (!list.contains(null)) {
            list.add(null);
            notifyItemInserted(list.size() - 1);
        }
    }

    public void setLoaded() {
        loading = false;
        // indexOf finds the first null, which is the only one setLoading allows.
        int position = list.indexOf(null);
        if (position >= 0) {
            list.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void resetListData() {
        // Also empties the activity's list, since it is the same object. The loading flag is left
        // unchanged.
        list.clear();
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(Film film);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
}
