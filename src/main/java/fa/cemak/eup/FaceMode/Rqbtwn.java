/*
 * Maps a JSON reply with Success, current_balance and Msg, all as strings; the balance arrives as
 * text for callers to parse, and getMessage returns the Msg field.
 */
package fa.cemak.eup.FaceMode;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)

public class Rqbtwn {

    @JsonProperty("Success")
    public String Success="";
    @JsonProperty("current_balance")
    public String current_balance="";
    @JsonProperty("Msg")
    public String Msg="";

    public String getSuccess() {
        return Success;
    }

    public String getCurrent_balance() {
        return current_balance;
    }

    public String getMessage() {
        return Msg;
    }
}
