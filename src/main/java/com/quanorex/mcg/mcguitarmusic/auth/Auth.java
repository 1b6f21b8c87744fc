/*
 * Builds a Basic-style credential by joining the static user and pass fields with a colon, then
 * Base64-encoding the bytes of that string in the platform default charset.
 */
package com.quanorex.mcg.mcguitarmusic.auth;

import com.quanorex.mcg.mcguitarmusic.utils.Base64;

public class Auth {
    protected static String user = "YOUR_API_USER";
    protected static String pass = "YOUR_API_PASSWORD";

    public static String getAuth() {

        String base64Auth = user + ":" + pass;

        base64Auth = Base64.encodeBytes(base64Auth.getBytes());

        return base64Auth;
    }
}
