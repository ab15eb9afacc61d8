/*
 * Lets the user change playback settings that live in static Constants fields and saves each
 * change to the private "mysettings" SharedPreferences. onCreate binds the views, copies the
 * current Constants values onto the switches and radio group, and shows the size of the
 * "video-cache" folder under the external cache directory on the clean button. Only after that
 * does it attach the listeners, so the initial state is never written back. Each switch or radio
 * change updates its Constants field and then stores it under its own key. The buttons empty the
 * cache folder or clear the viewing history, and the info icons open a dialog with a fixed text.
 */
package com.application.zonacinematime.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.zonacinematime.R;
import com.application.zonacinematime.bd.RealmController;
import com.application.zonacinematime.constants.Constants;

import java.io.File;

public class SettingsVideo extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.switchQuality)
    SwitchCompat switchQuality;
    @BindView(R.id.switchFilms)
    SwitchCompat switchFilms;
    @BindView(R.id.switchCache)
    SwitchCompat switchCache;
    @BindView(R.id.switchHistory)
    SwitchCompat switchHistory;

    @BindView(R.id.radioGroup1)
    RadioGroup radioGroup;

    @BindView(R.id.radioButton1)
    RadioButton radioButtonExo;
    @BindView(R.id.radioButton2)
    RadioButton radioButtonMx;
    @BindView(R.id.radioButton3)
    RadioButton radioButtonVlc;
    @BindView(R.id.radioButton4)
    RadioButton radioButtonWeb;
    @BindView(R.id.radioButton5)
    RadioButton radioButtonOther;

    @BindView(R.id.cleanCache)
    Button buttonCleanCache;
    @BindView(R.id.cleanHistory)
    Button buttonCleanHistory;

    @BindView(R.id.imageInfoQuality)
    ImageView imageInfoQuality;
    @BindView(R.id.imageInfoSearch)
    ImageView imageInfoSearch;

    /**
     * Assigned in onCreate; one Editor is reused for every change, and each apply updates the
     * in-memory values at once and writes to disk in the background.
     */
    private SharedPreferences mSettings;
    private SharedPreferences.Editor editor;


    /**
     * Deletes only the direct children of the folder, ignores each delete result, and does nothing
     * when the folder does not exist.
     */
    private void cleancashe(File download){
        if (download.exists()) {
            File[] files = download.listFiles();
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
        }
    }

    private void initToolbar(){
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("Настройки воспроизведения");
        }
    }

    private void showInfoDialog(String string){
        // The dialog has no buttons and keeps the default cancelable behaviour, so it closes only
        // through back or an outside tap.
        View view= LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_dialog_newversion, null);
        TextView changeLog=view.findViewById(R.id.changeLog);
        changeLog.setText(string);
        new AlertDialog.Builder(this)
                .setView(view)
                .show();
    }

    /**
     * Sums the lengths of the folder's direct children only; returns the plain "0" only when the
     * folder does not exist.
     */
    private String dirSize(File download) {

        if (download.exists()) {
            long result = 0;
            File[] fileList = download.listFiles();
            for(int i = 0; i < fileList.length; i++)
            {
                result += fileList[i].length();
            }
            // 1048576 is 1024 × 1024 and the divisions truncate: 3,500,000 bytes gives "3 Mb",
            // 500,000 gives "488 Kb", and fewer than 1024 bytes, including an empty folder, gives
            // "0 Kb", which differs from "0".
            if (result >= 1048576){
                return result/1048576+" Mb";
            }
            else
            {
                return result/1024+" Kb";
            }
        }
        else
        return "0";
    }

    /**
     * Copies the Constants flags onto the widgets; onCreate calls it before attaching the
     * listeners, otherwise every setChecked here would fire onCheckedChanged and rewrite the
     * preferences.
     */
    private void getSettingsVideo(){
        if (Constants.qualityVIdeo){
            switchQuality.setChecked(true);
        }
        else{
            switchQuality.setChecked(false);
        }

        // switchFilms is inverted: it is checked when showFilmsSearch is false, and
        // onCheckedChanged keeps the same inversion.
        if (Constants.showFilmsSearch){
            switchFilms.setChecked(false);
        }
        else{
            switchFilms.setChecked(true);
        }

        if (Constants.cacheVideo){
            switchCache.setChecked(true);
        }
        else{
            switchCache.setChecked(false);
        }

        if (Constants.history){
            switchHistory.setChecked(true);
        }
        else{
            switchHistory.setChecked(false);
        }

        // A namePlayer value outside these five cases checks no radio button here, leaving the
        // group as the layout sets it.
        switch (Constants.namePlayer){
            case "exo":
                radioButtonExo.setChecked(true);
                break;
            case "mx":
                radioButtonMx.setChecked(true);
                break;
            case "vlc":
                radioButtonVlc.setChecked(true);
                break;
            case "web":
                radioButtonWeb.setChecked(true);
                break;
            case "other":
                radioButtonOther.setChecked(true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingsvideo);
        ButterKnife.bind(this);

        initToolbar();

        // Opened with MODE_PRIVATE and reused by every listener through editor.
        mSettings = getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        editor= mSettings.edit();

        getSettingsVideo();//получим данные из настроек

        // Same folder that cleancashe empties in onClick, so the label reflects what the button
        // will delete.
        String sizeCashe=dirSize(new File(getExternalCacheDir(), "video-cache"));

        // "0" is returned by dirSize only for a missing folder; any existing folder gets a size
        // suffix, even "0 Kb".
        if (!sizeCashe.equals("0")){
            buttonCleanCache.setText("Очистить кэш "+sizeCashe); }
        else {
            buttonCleanCache.setText("Очистить кэш"); }

        buttonCleanCache.setOnClickListener(this);
        buttonCleanHistory.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);

        switchCache.setOnCheckedChangeListener(this);
        switchFilms.setOnCheckedChangeListener(this);
        switchQuality.setOnCheckedChangeListener(this);
        switchHistory.setOnCheckedChangeListener(this);

        imageInfoQuality.setOnClickListener(this);
        imageInfoSearch.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Constants is updated first so the in-memory flag and the stored value always agree; ids
        // other than these four switches are ignored.
        switch (buttonView.getId()) {
            case R.id.switchCache:
            { if (isChecked){Constants.cacheVideo =true;} else {Constants.cacheVideo =false;}
               editor.putBoolean("casheVideo", Constants.cacheVideo);
               editor.apply();break;}
            case R.id.switchFilms:
            { if (isChecked){Constants.showFilmsSearch =false;} else {Constants.showFilmsSearch =true;}
               editor.putBoolean("showFilms", Constants.showFilmsSearch);
               editor.apply();break;}
            case R.id.switchHistory:
            { if (isChecked){Constants.history =true;} else {Constants.history =false;}
               editor.putBoolean("history", Constants.history);
               editor.apply();break;}
            case R.id.switchQuality:
            { if (isChecked){Constants.qualityVIdeo =true;} else {Constants.qualityVIdeo =false;}
                editor.putBoolean("qualityVideo", Constants.qualityVIdeo);
                editor.apply();break;}
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id outside the five buttons, such as -1 when the group is cleared, leaves namePlayer
        // unchanged, but the current value is still written to "videoPlayer".
        switch (checkedId) {
            case R.id.radioButton1:
                Constants.namePlayer ="exo";break;
            case R.id.radioButton2:
                Constants.namePlayer ="mx";break;
            case R.id.radioButton3:
                Constants.namePlayer ="vlc";break;
            case R.id.radioButton4:
                Constants.namePlayer ="web";break;
            case R.id.radioButton5:
                Constants.namePlayer ="other";break;
            }
        editor.putString("videoPlayer", Constants.namePlayer);
        editor.apply();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cleanCache:
                // After deleting, recreate() rebuilds the activity, so onCreate measures the
                // folder again and resets the button label.
                cleancashe(new File(getExternalCacheDir(), "video-cache"));
                Toast.makeText(this,"Кэш приложения очищен",Toast.LENGTH_SHORT).show();
                recreate();
                break;
            case R.id.cleanHistory:
                RealmController.with(this).cleanHistory();
                Toast.makeText(this,"История просмотров очищена",Toast.LENGTH_SHORT).show();
                break;
            case R.id.imageInfoQuality:
                showInfoDialog("По умолчанию выставлено более низкое качество видео для более стабильного воспроизведения");
                break;
            case R.id.imageInfoSearch:
                showInfoDialog("По умолчанию поиск по параметрам и просмотр категорий идет только по фильмам. Переключатель позволяет искать по сериалам. Данная настройка не влияет на строку поиска на главном экране.");
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is handled here and behaves like back; other items go to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
