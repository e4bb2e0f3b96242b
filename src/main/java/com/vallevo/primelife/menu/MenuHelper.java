/*
 * Builds two menu lists from app resources: a full drawer list and a shorter grid list. Each entry
 * pairs a fixed numeric id with an English name, a Nepali name and an icon from string arrays, and
 * grid entries also get a background color. The constructor order matters: icon and color arrays
 * and each id list must exist before the loops that index into them. Both lists are built once per
 * instance, and the getters return those same list objects.
 */
package com.vallevo.primelife.menu;

import android.content.Context;

import com.vallevo.primelife.R;
import com.vallevo.primelife.model.Menu;
import com.vallevo.primelife.model.interfaces.MenuItem;

import java.util.ArrayList;
import java.util.Arrays;

public class MenuHelper {
    /**
     * Fixed ids that identify entries; the numeric order differs from display order.
     */
    public static final int id_Home = 1;
    public static final int id_About_Prime_Life = 2;
    public static final int id_Products = 3;
    public static final int id_Premium_Calulator = 4;
    public static final int id_Information = 5;
    public static final int id_Networks = 6;
    public static final int id_Login = 7;
    public static final int id_Contact_us = 8;
    public static final int id_Language_Switcher = 9;
    public static final int id_Get_Online_Policy = 10;
    public static final int id_Apply_FOR_AGENT = 11;
    public static final int id_PAYMENT_PARTNERS = 12;

    private int[] bgColor;
    private String[] fontIconArray;
    private String[] gridFontIconArray;
    private ArrayList<MenuItem> menuItems;
    private ArrayList<MenuItem> gridMenuItems;
    /**
     * Created at declaration, unlike gridMenuIdList, which its init method creates.
     */
    private ArrayList<Integer> menuIdList=new ArrayList<>();
    private ArrayList<String> menuNameList;
    private ArrayList<String> gridMenuNameList;
    private ArrayList<String> menuNameNepaliList;
    private ArrayList<String> gridMenuNameNepaliList;
    private ArrayList<Integer> gridMenuIdList;

    public MenuHelper(Context context) {
        initiateFontIconArray(context);
        initiateMenuIdList();
        initiateMenuArray(context);

        initiateGridMenuIdList();
        initiateGridMenuArray(context);

    }

    private void initiateFontIconArray(Context context){
        fontIconArray = context.getResources().getStringArray(R.array.menu_font_icon_list);//get iconn list
        gridFontIconArray = context.getResources().getStringArray(R.array.grid_menu_font_icon_list);
        bgColor = context.getResources().getIntArray(R.array.grid_menu_bg_array);

    }

    /**
     * This order is the display order: index i pairs with the i-th name and icon. For example,
     * index 4 is id_Apply_FOR_AGENT (11), so the fifth string of each drawer resource array must
     * describe that entry.
     */
    private void initiateMenuIdList() {
        menuIdList.add(id_Home);
        menuIdList.add(id_About_Prime_Life);
        menuIdList.add(id_Products);
        menuIdList.add(id_Premium_Calulator);
        menuIdList.add(id_Apply_FOR_AGENT);
        menuIdList.add(id_PAYMENT_PARTNERS);
        menuIdList.add(id_Information);
        menuIdList.add(id_Networks);
        menuIdList.add(id_Login);
        menuIdList.add(id_Contact_us);
        menuIdList.add(id_Language_Switcher);
        menuIdList.add(id_Get_Online_Policy);
    }

    /**
     * Seven grid ids, so the grid resource arrays may hold at most seven names, or the loop runs
     * past this list.
     */
    private void initiateGridMenuIdList(){
        gridMenuIdList = new ArrayList<>();
        gridMenuIdList.add(id_About_Prime_Life);
        gridMenuIdList.add(id_Products);
        gridMenuIdList.add(id_Premium_Calulator);
        gridMenuIdList.add(id_Information);
        gridMenuIdList.add(id_Networks);
        gridMenuIdList.add(id_Login);
        gridMenuIdList.add(id_Contact_us);
    }

    private void initiateMenuArray(Context context) {
        menuNameList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.menu_list_eng)));
        menuNameNepaliList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.menu_list_nep)));
        menuItems = new ArrayList<>();
        // The English name count drives the loop, so the Nepali names, the id list and the icon
        // array must each be at least that long.
        for (int i=0;i<menuNameList.size();i++) {
            MenuItem menu = new Menu(menuIdList.get(i),menuNameList.get(i), menuNameNepaliList.get(i), fontIconArray[i]);
            menuItems.add(menu);
        }
    }



    private void initiateGridMenuArray(Context context) {
        gridMenuNameList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.grid_menu_eng)));
        gridMenuNameNepaliList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.grid_menu_nep)));
        gridMenuItems = new ArrayList<>();
        for (int i=0;i<gridMenuNameList.size();i++) {
            // Grid entries also take the background color at the same index.
            MenuItem menu = new Menu(gridMenuIdList.get(i),gridMenuNameList.get(i), gridMenuNameNepaliList.get(i), gridFontIconArray[i],bgColor[i]);
            gridMenuItems.add(menu);
        }
    }

    /**
     * Returns the internal list itself, so a caller's edits change this helper's list.
     */
    public ArrayList<MenuItem> getMenuList(){
        return menuItems;
    }

    public ArrayList<MenuItem> getGridMenuItems(){
        return gridMenuItems;
    }
}
