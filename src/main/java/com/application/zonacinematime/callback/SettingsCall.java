package com.application.zonacinematime.callback;

import com.application.zonacinematime.model.Settings;

/**
 * The admin backend's answer to get_settings_app: the remote settings of the app.
 */
public class SettingsCall {

    public String status = "";
    public Settings settings;

    public String getStatus() {
        return status;
    }

    public Settings getSettings() {
        return settings;
    }
}
