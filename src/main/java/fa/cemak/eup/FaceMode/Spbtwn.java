/*
 * Maps a JSON reply of many flags and links, such as Version, top, bottom, link,
 * privacy_policy_link and view_cnt. It also holds a Data array of Dataspl items, each pairing a
 * type with an ads_code. Jackson writes the private fields through their @JsonProperty annotations
 * and needs no setters. Success starts empty, but the private fields start null, so any key
 * missing from the reply makes its getter return null.
 */
package fa.cemak.eup.FaceMode;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)

public class Spbtwn {

    @JsonProperty("Success")
    public String Success="";
    @JsonProperty("Message")
    private String Message ;
    @JsonProperty("Version")
    private String Version ;
    @JsonProperty("top")
    private String top ;
    @JsonProperty("bottom")
    private String bottom ;
    @JsonProperty("inactive_all")
    private String inactive_all ;
    @JsonProperty("sabscriblink")
    private String sabscriblink ;
    @JsonProperty("link")
    private String link ;
    @JsonProperty("inr")
    private String inr ;
    @JsonProperty("privacy_policy_link")
    private String privacy_policy_link ;
    @JsonProperty("view_click")
    private String view_click ;
    @JsonProperty("view_cnt")
    private String view_cnt ;
    @JsonProperty("hide_link")
    private String hide_link ;
    @JsonProperty("hide_subscriblink")
    private String hide_subscriblink ;

    /**
     * Package-private but annotated, so Jackson fills it from the Data key; with no Data key it
     * stays the empty list created here.
     */
    @JsonProperty("Data")
    ArrayList<Dataspl>Datasp= new ArrayList<>();

    public String getMessage() {
        return Message;
    }

    public String getVersion() {
        return Version;
    }

    public String getTop() {
        return top;
    }

    public String getBottom() {
        return bottom;
    }

    public String getInactive_all() {
        return inactive_all;
    }

    public String getSabscriblink() {
        return sabscriblink;
    }

    public String getLink() {
        return link;
    }

    public String getInr() {
        return inr;
    }

    public String getPrivacy_policy_link() {
        return privacy_policy_link;
    }

    public String getView_click() {
        return view_click;
    }

    public String getView_cnt() {
        return view_cnt;
    }

    public String getHide_link() {
        return hide_link;
    }

    public String getHide_subscriblink() {
        return hide_subscriblink;
    }

    public String getSuccess() {
        return Success;
    }



    public ArrayList<Dataspl> getDatasp() {
        return Datasp;
    }

    /**
     * Bound by the field names type and ads_code; getAdsCode returns ads_code under a camel-case
     * name.
     */
    public static class Dataspl {

        public String type="";
        public String ads_code="";

        public String getType() {
            return type;
        }

        public String getAdsCode() {
            return ads_code;
        }
    }
}
