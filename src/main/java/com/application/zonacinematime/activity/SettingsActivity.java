/*
 * Shows the settings menu as a vertical list and acts on a tapped entry by matching its exact
 * title. Depending on the title, a tap opens another screen, shows an about dialog with the
 * installed version name, or sends a plain-text share intent. onCreate binds the views and sets up
 * the toolbar with an up arrow. It then fills settingsList from Settings.getSettings() and
 * registers this activity as the adapter's click listener, so every item tap arrives in
 * onItemClick. The toolbar's home item acts as a back press.
 */
package com.application.zonacinematime.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.PinkiePie;
import com.application.zonacinematime.R;
import com.application.zonacinematime.adapter.AdapterSettings;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Settings;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends AppCompatActivity implements AdapterSettings.OnItemClickListener{

    AdapterSettings adapterSettings;
    /**
     * Backing list handed to the adapter; it starts empty for each new activity instance and is
     * filled once in onCreate, in the order Settings.getSettings() returns.
     */
    List<Settings> settingsList=new ArrayList<>();

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.relativeLayoutAd)
    RelativeLayout relativeLayout;

    /**
     * Must run after ButterKnife.bind in onCreate, because toolbar is only assigned by the
     * binding.
     */
    private void setToolbar(){
        toolbar.setTitle("Настройки");
        setSupportActionBar(toolbar);
        // getSupportActionBar may return null, so the up-arrow flags are set only when an action
        // bar exists.
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    public void aboutDialog(){
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        View view= LayoutInflater.from(this).inflate(R.layout.custom_dialog_about, null);
        TextView appVersion=view.findViewById(R.id.appVersion);

        try {
            // Flags 0 asks only for basic package info about this app's own package; if the lookup
            // throws, the trace is printed and the dialog still opens with the label left as the
            // layout defines it.
            String myVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            appVersion.setText(getResources().getString(R.string.app_version)+" "+myVersionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // With setCancelable(false), back presses and outside taps are ignored, so only the OK
        // button closes the dialog.
        new AlertDialog.Builder(this)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                          dialog.dismiss();
                        }
                }).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        setToolbar();

        PinkiePie.DianePie();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Tells the RecyclerView that adapter changes never alter its own size, letting it skip
        // relayout of itself when items change.
        recyclerView.setHasFixedSize(true);
        // Entries are added, not replaced, into the list the adapter receives next, so the adapter
        // shows exactly what Settings.getSettings() returned.
        settingsList.addAll(Settings.getSettings());

        adapterSettings = new AdapterSettings(settingsList, this);
        adapterSettings.setOnItemClickListener(this);
        recyclerView.setAdapter(adapterSettings);
    }

    @Override
    public void onItemClick(View view, Settings settings, int position) {
        // A null title does nothing. Titles are compared by exact, case-sensitive equality, so
        // each entry matches at most one of the separate checks below and an unmatched title does
        // nothing.
        if (settings.getNameapp()!=null){
            if (settings.getNameapp().equals("Настройки воспроизведения")){
                Intent intent=new Intent(this,SettingsVideo.class);
                startActivity(intent);
            }

            if (settings.getNameapp().equals("Правообладателям")){
                Intent intent=new Intent(this,PravoActivity.class);
                startActivity(intent);
            }

            if (settings.getNameapp().equals("Политика и правила")){
                Intent intent=new Intent(this,PrivacyPolicy.class);
                startActivity(intent);
            }

            if (settings.getNameapp().equals("О приложении")){
                aboutDialog();
            }

            if (settings.getNameapp().equals("Поделиться")){
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                // When shareAppGooglePlay is true, the text is share_app_gp followed by
                // Constants.marketUrl; when it is false, only share_app_sait is sent, with nothing
                // appended.
                if (Constants.shareAppGooglePlay){
                    share.putExtra(Intent.EXTRA_TEXT,getResources().getString(R.string.share_app_gp)+Constants.marketUrl);}
                else {
                    share.putExtra(Intent.EXTRA_TEXT,getResources().getString(R.string.share_app_sait));
                }
                share.setType("text/plain");
                // Started without a chooser wrapper, so the system's normal resolution for
                // ACTION_SEND with text/plain picks the receiving app.
                startActivity(share);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow, android.R.id.home, is handled here and behaves like back;
        // every other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
