/*
 * Wires up the right-hand navigation drawer of a given activity. The constructor finds the drawer
 * layout and its list, builds one item per name from three resource arrays read side by side, and
 * registers itself as both the drawer listener and the list's click listener. Open and close
 * events swap the text of a supplied arrow view, and ToggleDrawer and CloseDrawer act on the right
 * edge. A click launches the chosen screen over a fresh MainActivity, then finishes the calling
 * activity and the same-affinity activities below it.
 */
package com.garnozo.monazemadweya.Drawer;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garnozo.monazemadweya.AboutUsActivity;
import com.garnozo.monazemadweya.MainActivity;
import com.garnozo.monazemadweya.NewActivity;
import com.garnozo.monazemadweya.R;
import com.garnozo.monazemadweya.SearchActivity;

import java.util.ArrayList;
import java.util.List;

public class Drawer implements AdapterView.OnItemClickListener, DrawerLayout.DrawerListener {

    /**
     * Supplies views and resources, and is the context for every Intent started on a click.
     */
    Activity CurrentActivity;

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private TextView iconArrow;

    public Drawer(Activity CurrentActivity, TextView iconArrow){
        this.CurrentActivity = CurrentActivity;
        this.iconArrow =iconArrow;
        mDrawerLayout = (DrawerLayout) CurrentActivity.findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) CurrentActivity.findViewById(R.id.list_slidermenu);
        mDrawerList.setBackgroundColor(CurrentActivity.getResources().getColor(android.R.color.transparent));

        // Registering this listener is what makes onDrawerOpened and onDrawerClosed update
        // iconArrow.
        mDrawerLayout.setDrawerListener(this);

        List<NavDrawerItem> navDrawerItems = new ArrayList<NavDrawerItem>();

        TypedArray Icons = CurrentActivity.getResources().obtainTypedArray(R.array.nav_drawer_icons);
        String[] Names = CurrentActivity.getResources().getStringArray(R.array.nav_drawer_items);
        TypedArray Colors = CurrentActivity.getResources().obtainTypedArray(R.array.nav_drawer_colors);

        // The name array sets the count, and the icon and color arrays are read at the same index,
        // so the three arrays must line up by position; -1 is the fallback when an entry is not a
        // resource.
        for (int i=0; i<Names.length ; i++){
            navDrawerItems.add(new NavDrawerItem(Names[i], Icons.getResourceId(i, -1), true ,Colors.getResourceId(i, -1) ));
        }
        // TypedArrays must be recycled once read; the names came from getStringArray and need no
        // recycling.
        Icons.recycle();
        Colors.recycle();

        mDrawerList.setAdapter(new NavDrawerAdapter(CurrentActivity, navDrawerItems));
        mDrawerList.setOnItemClickListener(this);
    }

    public void ToggleDrawer() {

        // Gravity.RIGHT matches a drawer attached to the right edge; the other edge is never
        // touched.
        if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            mDrawerLayout.openDrawer(Gravity.RIGHT);
        }
    }
    public void CloseDrawer(){
        mDrawerLayout.closeDrawer(Gravity.RIGHT);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Highlight the selected item and close the drawer
        mDrawerList.setItemChecked(position, true);
        mDrawerList.setSelection(position);
        // Closes the list's own drawer first; each case below also calls closeDrawers to close
        // every drawer.
        mDrawerLayout.closeDrawer(mDrawerList);

        switch (position){
            case 0:
                mDrawerLayout.closeDrawers();
                CurrentActivity.startActivity(new Intent(CurrentActivity, MainActivity.class));
                break;
            case 1:
                mDrawerLayout.closeDrawers();
                // MainActivity is started first so the chosen screen lands on top of it.
                CurrentActivity.startActivity(new Intent(CurrentActivity, MainActivity.class));
                CurrentActivity.startActivity(new Intent(CurrentActivity, NewActivity.class));
                break;
            case 2:
                mDrawerLayout.closeDrawers();
                CurrentActivity.startActivity(new Intent(CurrentActivity, MainActivity.class));
                CurrentActivity.startActivity(new Intent(CurrentActivity, SearchActivity.class));
                break;
            case 3:
                mDrawerLayout.closeDrawers();
                CurrentActivity.startActivity(new Intent(CurrentActivity, MainActivity.class));
                CurrentActivity.startActivity(new Intent(CurrentActivity, AboutUsActivity.class));
                break;
            default:
                break;
        };
        // Runs after every branch: it finishes this activity and the same-affinity activities
        // below it in the task, while the activities just started sit above it and remain.
        CurrentActivity.finishAffinity();
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // The text comes from string resources: dr_open when the drawer opens and dr_close when it
        // closes.
        iconArrow.setText(CurrentActivity.getResources().getString(R.string.dr_open));
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        iconArrow.setText(CurrentActivity.getResources().getString(R.string.dr_close));
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }
}
