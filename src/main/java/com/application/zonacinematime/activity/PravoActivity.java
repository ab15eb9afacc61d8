/*
 * Static screen that shows the rights-holder notice from its layout, with a toolbar whose up arrow
 * goes back.
 */
package com.application.zonacinematime.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.application.zonacinematime.R;

/**
 * The page for rights holders: the notice kept in the string pravo_text, with the toolbar's up
 * arrow.
 */
public class PravoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pravo);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Правообладателям");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // Both flags together show the arrow, whose tap arrives in onOptionsItemSelected as
            // android.R.id.home.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Acts like the system back key and closes this screen.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
