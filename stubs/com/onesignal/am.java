// Stand-in for the push SDK's opened result: a the notification, b the action.
package com.onesignal;

public class am {
    public final aj a;
    public final ak b;

    am(aj notification, ak action) {
        a = notification;
        b = action;
    }
}
