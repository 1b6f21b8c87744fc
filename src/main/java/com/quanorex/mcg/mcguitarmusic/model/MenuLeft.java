package com.quanorex.mcg.mcguitarmusic.model;

import com.quanorex.mcg.R;

import org.json.JSONObject;

/**
 * One item of the left menu (its type and its values: title, id or event, tab_type, icon), and
 * the menu's fixed groups, tab types and More items with their screen ids.
 */
public class MenuLeft {
    public enum MenuType { CATEGORY, SELL_PRODUCTS, FAROVITE, DOWNLOAD, MORE }

    /** Tab types, the event names of MenuLeftSide. */
    public static final String sCATEGORY = "category";
    public static final String sSELL_PRODUCT = "sell_product";
    public static final String sFAVORITE = "favorite";
    public static final String sDOWNLOAD = "download";
    public static final String sMORE = "more";

    /** Screen ids, the events of the More items. */
    public static final int LEARNING_GUITAR_SCREEN = 1;
    public static final int LOGIN_SCREEN = 2;
    public static final int REGISTER_SCREEN = 3;
    public static final int ABOUT_US_SCREEN = 4;
    public static final int CONTACT_US_SCREEN = 5;

    /** The download group's "Chord Name" item has this id; the others are category positions. */
    public static final int DOWNLOAD_CHORD_NAME_ID = 100;

    /** The five groups, in their fixed positions. */
    public static final String[] sMenuLeftItem = {"Category", "Chord Name", "Favorite", "Download", "More"};
    public static final int[] sMenuLeftIcon = {R.drawable.category_ic, R.drawable.chord_ic,
            R.drawable.favorite_ic, R.drawable.download_ic, R.drawable.more_ic};

    /** More, logged out. */
    public static final String[] moreItem = {"Learning Guitar", "Login", "Register", "About Us", "Contact Us"};
    public static final int[] moreItemEvent = {LEARNING_GUITAR_SCREEN, LOGIN_SCREEN, REGISTER_SCREEN,
            ABOUT_US_SCREEN, CONTACT_US_SCREEN};
    public static final int[] moreItemIcon = {R.drawable.learning_guitar_ic, R.drawable.login_ic,
            R.drawable.register_ic, R.drawable.about_us_ic, R.drawable.contact_us_ic};

    /** More, logged in. */
    public static final String[] moreItemLoggined = {"Learning Guitar", "About Us", "Contact Us"};
    public static final int[] moreItemEventLoggined = {LEARNING_GUITAR_SCREEN, ABOUT_US_SCREEN, CONTACT_US_SCREEN};
    public static final int[] moreItemIconLoggined = {R.drawable.learning_guitar_ic, R.drawable.about_us_ic,
            R.drawable.contact_us_ic};

    private MenuType mMenuType;
    private JSONObject mValuObj;

    public MenuType getmMenuType() {
        return mMenuType;
    }

    public void setmMenuType(MenuType menuType) {
        mMenuType = menuType;
    }

    public JSONObject getmValuObj() {
        return mValuObj;
    }

    public void setmValuObj(JSONObject valuObj) {
        mValuObj = valuObj;
    }
}
