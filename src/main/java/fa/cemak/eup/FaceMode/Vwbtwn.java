/*
 * Maps a JSON reply of Success, total_cnt and Msg, all strings that start empty; total_cnt is
 * text, so a caller needing a number must parse it.
 */
package fa.cemak.eup.FaceMode;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)

public class Vwbtwn {

    @JsonProperty("Success")
    public String Success="";
    @JsonProperty("total_cnt")
    public String total_cnt="";
    @JsonProperty("Msg")
    public String Msg="";

    public String getSuccess() {
        return Success;
    }

    public String getTotal_cnt() {
        return total_cnt;
    }

    public String getMsg() {
        return Msg;
    }
}
