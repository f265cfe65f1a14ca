// Stand-in for the push SDK's notification payload: a id, d title, e body, f additional data;
// the SDK's other fields stay unset.
package com.onesignal;

import org.json.JSONObject;

public class Payload {
    public String a, d, e, g, h, i, j, k, l, m, o, p, r, v;
    public JSONObject f;
    public int n;

    Payload(JSONObject push) {
        a = push.optString("id");
        d = push.optString("title");
        e = push.optString("body");
        f = push.optJSONObject("additionalData");
    }
}
