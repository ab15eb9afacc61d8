/*
 * Runs the app's main screen: a toolbar with a drawer toggle, a three-column drawer grid and a
 * bottom navigation bar, which all swap the content fragment through Tools.loadFragment. The
 * bottom bar and the drawer lead to the same screens, and each keeps the other's highlight in
 * step: bottom-bar taps call navigationItemSelected to mark the drawer entry, and drawer taps
 * check the matching bottom-bar item. The static Constants.serial is set before a FragmentFilms is
 * loaded, and it decides between films and serials, so it must be assigned before the load.
 * onCreate binds views first, then sets up the toolbar, update prompt, ad SDK, first fragment,
 * drawer adapter and bottom-bar listener, in that order. Leaving the screen needs two back presses
 * within 2000 ms.
 */
package com.application.zonacinematime.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.PinkiePie;
import com.application.zonacinematime.R;
import com.application.zonacinematime.Task.GetNewVersion;
import com.application.zonacinematime.Task.GetUserInfo;
import com.application.zonacinematime.adapter.AdapterNavigation;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.fragment.FragmentAppsPlus;
import com.application.zonacinematime.fragment.FragmentFavorit;
import com.application.zonacinematime.fragment.FragmentFilms;
import com.application.zonacinematime.fragment.FragmentHistory;
import com.application.zonacinematime.fragment.FragmentJenres;
import com.application.zonacinematime.model.Navigation;
import com.application.zonacinematime.netutils.ApiConnect;
import com.application.zonacinematime.tools.AdsBlocks;
import com.application.zonacinematime.tools.Tools;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    /**
     * These six fields are filled by ButterKnife.bind in onCreate through
     * MainActivity_ViewBinding, so they are null before that call and again after unbind.
     */
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.drawer_layout) DrawerLayout drawerLayout;
    @BindView(R.id.navigation) BottomNavigationView bottomNavigationView;
    @BindView(R.id.navigation_list) RecyclerView recyclerViewNav;
    @BindView(R.id.tab_appbar_layout) AppBarLayout appBarLayout;
    @BindView(R.id.relativeLayoutAd) RelativeLayout relativeLayout;

    private ActionBarDrawerToggle toggle;
    private MyApplication myApplication = MyApplication.getInstance();
    private ProgressDialog progressDialog;
    private FragmentManager fragmentManager = getSupportFragmentManager();
    private AdapterNavigation adapterNavigation;

    private ArrayList<Navigation> listNavigation = new ArrayList<>();

    /**
     * Index of the drawer entry last marked as selected, one of 0 to 3. Drawer entries that open
     * another screen or do nothing put the highlight back here. It starts at 0 to match the films
     * fragment that onCreate loads.
     */
    private int previousSelect = 0;
    /**
     * Time in ms of the last back press that showed the exit toast. It starts at 0, so the first
     * press always shows the toast, because currentTimeMillis minus 0 is far above 2000.
     */
    private long exitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Kept in a shared static so the update dialog's button can tell whether a download may
        // start right away. onRequestPermissionsResult sets it to true after a grant.
        Constants.permissionsMemory = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;

        // Must run before anything touches the bound fields; the lines that follow use
        // appBarLayout and toolbar.
        ButterKnife.bind(this);
        ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).setBehavior(new AppBarLayout.Behavior());
        setSupportActionBar(toolbar);
        toolbar.setTitle(getResources().getString(R.string.app_name));

        // The toggle ties the drawer to the toolbar's menu icon. addDrawerListener lets the icon
        // follow drawer slides, and syncState draws it to match the drawer's current open or
        // closed state.
        toggle = new ActionBarDrawerToggle(MainActivity.this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        checkNewVersion();

        // Only one ad SDK is started: AdMob wins when both flags are true. StartApp's splash ad
        // stays on only if STARTAPP_SPLASH is set.
        if (Constants.ADMOB_ADS) {
            MobileAds.initialize(this, Constants.ADMOB_APP_ID);
        } else if (Constants.STARTAPP_ADS) {
            StartAppSDK.init(this, Constants.STARTAPP_APP_ID, true);
            if (!Constants.STARTAPP_SPLASH) {
                StartAppAd.disableSplash();
            }
        }

        // Opens on films, so Constants.serial is cleared as the films tab does: a serial's page
        // may have left it set.
        Constants.serial = false;
        Tools.loadFragment(MainActivity.this, new FragmentFilms(), "Фильмы", fragmentManager);

        recyclerViewNav.setHasFixedSize(true);
        // Three columns, so drawer entries are laid out in rows of three.
        GridLayoutManager layoutManager = new GridLayoutManager(MainActivity.this, 3);
        recyclerViewNav.setLayoutManager(layoutManager);
        recyclerViewNav.setFocusable(false);

        // The click callback reads this same list by position and passes the entry's getId(), not
        // the position, to menuNavigationClick. The switch cases there therefore match ids and not
        // places in the grid.
        listNavigation = Navigation.navigationList(myApplication);
        adapterNavigation = new AdapterNavigation(this, listNavigation);
        recyclerViewNav.setAdapter(adapterNavigation);
        adapterNavigation.setOnNavigationItemClick(new AdapterNavigation.OnNavigationItemClick() {
            @Override
            public void navclick(int position) {
                menuNavigationClick(listNavigation.get(position).getId());
            }
        });

        // Attached after adapterNavigation exists, because every tab handler except the apps tab
        // calls navigationItemSelected, which uses the adapter.
        bootomNavigationClick();
        PinkiePie.DianePie();
    }

    /**
     * Prompts only when checking is enabled and newVersionCode is strictly greater than
     * currentVersionCode. For example, 12 against 11 shows the dialog, but 11 against 11 does not.
     */
    private void checkNewVersion() {
        if (Constants.checkNewVersion){
            if (Constants.newVersionCode > Constants.currentVersionCode) {
                // Inflated with a null parent because the view becomes the dialog's content and
                // has no container yet.
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_dialog_newversion, null);
                TextView textView = view.findViewById(R.id.changeLog);
                textView.setText(Constants.changeLog);
                // Shows the dialog 5000 ms after start, unless the screen is gone by then. The
                // Handler is created on the UI thread, so run() executes there.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (isFinishing() || isDestroyed()) return;
                        // Not cancelable, so a back press or an outside tap cannot close it; the
                        // user has to choose one of the two buttons.
                        new AlertDialog.Builder(MainActivity.this)
                                .setView(view).setTitle("Новая версия приложения")
                                .setCancelable(false)
                                .setPositiveButton("Обновить", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Without storage permission it shows
                                        // Tools.showDialogPermission instead. A later grant
                                        // reported with request code 1 starts the download in
                                        // onRequestPermissionsResult.
                                        if (Constants.permissionsMemory) {
                                            new GetNewVersion(MainActivity.this).execute();
                                            YandexMetrica.reportEvent("Старт скачивания новой версии прилы " +
                                                    Constants.pakage + " v." +Constants.newVersionCode);
                                        } else {
                                            Tools.showDialogPermission(MainActivity.this);
                                        }
                                    }
                                }).setNegativeButton("Не сейчас", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                }, 5000);
            }
        }
    }

    /**
     * Returning true makes the bar show the tapped item as selected, while an unknown id returns
     * false and leaves the selection alone. Films and serials both load FragmentFilms and differ
     * only in Constants.serial and the title. The apps tab skips navigationItemSelected, so the
     * drawer highlight stays where it was.
     */
    private void bootomNavigationClick() {
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_films:
                        Constants.serial = false;
                        navigationItemSelected(0);
                        Tools.loadFragment(MainActivity.this, new FragmentFilms(), "Фильмы", fragmentManager);
                        return true;
                    case R.id.navigation_serials:
                        Constants.serial = true;
                        navigationItemSelected(1);
                        Tools.loadFragment(MainActivity.this, new FragmentFilms(), "Сериалы", fragmentManager);
                        return true;
                    case R.id.navigation_category:
                        navigationItemSelected(2);
                        Tools.loadFragment(MainActivity.this, new FragmentJenres(), "Жанры", fragmentManager);
                        return true;
                    case R.id.navigation_favorite:
                        navigationItemSelected(3);
                        Tools.loadFragment(MainActivity.this, new FragmentFavorit(), "Избранные", fragmentManager);
                        return true;
                    case R.id.navigation_apps:
                        Tools.loadFragment(MainActivity.this, new FragmentAppsPlus(),"Интересное", fragmentManager);
                        return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the search item is handled here; every other item goes to the superclass.
        int id = item.getItemId();
        if (id == R.id.search) {
            startActivity(new Intent(getApplicationContext(), SearchActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back never goes straight to the superclass; exitApp decides whether to warn or to finish.
     */
    @Override
    public void onBackPressed() {
        exitApp();
    }

    /**
     * Worked example: a press at t=10000 shows the toast and stores exitTime=10000. A press at
     * 11500 gives 1500, not above 2000, so the interstitial is shown and the activity finishes. A
     * press at 12500 instead gives 2500, so the toast shows again and the timer restarts. A gap of
     * exactly 2000 counts as a second press.
     */
    public void exitApp() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this, getString(R.string.press_again_to_exit),Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            new AdsBlocks(this).showInter();
            finish();
        }
    }

    /**
     * Records the index and highlights that drawer entry. It is called by both the bottom-bar and
     * drawer handlers to keep the two in step.
     */
    public void navigationItemSelected(int itemid){
        previousSelect = itemid;
        adapterNavigation.setSelected(previousSelect);
    }

    /**
     * Ids 0 to 3 mirror the bottom-bar tabs and also check the matching bottom item. Ids 4 to 6
     * re-apply the highlight at previousSelect without changing it. Any other id only closes the
     * drawer.
     */
    private void menuNavigationClick(int id) {
        // Runs for every id, including ids no case matches, so the drawer always closes after a
        // tap.
        drawerLayout.closeDrawers();
        switch (id) {
            case 0:
                Constants.serial = false;
                navigationItemSelected(0);
                Tools.loadFragment(MainActivity.this, new FragmentFilms(), "Фильмы", fragmentManager);
                bottomNavigationView.getMenu().findItem(R.id.navigation_films).setChecked(true);
                break;
            case 1:
                Constants.serial = true;
                navigationItemSelected(1);
                Tools.loadFragment(MainActivity.this, new FragmentFilms(), "Сериалы", fragmentManager);
                bottomNavigationView.getMenu().findItem(R.id.navigation_serials).setChecked(true);
                break;
            case 2:
                navigationItemSelected(2);
                Tools.loadFragment(MainActivity.this, new FragmentJenres(), "Жанры", fragmentManager);
                bottomNavigationView.getMenu().findItem(R.id.navigation_category).setChecked(true);
                break;
            case 3:
                navigationItemSelected(3);
                Tools.loadFragment(MainActivity.this, new FragmentFavorit(), "Избранные", fragmentManager);
                bottomNavigationView.getMenu().findItem(R.id.navigation_favorite).setChecked(true);
                break;
            case 4:
                 navigationItemSelected(previousSelect);
                 startActivity(new Intent(MainActivity.this, FilterSearchActivity.class));
                break;
            case 5:
                 navigationItemSelected(previousSelect);
                 startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                break;
            case 6:
                 navigationItemSelected(previousSelect);
                break;
            // Opens messages without touching the drawer highlight or previousSelect.
            case 7:
                 startActivity(new Intent(MainActivity.this, MessagesActivity.class));
                break;
            case 8:
                // History is not a bottom tab, so the films item is checked in the bar while
                // previousSelect keeps its old value.
                Tools.loadFragment(MainActivity.this, new FragmentHistory(), "История просмотров", fragmentManager);
                bottomNavigationView.getMenu().findItem(R.id.navigation_films).setChecked(true);
                break;
            case 9:
                 // Sets the adapter's highlight directly without updating previousSelect. User
                 // info is fetched only for a logged-in user.
                 adapterNavigation.setSelected(previousSelect);
                 if (myApplication.getIsLogin()){
                     new GetUserInfo(MainActivity.this, myApplication).execute(new ApiConnect());
                 }
                break;
            case 10:
                exitAkkDialog();
                break;
            case 11:
                Intent intent = new Intent(MainActivity.this, UserLoginActivity.class);
                // CLEAR_TOP: if UserLoginActivity is already in the task, the activities above it
                // are removed and that instance is brought forward.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }

    /**
     * Makes a new ProgressDialog on every call, keeps it in the field and hands it to
     * Tools.logoutDialog along with the wait title and logout message.
     */
    private void exitAkkDialog() {
        progressDialog = new ProgressDialog(MainActivity.this);
        Tools.logoutDialog(MainActivity.this, progressDialog,
                getResources().getString(R.string.title_please_wait),
                getResources().getString(R.string.logout_process), myApplication);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1 is handled here; any other code goes to the superclass.
        if (requestCode == 1) {
            // grantResults is empty when the permission request was cancelled
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Constants.permissionsMemory = true;
                new GetNewVersion(this).execute();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
