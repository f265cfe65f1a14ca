/*
 * Holds one JSON reply that Jackson fills from keys matching each @JsonProperty name. The reply
 * carries a Success flag, a Message, install_fail, and success, limit and second values for the
 * view, install and click counters. Every field is a String, so numbers in the reply arrive as
 * text and a caller must parse them. Keys the class lacks are skipped because of the class-level
 * annotation. A key missing from the reply leaves its field at the empty string rather than null.
 */
package fa.cemak.eup.FaceMode;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)

public class Dwngmdbtwn {

    @JsonProperty("Success")
    public String Success = "";
    @JsonProperty("view_success")
    public String view_success = "";
    @JsonProperty("view_limit")
    public String view_limit = "";
    @JsonProperty("view_second")
    public String view_second = "";
    @JsonProperty("install_fail")
    public String install_fail = "";
    @JsonProperty("install_success")
    public String install_success = "";
    @JsonProperty("install_limit")
    public String install_limit = "";
    @JsonProperty("install_second")
    public String install_second = "";
    @JsonProperty("click_success")
    public String click_success = "";
    @JsonProperty("click_limit")
    public String click_limit = "";
    @JsonProperty("click_second")
    public String click_second = "";
    @JsonProperty("Message")
    public String Message = "";


    /**
     * Each getter only returns its public field, so reading the field directly gives the same
     * value.
     */
    public String getSuccess() {
        return Success;
    }

    public String getView_success() {
        return view_success;
    }

    public String getView_limit() {
        return view_limit;
    }

    public String getView_second() {
        return view_second;
    }

    public String getInstall_fail() {
        return install_fail;
    }

    public String getInstall_success() {
        return install_success;
    }

    public String getInstall_limit() {
        return install_limit;
    }

    public String getInstall_second() {
        return install_second;
    }

    public String getClick_success() {
        return click_success;
    }

    public String getClick_limit() {
        return click_limit;
    }

    public String getClick_second() {
        return click_second;
    }

    public String getMessage() {
        return Message;
    }
}
