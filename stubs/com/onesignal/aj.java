// Stand-in for the push SDK's received notification: d is its payload.
package com.onesignal;

public class aj {
    public final Payload d;

    aj(Payload payload) {
        d = payload;
    }
}
