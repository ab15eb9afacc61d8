/*
 * Builds the side-menu entries, each an id, a drawable resource and a Russian label, and chooses
 * the sign-in entries from the application's login state.
 */
package com.application.zonacinematime.model;

import com.application.zonacinematime.R;
import com.application.zonacinematime.activity.MyApplication;

import java.util.ArrayList;

public class Navigation {
    private int id;
    private Integer iconRes;
    private String name;

    public Navigation(int id, Integer iconRes, String name) {
        this.id = id;
        this.iconRes = iconRes;
        this.name = name;
    }

    /**
     * Returns a new list on each call: ids 0 to 5, then 7 and 8, then 9 and 10 when getIsLogin is
     * true, else 11. A logged-in user gets 10 entries and a guest gets 9. From index 6 on, the id
     * no longer equals the position; for example, id 7 sits at index 6.
     */
    public static ArrayList<Navigation> navigationList(MyApplication myApplication) {
        ArrayList<Navigation> navigationList = new ArrayList<>();
        navigationList.add(new Navigation(0, R.drawable.icon_films, "Фильмы"));
        navigationList.add(new Navigation(1, R.drawable.icon_serials, "Сериалы"));
        navigationList.add(new Navigation(2, R.drawable.icon_cat, "Жанры"));
        navigationList.add(new Navigation(3, R.drawable.icon_fav, "Избранные"));
        navigationList.add(new Navigation(4, R.drawable.icon_search, "Поиск"));
        navigationList.add(new Navigation(5, R.drawable.icon_settings, "Настройки"));
        navigationList.add(new Navigation(7, R.drawable.icon_messages, "Сообщения"));
        navigationList.add(new Navigation(8, R.drawable.icon_menu_history, "История"));
        if (myApplication.getIsLogin()) {
            navigationList.add(new Navigation(9, R.drawable.icon_profile, "Профиль"));
            navigationList.add(new Navigation(10, R.drawable.icon_logout, "Выйти"));
        } else {
            navigationList.add(new Navigation(11, R.drawable.icon_login, "Войти"));
        }
        return navigationList;
    }

    public Integer getIconRes() {
        return iconRes;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Only the id can be changed after construction.
     */
    public void setId(int id) {
        this.id = id;
    }
}
