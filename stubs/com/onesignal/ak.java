// Stand-in for the push SDK's notification action: a its type, b the action button id.
package com.onesignal;

public class ak {
    public enum a_2 {Opened, ActionTaken}

    public final a_2 a;
    public final String b;

    ak(a_2 type, String actionId) {
        a = type;
        b = actionId;
    }
}
