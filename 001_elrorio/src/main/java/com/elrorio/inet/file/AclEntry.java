package com.elrorio.inet.file;

import com.elrorio.util.Check;

/**
 * One entry of an access control list: whom it names, whether it allows, denies, audits or alarms, and the access
 * it covers.
 */
public class AclEntry {

    public static final int ACCESS_ALLOWED = 0;
    public static final int ACCESS_DENIED = 1;
    public static final int SYSTEM_AUDIT = 2;
    public static final int SYSTEM_ALARM = 3;

    private final int type;
    private final int flags;
    private final AccessFlags mask;
    private final String who;

    public AclEntry(int type, int flags, AccessFlags mask, String who) {
        Check.notNull(mask);
        Check.notNull(who);
        this.type = type;
        this.flags = flags;
        this.mask = mask;
        this.who = who;
    }

    public int getType() {
        return type;
    }

    public int getFlags() {
        return flags;
    }

    public AccessFlags getMask() {
        return mask;
    }

    public String getWho() {
        return who;
    }

    @Override
    public String toString() {
        return who + ':' + type + ':' + flags + ':' + mask;
    }
}
