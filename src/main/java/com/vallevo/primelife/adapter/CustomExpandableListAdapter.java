/*
 * Feeds an ExpandableListView from a list of group MenuItems and a map of child lists, and nothing
 * shows until setExpandableListData supplies both. Every child lookup goes through getChildren,
 * which keys the map by the group's menu id. Group rows and child rows are both single text views,
 * filled by getTextView with the item's En or Nep name for the current languageType.
 */
package com.vallevo.primelife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.vallevo.primelife.model.WebData;
import com.vallevo.primelife.model.interfaces.MenuItem;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Groups are MenuItems (product categories); the children of a group are the list the map holds
 * under that group's menu id (an Integer).
 */
public class CustomExpandableListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private List<MenuItem> groups = new ArrayList<>();
    private HashMap<Integer, List<MenuItem>> children = new HashMap<>();
    private int languageType;

    public CustomExpandableListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Takes raw types, so nothing here checks the contents. Groups must hold MenuItems and
     * children must map Integer menu ids to MenuItem lists, or a ClassCastException appears later
     * when rows are read. The call replaces all three fields before notifying the list to redraw.
     */
    public void setExpandableListData(List groups, HashMap children, int languageType) {
        this.groups = groups;
        this.children = children;
        this.languageType = languageType;
        notifyDataSetChanged();
    }

    private List<MenuItem> getChildren(int groupPosition) {
        // The int menu id is boxed to an Integer for the lookup, so a map keyed by another number
        // type never matches. A group with no entry gets a new empty list and so has zero
        // children; that list is not stored in the map.
        List<MenuItem> list = children.get(groups.get(groupPosition).getMenuId());
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getChildren(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildren(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groups.get(groupPosition).getMenuId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getChildren(groupPosition).get(childPosition).getMenuId();
    }

    /**
     * Group and child ids are menu ids, so they stay stable only while menu ids are unique among
     * the groups and within each group's children.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return getTextView(android.R.layout.simple_expandable_list_item_1, groups.get(groupPosition), convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return getTextView(android.R.layout.simple_list_item_1, getChildren(groupPosition).get(childPosition), convertView, parent);
    }

    private View getTextView(int layout, MenuItem item, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only a missing one is inflated. Both framework
        // layouts used here carry a TextView with id text1.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        TextView textView = convertView.findViewById(android.R.id.text1);
        textView.setText(Utility.getDataInSetLanguage(languageType, new WebData(item.getMenuNameEn(), item.getMenuNameNep())));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
