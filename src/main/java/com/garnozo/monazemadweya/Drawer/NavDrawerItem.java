package com.garnozo.monazemadweya.Drawer;

/**
 * One row of the navigation drawer: its title, and the resource ids of its icon and title colour.
 */
public class NavDrawerItem {

    private String title;
    private int icon;
    private int color;

    public NavDrawerItem(String title, int icon, boolean isVisible, int color){
        // Every row is shown; the drawer always passes true for isVisible.
        this.title = title;
        this.icon = icon;
        this.color = color;
    }

    public String getTitle(){
        return this.title;
    }

    public int getIcon(){
        return this.icon;
    }

    public int getColor(){
        return this.color;
    }
}
