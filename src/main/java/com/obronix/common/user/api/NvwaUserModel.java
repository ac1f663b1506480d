/*
 * Plain model generic in the profile type, so the app's subclass reads profile without casting.
 */
package com.obronix.common.user.api;

import com.obronix.common.user.NvwaUserProfile;

/**
 * A user as the user service returns it: the uid, the session id (sid) of a logged-in user, the
 * profile, the accounts bound to it (bindInfo) and the audit state of profile changes under
 * review, as the server sends it; the app's user model extends it with its own profile type.
 */
public class NvwaUserModel<T extends NvwaUserProfile> {

    public long uid;

    public String sid;

    public T profile;

    public BindInfo[] bindInfo;

    /**
     * Typed Object, so its runtime shape depends on how it was parsed.
     */
    public Object audit;
}
