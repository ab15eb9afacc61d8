/*
 * The screen starts through navigate, which puts a Category extra in the intent. onCreate reads
 * the category name, shows it in the toolbar and turns it into a genre slug with genreFilm. It
 * then sets up the grid adapter and requests page 1. Each request picks the films or serials
 * endpoint from Constants.showFilmsSearch and appends the returned items to the adapter. The
 * load-more listener moves to the next page only while numberPage is below totalPages, which each
 * response sets. genreFilm must therefore run before the first request, and the adapter must exist
 * before any callback arrives.
 */
package com.application.zonacinematime.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.zonacinematime.R;
import com.application.zonacinematime.adapter.AdapterFilms;
import com.application.zonacinematime.api.Api;
import com.application.zonacinematime.callback.VideoList;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Category;
import com.application.zonacinematime.model.Film;
import com.application.zonacinematime.tools.AdsBlocks;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shows the films or serials of one category in a three-column grid, loaded from the first page
 * when the screen opens and page by page as the user scrolls.
 */
public class CategoryDetailsActivity extends AppCompatActivity {
    /**
     * Intent key under which navigate stores the Category and onCreate reads it back with
     * getSerializableExtra.
     */
    public static final String EXTRA_OBJC = "key.EXTRA_OBJC";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.txt_title_toolbar)
    TextView textViewToolbar;
    @BindView(R.id.relativeLayoutAd)
    RelativeLayout relativeLayout;
    @BindView(R.id.progressfilms)
    ProgressBar progressBar;
    private AdapterFilms adapterFilms;
    private Category category;
    /**
     * Stays 0 until the first response arrives, so load-more cannot request anything before page 1
     * has loaded.
     */
    private int totalPages = 0;
    /**
     * The last page requested; it starts at 1 because onCreate requests page 1 directly.
     */
    private int numberPage = 1;
    private int failed_page = 0;
    private GridLayoutManager gridLayoutManager;
    private List<Object> listFilms = new ArrayList<>();
    private String categoryName;
    /**
     * Each request overwrites this with its new call, so it only refers to the latest page asked
     * for.
     */
    private Call<VideoList> call;
    /**
     * Slug sent to the endpoint; genreFilm sets it, and it is null before that.
     */
    private String genre;

    public CategoryDetailsActivity() {
    }

    /**
     * Any activity can open this screen through this method; onCreate depends on the EXTRA_OBJC
     * extra it sets.
     */
    public static void navigate(AppCompatActivity activity, Category category) {
        Intent intent = new Intent(activity, CategoryDetailsActivity.class);
        intent.putExtra(EXTRA_OBJC, category);
        activity.startActivity(intent);

    }

    private void request(final int page) {

        // A new Retrofit client and Api proxy are built on every call, including each load-more
        // page.
        final Api api = new Retrofit.Builder()
                .baseUrl(Constants.urlTwo)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(Api.class);

        //проверяем на какую категорию перешел пользователь(фильм, сериал или др.)
        if (Constants.showFilmsSearch) {
            // Constants.showFilmsSearch is a static flag read at request time, so each page
            // follows its current value.
            call = api.getCategoryListFilms(genre, page);
        } else {
            call = api.getCategoryListSerial(genre, page);
        }
        // The response arrives asynchronously, so the items and totalPages are only set once it
        // is handled.
        call.enqueue(new Callback<VideoList>() {
            @Override
            public void onResponse(Call<VideoList> call, Response<VideoList> response) {
                // An error status has no body; it ends like a failure.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                // Items are appended, so pages build up in the order their responses arrive.
                adapterFilms.insertData(response.body().getItemsVideo());
                // totalPages is taken from each response; load-more reads it.
                totalPages = response.body().countPages.getCountPages();
            }

            // Failures only drop the loading footer: the grid stays as it is and the user is not
            // told.
            @Override
            public void onFailure(Call<VideoList> call, Throwable t) {
                // Calls the adapter's setLoaded, as onLoadMore also does before its page check.
                adapterFilms.setLoaded();
            }
        });

    }

    /*Присваиваем жанр фильма или сериала соответсвенно категории
     * исходя из названая категории, на которую нажал пользователь */
    public void genreFilm() {
        // Matches the displayed name exactly and case-sensitively. For example "Драма" gives
        // "genre-drama", and the lowercase "документальный" matches only that exact spelling. A
        // name with no case leaves genre unchanged, and a null categoryName makes the switch throw
        // NullPointerException.
        switch (categoryName) {

            case "Драма":
                genre = "genre-drama";
                break;
            case "Комедия":
                genre = "genre-komediia";
                break;
            case "Триллер":
                genre = "genre-triller";
                break;
            case "Мелодрама":
                genre = "genre-melodrama";
                break;
            case "Боевик":
                genre = "genre-boevik";
                break;
            case "Криминал":
                genre = "genre-kriminal";
                break;
            case "Ужасы":
                genre = "genre-uzhasy";
                break;
            case "Приключения":
                genre = "genre-prikliucheniia";
                break;
            case "Фантастика":
                genre = "genre-fantastika";
                break;
            case "Детектив":
                genre = "genre-detektiv";
                break;
            case "Фэнтези":
                genre = "genre-fentezi";
                break;
            case "Семейный":
                genre = "genre-semeinyi";
                break;
            case "Военный":
                genre = "genre-voennyi";
                break;
            case "Мультфильм":
                genre = "genre-multfilm";
                break;
            case "История":
                genre = "genre-istoriia";
                break;
            case "Биография":
                genre = "genre-biografiia";
                break;
            case "Мюзикл":
                genre = "genre-miuzikl";
                break;
            case "Вестерн":
                genre = "genre-vestern";
                break;
            case "Музыка":
                genre = "genre-muzyka";
                break;
            case "Спорт":
                genre = "genre-sport";
                break;
            case "документальный":
                genre = "genre-dokumentalnyi";
                break;
            case "Аниме":
                genre = "genre-anime";
                break;
            case "Короткометражка":
                genre = "genre-korotkometrazhka";
                break;
            case "Фильм-нуар":
                genre = "genre-film-nuar";
                break;
            case "Детский":
                genre = "genre-detskii";
                break;
            case "ТВ":
                genre = "genre-realnoe-tv";
                break;
            case "Новости":
                genre = "genre-novosti";
                break;
            case "Концерт":
                genre = "genre-kontcert";
                break;
            case "Игра":
                genre = "genre-igra";
                break;
            case "Ток-шоу":
                genre = "genre-tok-shou";
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jenres_films);
        ButterKnife.bind(this);

        //получаем extra и забиваем переменную категорией
        category = (Category) getIntent().getSerializableExtra(EXTRA_OBJC);
        categoryName = category.getCategory_name();
        textViewToolbar.setText(categoryName);
        // Three items per row.
        gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter is created before genreFilm and request, because both response callbacks
        // call into it.
        adapterFilms = new AdapterFilms(this, listFilms, recyclerView);
        recyclerView.setAdapter(adapterFilms);
        adapterFilms.setOnItemClickListener(new AdapterFilms.OnItemClickListener() {
            @Override
            public void onItemClick(Film film) {
                FilmActivity.goFilmActivity(CategoryDetailsActivity.this, film);
                // The interstitial is shown after the film screen has been started, on this
                // activity's context.
                new AdsBlocks(CategoryDetailsActivity.this).showInter();
            }
        });
        adapterFilms.setOnLoadMoreListener(new AdapterFilms.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Worked example with totalPages 3: scrolling at page 1 requests 2, at page 2
                // requests 3, and at page 3 the check fails and nothing is sent.
                adapterFilms.setLoaded();
                if (totalPages > numberPage && numberPage != 0) {
                    // numberPage is advanced before the request is sent, so a second onLoadMore
                    // that fires before the response asks for the page after it.
                    numberPage = numberPage + 1;
                    adapterFilms.setLoading();
                    request(numberPage);
                }
            }
        });
        // request reads genre, so this call has to come first.
        genreFilm();
        request(1);
    }

}
