/*
 * Maps a JSON reply with Success, Msg and dialog_msg strings, all empty until Jackson sets them;
 * unknown keys are ignored, and the shape matches clbtwn.
 */
package fa.cemak.eup.FaceMode;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)

public class itlbtwn {

    @JsonProperty("Success")
    public String Success="";
    @JsonProperty("Msg")
    public String Msg="";
    @JsonProperty("dialog_msg")
    public String dialog_msg="";

    public String getSuccess() {
        return Success;
    }

    public String getMsg() {
        return Msg;
    }

    public String getDialog_msg() {
        return dialog_msg;
    }
}
