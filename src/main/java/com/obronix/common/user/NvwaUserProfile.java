/*
 * Plain Serializable model; gender is an int code and birthday a string, both as the service sends
 * them, and subclasses inherit every field.
 */
package com.obronix.common.user;

import java.io.Serializable;

/**
 * The user's public profile as the user service returns it (nick, portraits, gender 1 male /
 * 2 female, birthday, location); the app's profile model extends it. Serializable, since profiles
 * travel in route and intent extras.
 */
public class NvwaUserProfile implements Serializable {

    public String nick;

    public String portrait;

    public String big_portrait;

    public int gender;

    public String birthday;

    public String location;
}
