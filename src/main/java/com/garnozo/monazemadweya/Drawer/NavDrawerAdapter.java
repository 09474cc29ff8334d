/*
 * Feeds a list view with one row per drawer item. getView inflates the row layout only when no
 * recycled view is passed, then fills the row's icon, title text and title colour from the item at
 * that position. The list passed to the constructor is held by reference, and count and rows are
 * read from it on each call.
 */
package com.garnozo.monazemadweya.Drawer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnozo.monazemadweya.R;

import java.util.List;

/**
 * Rows of the drawer list: each item's icon and its title in its own colour.
 */
public class NavDrawerAdapter extends BaseAdapter {

    private Activity context;
    private List<NavDrawerItem> navDrawerItems;

    public NavDrawerAdapter(Activity context, List<NavDrawerItem> navDrawerItems){
        this.context = context;
        this.navDrawerItems = navDrawerItems;
    }

    @Override
    public int getCount() {
        return navDrawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        return navDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id matches an item only while the list order stays
        // the same.
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still shows its old icon, text and colour, so all three are set again on
        // every call.
        if (convertView == null)
            convertView = context.getLayoutInflater().inflate(R.layout.drawer_list_item, parent, false);

        NavDrawerItem item = navDrawerItems.get(position);
        ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(item.getIcon());
        TextView title = (TextView) convertView.findViewById(R.id.title);
        title.setText(item.getTitle());
        // The item holds a colour resource id, which getColor resolves to the actual colour value.
        title.setTextColor(context.getResources().getColor(item.getColor()));
        return convertView;
    }
}
