/*
 * Shows five dropdowns that filter a film search by genre, year, country, minimum rating and sort
 * order, each filled from a string-array resource. When the search button is pressed, it turns the
 * chosen labels into filter keys and opens SearchByFilterActivity with them as String extras.
 * onCreate inflates the layout, binds the views, sets up the toolbar and adapters, and wires the
 * button. The click handler calls readSpinners, which writes the five String fields, then copies
 * those fields into the Intent. Those fields are the only state the two steps share, so
 * readSpinners must run before the extras are put.
 */
package com.application.zonacinematime.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.PinkiePie;
import com.application.zonacinematime.R;
import com.application.zonacinematime.tools.AdsBlocks;

public class FilterSearchActivity extends AppCompatActivity {

    /**
     * The view fields below are filled by ButterKnife.bind in onCreate, so they are null before
     * that call and are set back to null by the binding's unbind.
     */
    @BindView(R.id.spinnerGenre)
    Spinner genreSpinner;
    @BindView(R.id.spinnerYear)
    Spinner yearSpinner;
    @BindView(R.id.spinnerGeo)
    Spinner geoSpinner;
    @BindView(R.id.spinnerRate)
    Spinner ratingSpinner;
    @BindView(R.id.spinnerSort)
    Spinner sortSpinner;
    @BindView(R.id.buttonSearch)
    Button buttonGoSearch;
    @BindView(R.id.relativeLayoutAd)
    RelativeLayout relativeLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * These adapters are created once in onCreate. They are typed with a wildcard because
     * createFromResource returns an ArrayAdapter of CharSequence.
     */
    private ArrayAdapter<?> adapterGenreSpinner;
    private ArrayAdapter<?> adapterYearSpinner;
    private ArrayAdapter<?> adapterGeoSpinner;
    private ArrayAdapter<?> adapterRatingSpinner;
    private ArrayAdapter<?> adapterSortSpinner;
    /**
     * These hold the filter keys that readSpinners writes and the click handler sends. "0" marks
     * the "any" choice of a category. A field stays null until a click reads a label that has a
     * case, and it keeps its previous value if the current label has no case.
     */
    private String genre;
    private String year;
    private String geo;
    private String rating;
    private String sort;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because the binding looks views up in the
        // window's decor view and throws if a required id is missing.
        setContentView(R.layout.activity_filter);
        ButterKnife.bind(this);

        setupToolbar();

        PinkiePie.DianePie();

        // Each adapter shows its array's strings with the simple item layout when closed and the
        // dropdown item layout when open. The strings in these arrays must equal the case labels
        // in readSpinners exactly, or the matching filter field is not updated.
        adapterGenreSpinner = ArrayAdapter.createFromResource(this,
                R.array.genrelist, android.R.layout.simple_spinner_item);
        adapterGenreSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genreSpinner.setAdapter(adapterGenreSpinner);

        adapterYearSpinner = ArrayAdapter.createFromResource(this,
                R.array.yearlist, android.R.layout.simple_spinner_item);
        adapterYearSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearSpinner.setAdapter(adapterYearSpinner);

        adapterGeoSpinner = ArrayAdapter.createFromResource(this,
                R.array.geolist, android.R.layout.simple_spinner_item);
        adapterGeoSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        geoSpinner.setAdapter(adapterGeoSpinner);

        adapterRatingSpinner = ArrayAdapter.createFromResource(this,
                R.array.ratelist, android.R.layout.simple_spinner_item);
        adapterRatingSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ratingSpinner.setAdapter(adapterRatingSpinner);

        adapterSortSpinner = ArrayAdapter.createFromResource(this,
                R.array.sortlist, android.R.layout.simple_spinner_item);
        adapterSortSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sortSpinner.setAdapter(adapterSortSpinner);

        buttonGoSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new AdsBlocks is built on every click, and its showInter runs before the
                // spinners are read and the next screen is started.
                new AdsBlocks(FilterSearchActivity.this).showInter();
                // This must come before the putExtra calls, since they copy the fields that
                // readSpinners assigns.
                readSpinners();
                Intent intent = new Intent(FilterSearchActivity.this, SearchByFilterActivity.class);
                // Each extra is a String and may be null if no case matched. The key names here
                // are what the search screen receives, so changing one here changes what arrives
                // there.
                intent.putExtra("genre", genre);
                intent.putExtra("year", year);
                intent.putExtra("rating", rating);
                intent.putExtra("geo", geo);
                intent.putExtra("sort", sort);
                startActivity(intent);
            }
        });

    }

    // Maps the selected spinner labels to the filter keys passed to the search screen.
    public void readSpinners() {

        // getSelectedItem returns the adapter's CharSequence, and toString gives the label text. A
        // String switch compares with equals, so the case, spaces and dashes must match. For
        // example, "фэнтези" gives "genre-fentezi" and "любой" gives "0".
        String valGenreSpinner = genreSpinner.getSelectedItem().toString();
        switch (valGenreSpinner) {
            case "любой":
                genre = "0";
                break;
            case "драма":
                genre = "genre-drama";
                break;
            case "комедия":
                genre = "genre-komediia";
                break;
            case "триллер":
                genre = "genre-triller";
                break;
            case "мелодрама":
                genre = "genre-melodrama";
                break;
            case "боевик":
                genre = "genre-boevik";
                break;
            case "криминал":
                genre = "genre-kriminal";
                break;
            case "ужасы":
                genre = "genre-uzhasy";
                break;
            case "приключения":
                genre = "genre-prikliucheniia";
                break;
            case "фантастика":
                genre = "genre-fantastika";
                break;
            case "детектив":
                genre = "genre-detektiv";
                break;
            case "фэнтези":
                genre = "genre-fentezi";
                break;
            case "семейный":
                genre = "genre-semeinyi";
                break;
            case "военный":
                genre = "genre-voennyi";
                break;
            case "мультфильм":
                genre = "genre-multfilm";
                break;
            case "история":
                genre = "genre-istoriia";
                break;
            case "биография":
                genre = "genre-biografiia";
                break;
            case "мюзикл":
                genre = "genre-miuzikl";
                break;
            case "вестерн":
                genre = "genre-vestern";
                break;
            case "музыка":
                genre = "genre-muzyka";
                break;
            case "спорт":
                genre = "genre-sport";
                break;
            case "документальный":
                genre = "genre-dokumentalnyi";
                break;
            case "аниме":
                genre = "genre-anime";
                break;
            case "короткометражка":
                genre = "genre-korotkometrazhka";
                break;
            case "фильм-нуар":
                genre = "genre-film-nuar";
                break;
            case "детский":
                genre = "genre-detskii";
                break;
            // The key is not always spelled from the label alone: this label yields
            // "genre-realnoe-tv".
            case "реальное":
                genre = "genre-realnoe-tv";
                break;
            case "новости":
                genre = "genre-novosti";
                break;
            case "концерт":
                genre = "genre-kontcert";
                break;
            case "игра":
                genre = "genre-igra";
                break;
            case "ток-шоу":
                genre = "genre-tok-shou";
                break;
        }

        // Single years 2010 to 2019 map to "year-" plus the number. Decade labels map to a short
        // form, so "90-е" gives "year-90s" and "2000-е" gives "year-2000s". "до 40-х" gives
        // "year-old".
        String yearValue = yearSpinner.getSelectedItem().toString();

        switch (yearValue) {
            case "любой":
                year = "0";
                break;
            case "2019":
                year = "year-2019";
                break;
            case "2018":
                year = "year-2018";
                break;
            case "2017":
                year = "year-2017";
                break;
            case "2016":
                year = "year-2016";
                break;
            case "2015":
                year = "year-2015";
                break;
            case "2014":
                year = "year-2014";
                break;
            case "2013":
                year = "year-2013";
                break;
            case "2012":
                year = "year-2012";
                break;
            case "2011":
                year = "year-2011";
                break;
            case "2010":
                year = "year-2010";
                break;
            case "2000-е":
                year = "year-2000s";
                break;
            case "90-е":
                year = "year-90s";
                break;
            case "80-е":
                year = "year-80s";
                break;
            case "70-е":
                year = "year-70s";
                break;
            case "60-е":
                year = "year-60s";
                break;
            case "50-е":
                year = "year-50s";
                break;
            case "40-е":
                year = "year-40s";
                break;
            case "до 40-х":
                year = "year-old";
                break;
        }

        // The "any" label for this spinner is "любая", not "любой" as in the other spinners, so
        // its array entry must use that exact form to produce "0".
        String valGeoSpinner = geoSpinner.getSelectedItem().toString();
        switch (valGeoSpinner) {
            case "любая":
                geo = "0";
                break;
            case "США":
                geo = "country-ssha";
                break;
            case "Россия":
                geo = "country-rossiia";
                break;
            case "Франция":
                geo = "country-frantciia";
                break;
            case "Великобритания":
                geo = "country-velikobritaniia";
                break;
            case "Италия":
                geo = "country-italiia";
                break;
            case "Германия":
                geo = "country-germaniia";
                break;
            case "Индия":
                geo = "country-indiia";
                break;
            case "Канада":
                geo = "country-kanada";
                break;
            case "Япония":
                geo = "country-iaponiia";
                break;
            case "Испания":
                geo = "country-ispaniia";
                break;
            case "Гонконг":
                geo = "country-gonkong";
                break;
            case "Корея Южная":
                geo = "country-koreia-iuzhnaia";
                break;
            case "Австралия":
                geo = "country-avstraliia";
                break;
            case "Китай":
                geo = "country-kitai";
                break;
            case "Бельгия":
                geo = "country-belgiia";
                break;
            case "Польша":
                geo = "country-polsha";
                break;
            case "Швеция":
                geo = "country-shvetciia";
                break;
            case "Дания":
                geo = "country-daniia";
                break;
            case "Чехия":
                geo = "country-chekhiia";
                break;
            case "Нидерланды":
                geo = "country-niderlandy";
                break;
            case "Украина":
                geo = "country-ukraina";
                break;
            case "Мексика":
                geo = "country-meksika";
                break;
            case "Ирландия":
                geo = "country-irlandiia";
                break;
            case "Швейцария":
                geo = "country-shveitcariia";
                break;
            case "Норвегия":
                geo = "country-norvegiia";
                break;
            case "Аргентина":
                geo = "country-argentina";
                break;
            case "Сербия":
                geo = "country-serbiia";
                break;
            case "Венгрия":
                geo = "country-vengriia";
                break;
            case "Австрия":
                geo = "country-avstriia";
                break;
            case "Таиланд":
                geo = "country-tailand";
                break;
        }

        // Each label "от N" for N from 1 to 9 maps to "rating-N", so "от 7" gives "rating-7". Only
        // "любой" gives "0".
        String ratingValue = ratingSpinner.getSelectedItem().toString();
        switch (ratingValue) {
            case "любой":
                rating = "0";
                break;
            case "от 9":
                rating = "rating-9";
                break;
            case "от 8":
                rating = "rating-8";
                break;
            case "от 7":
                rating = "rating-7";
                break;
            case "от 6":
                rating = "rating-6";
                break;
            case "от 5":
                rating = "rating-5";
                break;
            case "от 4":
                rating = "rating-4";
                break;
            case "от 3":
                rating = "rating-3";
                break;
            case "от 2":
                rating = "rating-2";
                break;
            case "от 1":
                rating = "rating-1";
                break;
        }

        // Here "0" belongs to the popularity label rather than to an "any" label, so the
        // popularity choice sends no sort key while the other two send "sort-date" or
        // "sort-rating".
        String sortValue = sortSpinner.getSelectedItem().toString();
        switch (sortValue) {
            case "По популярности":
                sort = "0";
                break;
            case "По дате выхода":
                sort = "sort-date";
                break;
            case "По рейтингу":
                sort = "sort-rating";
                break;
        }

    }

    /**
     * The action bar is configured only when setSupportActionBar leaves one in place. The
     * navigation listener is attached to the toolbar either way.
     */
    public void setupToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("Поиск по параметрам");
        }
        // Tapping the navigation icon calls finish, which closes this screen and returns to the
        // one below it on the back stack.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
