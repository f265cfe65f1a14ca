// Stand-in for the push SDK's received result handed to the extender: d is its payload.
package com.onesignal;

public class ao {
    public final Payload d;

    ao(Payload payload) {
        d = payload;
    }
}
