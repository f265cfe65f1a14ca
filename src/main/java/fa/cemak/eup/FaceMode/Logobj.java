/*
 * Maps a JSON reply carrying Success, UserId, Name, ref_code and Message, all as strings that
 * start empty; unknown keys are ignored, and a key missing from the reply leaves its field empty
 * rather than null.
 */
package fa.cemak.eup.FaceMode;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)

public class Logobj {

    @JsonProperty("Success")
    public String Success="";
    @JsonProperty("UserId")
    public String UserId="";
    @JsonProperty("Name")
    public String Name="";
    @JsonProperty("ref_code")
    public String ref_code="";
    @JsonProperty("Message")
    public String Message="";

    public String getSuccess() {
        return Success;
    }

    public String getUserId() {
        return UserId;
    }

    public String getName() {
        return Name;
    }

    public String getRef_code() {
        return ref_code;
    }

    public String getMessage() {
        return Message;
    }
}
