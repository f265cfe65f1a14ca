/*
 * Maps a two-key JSON reply, Success and Msg, as strings that start empty; getMessage reads the
 * field bound to the Msg key, not a Message key.
 */
package fa.cemak.eup.FaceMode;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)

public class Earn1btwn {

    @JsonProperty("Success")
    public String Success="";
    @JsonProperty("Msg")
    public String Msg="";

    public String getSuccess() {
        return Success;
    }

    public String getMessage() {
        return Msg;
    }
}
