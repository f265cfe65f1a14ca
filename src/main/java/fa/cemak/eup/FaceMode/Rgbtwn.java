/*
 * Maps a minimal JSON reply of Success and Message strings, both empty when their key is absent;
 * other keys are ignored.
 */
package fa.cemak.eup.FaceMode;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)

public class Rgbtwn {

    @JsonProperty("Success")
    public String Success = "";
    @JsonProperty("Message")
    public String Message = "";


    public String getSuccess() {
        return Success;
    }

    public String getMessage() {
        return Message;
    }
}
