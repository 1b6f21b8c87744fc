package com.quanorex.mcg.mcguitarmusic.model;

/**
 * The logged-in user, stored with Gson in AppSharedpreferences. userId is the hex of the
 * encrypted server id (EncryptDecrypt).
 */
public class Users {
    private String userId;
    private String userName;
    private String userEmail;
    private String userFirstName;
    private String userLastname;
    private boolean userActive;
    private String userImgUrl;
    private int userType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    public String getUserLastname() {
        return userLastname;
    }

    public void setUserLastname(String userLastname) {
        this.userLastname = userLastname;
    }

    public void setUserActive(boolean userActive) {
        this.userActive = userActive;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }

    /** 1 for an account of the app's server, 0 for a Facebook one. */
    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
