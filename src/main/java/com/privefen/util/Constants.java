/*
 * Keys for the stored user JSON and for the name of the activity a login redirect should reach.
 */
package com.privefen.util;

public class Constants {

    /** sharepreference 中的user的key*/
    public static final String USER_KEY = "user_key";
    public static final String TARGET_ACTIVITY_KEY="target_activity_key";
}
