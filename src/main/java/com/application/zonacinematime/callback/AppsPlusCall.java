/*
 * Gson target for the backend's list of other apps; apps starts as an empty list.
 */
package com.application.zonacinematime.callback;

import com.application.zonacinematime.model.AppsPlus;

import java.util.ArrayList;
import java.util.List;

public class AppsPlusCall {

    public List<AppsPlus> apps = new ArrayList<>();

    public List<AppsPlus> getApps() {
        return apps;
    }
}
