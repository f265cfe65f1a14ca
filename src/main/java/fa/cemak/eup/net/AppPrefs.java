/*
 * Stores the app's user, session, limit and link settings in a private SharedPreferences file
 * named after the package, and adds a few static and lookup helpers. Each setting is a private key
 * string paired with a getter and/or setter. Every setter calls commit(), and every getter returns
 * a default when its key is absent. All values are strings except the login and VPN flags, so
 * callers must parse counters and limits themselves. ApiClient reads isVpn and writes both the VPN
 * and login flags.
 */
package fa.cemak.eup.net;

import android.content.Context;
import android.content.SharedPreferences;

import fa.cemak.eup.DrawRqac;
import fa.cemak.eup.HomeActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppPrefs {
    public static String fceTag = "fce";
    /**
     * Kept for getAppLabel, which needs the package manager.
     */
    public Context context;
    /**
     * Opened once in the constructor; every accessor goes through it.
     */
    SharedPreferences prefs;
    public AppPrefs(Context context) {
        this.context = context;
        // Every instance built from a context of the same app opens the same file. Values written
        // through one instance are therefore seen by all others.
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
    /**
     * Returns the MD5 of the string as 32 lowercase hex digits. If MD5 is unavailable, it returns
     * an empty string.
     */
    public static String md5(String string) {
        String str = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the hash of non-ASCII input depends
            // on that charset. A null string throws NullPointerException, which is not caught
            // here.
            digest.update(string.getBytes());
            byte[] bytes = digest.digest();
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff maps negative bytes into 0–255, and the loop pads each value
                // to two digits. For example, byte 0x0A gives "a" and then "0a", and byte -1 gives
                // "ff".
                String hex = Integer.toHexString(0xff & b);
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }
                builder.append(hex);
            }
            str = builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * These key strings are what is written to disk. Changing one makes previously saved values
     * unreachable, so keys such as reffralcode and sabscriblink must keep their spelling.
     */
    private String userIdKey = "userId";
    public String getUserId() {
        // String getters like this one return an empty string when nothing was stored, which looks
        // the same as a stored empty value.
        return prefs.getString(userIdKey, "");
    }
    public void setUserId(String userId) {
        // commit() blocks the calling thread until the write finishes. Its boolean result is
        // ignored here and in every setter below.
        prefs.edit().putString(userIdKey, userId).commit();
    }

    private String nameKey = "name";
    public String getName() {
        return prefs.getString(nameKey, "");
    }
    public void setName(String name) {
        prefs.edit().putString(nameKey, name).commit();
    }

    private String isLoginKey = "isLogin";
    /**
     * Defaults to false, so a fresh install reads as logged out. ApiClient.post sets this flag to
     * false when it detects a VPN.
     */
    public boolean isLogin() {
        return prefs.getBoolean(isLoginKey, false);
    }
    /**
     * Takes a boxed Boolean, so passing null fails when putBoolean unboxes it.
     */
    public void setLogin(Boolean isLoginn) {
        prefs.edit().putBoolean(isLoginKey, isLoginn).commit();
    }

    private String isVpnKey = "isvpn";
    /**
     * Once this is true, ApiClient.post returns null without sending anything. Within this class,
     * only an explicit setVpn(false) resets it.
     */
    public boolean isVpn() {
        return prefs.getBoolean(isVpnKey, false);
    }
    public void setVpn(Boolean isvpnn) {
        prefs.edit().putBoolean(isVpnKey, isvpnn).commit();
    }

    private String lessAuKey = "lessau";
    public String getLessAu() {
        return prefs.getString(lessAuKey, "");
    }
    public void setLessAu(String lessau) {
        prefs.edit().putString(lessAuKey, lessau).commit();
    }

    private String limitsKey = "limits";
    public String getLimits() {
        return prefs.getString(limitsKey, "");
    }
    public void setLimits(String limitss) {
        prefs.edit().putString(limitsKey, limitss).commit();
    }

    private String referralCodeKey = "reffralcode";
    public String getReferralCode() {
        return prefs.getString(referralCodeKey, "");
    }
    public void setReferralCode(String referralCode) {
        prefs.edit().putString(referralCodeKey, referralCode).commit();
    }

    private String randomKey = "random";
    public String getRandom() {
        return prefs.getString(randomKey, "");
    }
    public void setRandom(String randomm) {
        prefs.edit().putString(randomKey, randomm).commit();
    }

    private String newUserIdKey = "newu_id";
    public String getNewUserId() {
        return prefs.getString(newUserIdKey, "");
    }
    public void setNewUserId(String new_user_id) {
        prefs.edit().putString(newUserIdKey, new_user_id).commit();
    }

    private String creditKey = "credit";
    public String getCredit() {
        return prefs.getString(creditKey, "");
    }
    public void setCredit(String creditt) {
        prefs.edit().putString(creditKey, creditt).commit();
    }

    private String pictureKey = "pictureskk";
    public String getPicture() {
        return prefs.getString(pictureKey, "");
    }
    public void setPicture(String picturee) {
        prefs.edit().putString(pictureKey, picturee).commit();
    }

    private String inrKey = "inr";
    public void setInr(String inrr) {
        prefs.edit().putString(inrKey, inrr).commit();
    }

    private String intTotalKey = "inttotal";
    public String getIntTotal() {
        return prefs.getString(intTotalKey, "");
    }
    public void setIntTotal(String inttotal) {
        prefs.edit().putString(intTotalKey, inttotal).commit();
    }

    private String hideLinkKey = "hidelink";
    public String getHideLink() {
        return prefs.getString(hideLinkKey, "");
    }
    public void setHideLink(String hidelink) {
        prefs.edit().putString(hideLinkKey, hidelink).commit();
    }

    private String hideSubscribeLinkKey = "hidesubscriblink";
    public String getHideSubscribeLink() {
        return prefs.getString(hideSubscribeLinkKey, "");
    }
    public void setHideSubscribeLink(String hidesubscribelink) {
        prefs.edit().putString(hideSubscribeLinkKey, hidesubscribelink).commit();
    }

    private String linkKey = "link";
    public String getLink() {
        return prefs.getString(linkKey, "");
    }
    public void setLink(String link) {
        prefs.edit().putString(linkKey, link).commit();
    }

    private String viewLimitKey = "viewlimit";
    public String getViewLimit() {
        // Counter-like values default to the string "0" rather than an empty string. Callers can
        // therefore parse them as integers before anything has been stored.
        return prefs.getString(viewLimitKey, "0");
    }
    public void setViewLimit(String viewlimit) {
        prefs.edit().putString(viewLimitKey, viewlimit).commit();
    }

    private String successViewKey = "successview";
    public String getSuccessView() {
        return prefs.getString(successViewKey, "0");
    }
    public void setSuccessView(String successview) {
        prefs.edit().putString(successViewKey, successview).commit();
    }

    private String installLimitKey = "installlimit";
    public String getInstallLimit() {
        return prefs.getString(installLimitKey, "0");
    }
    public void setInstallLimit(String installlimit) {
        prefs.edit().putString(installLimitKey, installlimit).commit();
    }

    private String successInstallKey = "successinstall";
    public String getSuccessInstall() {
        return prefs.getString(successInstallKey, "0");
    }
    public void setSuccessInstall(String successinstall) {
        prefs.edit().putString(successInstallKey, successinstall).commit();
    }

    private String clickLimitKey = "clicklimit";
    public String getClickLimit() {
        return prefs.getString(clickLimitKey, "0");
    }
    public void setClickLimit(String clicklimit) {
        prefs.edit().putString(clickLimitKey, clicklimit).commit();
    }

    private String successClickKey = "successclick";
    public String getSuccessClick() {
        return prefs.getString(successClickKey, "0");
    }
    public void setSuccessClick(String successclick) {
        prefs.edit().putString(successClickKey, successclick).commit();
    }

    private String clickSecondKey = "clicksecond";
    public String getClickSecond() {
        // Defaults to "30" when unset, the same as viewSecond.
        return prefs.getString(clickSecondKey, "30");
    }
    public void setClickSecond(String clicksecond) {
        prefs.edit().putString(clickSecondKey, clicksecond).commit();
    }

    private String installSecondKey = "installsecond";
    public String getInstallSecond() {
        // Defaults to "0", unlike clickSecond and viewSecond, so an unset install duration reads
        // as zero.
        return prefs.getString(installSecondKey, "0");
    }
    public void setInstallSecond(String installsecond) {
        prefs.edit().putString(installSecondKey, installsecond).commit();
    }

    private String viewSecondKey = "viewsecond";
    public String getViewSecond() {
        return prefs.getString(viewSecondKey, "30");
    }
    public void setViewSecond(String viewsecond) {
        prefs.edit().putString(viewSecondKey, viewsecond).commit();
    }

    private String rejectedKey = "rejected";
    public String getRejected() {
        return prefs.getString(rejectedKey, "0");
    }
    public void setRejected(String rejectedd) {
        prefs.edit().putString(rejectedKey, rejectedd).commit();
    }

    private String inactiveAllKey = "inactiveall";
    public void setInactiveAll(String inactiv) {
        prefs.edit().putString(inactiveAllKey, inactiv).commit();
    }

    private String topKey = "top";
    public void setTop(String topp) {
        prefs.edit().putString(topKey, topp).commit();
    }
    public String getTop() {
        return prefs.getString(topKey, "");
    }

    private String magicNumberKey = "megicnumber";

    private String versionKey = "Version";
    public void setVersion(String version) {
        this.prefs.edit().putString(versionKey, version).commit();
    }

    private String viewCountKey = "viewcnt";
    public String getViewCount() {
        // Unlike viewLimit and successView, this defaults to an empty string. Parsing it with
        // Integer.parseInt before a value is stored throws NumberFormatException.
        return prefs.getString(viewCountKey, "");
    }
    public void setViewCount(String viewCnt) {
        this.prefs.edit().putString(viewCountKey, viewCnt).commit();
    }

    private String viewClickKey = "viewclick";
    public String getViewClick() {
        return prefs.getString(viewClickKey, "");
    }
    public void setViewClick(String viewClick) {
        prefs.edit().putString(viewClickKey, viewClick).commit();
    }

    private String dateKey = "Date";

    private String bottomKey = "bottom";
    public String getBottom() {
        return prefs.getString(bottomKey, "");
    }
    public void setBottom(String bottomm) {
        prefs.edit().putString(bottomKey, bottomm).commit();
    }

    private String imDeviceKey = "imdevice";
    public String getImDevice() {
        return prefs.getString(imDeviceKey, "");
    }
    public void setImDevice(String imdevice) {
        prefs.edit().putString(imDeviceKey, imdevice).commit();
    }

    private String privacyKey = "privcy";
    public String getPrivacy() {
        return prefs.getString(privacyKey, "");
    }
    public void setPrivacy(String privcy) {
        this.prefs.edit().putString(privacyKey, privcy).commit();
    }

    private String subscribeLinkKey = "sabscriblink";
    public String getSubscribeLink() {
        return this.prefs.getString(subscribeLinkKey, "");
    }

    public void setSubscribeLink(String sabscriblinkk) {
        prefs.edit().putString(subscribeLinkKey, sabscriblinkk).commit();
    }

    private String uuidKey = "uuid";
    public void setUuid(String uuidd) {
        prefs.edit().putString(uuidKey, uuidd).commit();
    }

    private String vpnKey = "VPN";

    private String interstitialAdsCodeKey = "interstialadscode";
    public String getInterstitialAdsCode() {
        return prefs.getString(interstitialAdsCodeKey, "");
    }
    public void setInterstitialAdsCode(String interstialadsCode) {
        prefs.edit().putString(interstitialAdsCodeKey, interstialadsCode).commit();
    }

    private String adsCodeKey = "ads_code";
    public String getAdsCode() {
        return prefs.getString(adsCodeKey, "");
    }
    public void setAdsCode(String adsCode) {
        prefs.edit().putString(adsCodeKey, adsCode).commit();
    }

    private String introduceKey = "introduce";
    public String getIntroduce() {
        return prefs.getString(introduceKey, "");
    }
    public void setIntroduce(String introducee) {
        prefs.edit().putString(introduceKey, introducee).commit();
    }

    private String izlKey = "izl";
    public void setIzl(String izll) {
        prefs.edit().putString(izlKey, izll).commit();
    }

    private String contactNumberKey = "contactnumber";
    public String getContactNumber() {
        return prefs.getString(contactNumberKey, "");
    }
    public void setContactNumber(String contactNumber) {
        prefs.edit().putString(contactNumberKey, contactNumber).commit();
    }

    private String isFinishKey = "isfinish";

    private String subscriberIdKey = "subscriberid";
    public String getSubscriberId() {
        return prefs.getString(subscriberIdKey, "");
    }
    public void setSubscriberId(String subscriberId) {
        prefs.edit().putString(subscriberIdKey, subscriberId).commit();
    }

    private String encryptedSubscriberIdKey = "encsubscriberid";
    /**
     * Reads the encsubscriberid entry that setEncryptedSubscriberId writes. The getter and setter
     * names differ, but both refer to the same entry.
     */
    public String getDeviceFingerprint() {
        return prefs.getString(encryptedSubscriberIdKey, "");
    }
    public void setEncryptedSubscriberId(String encryptedSubscriberId) {
        // Stores the string exactly as given; nothing in this class encrypts it.
        prefs.edit().putString(encryptedSubscriberIdKey, encryptedSubscriberId).commit();
    }

    private String primaryKeyKey = "primarykey";
    public String getPrimaryKey() {
        // Returns exactly what setPrimaryKey stored; this class does no transformation.
        return prefs.getString(primaryKeyKey, "");
    }
    public void setPrimaryKey(String primaryKey) {
        prefs.edit().putString(primaryKeyKey, primaryKey).commit();
    }

    private String secondaryKeyKey = "secondarykey";
    public void setSecondaryKey(String secondaryKey) {
        prefs.edit().putString(secondaryKeyKey, secondaryKey).commit();
    }

    private String drawPictureKey = "getdrwpic";
    public void setDrawPicture(String drawPicture) {
        prefs.edit().putString(drawPictureKey, drawPicture).commit();
    }

    private String drawImageUrlKey = "drwaimageu";
    /**
     * Reads the drwaimageu entry written by setDrawImageUrl; there is no separate stored base URL.
     */
    public String getBaseUrl() {
        return prefs.getString(drawImageUrlKey, "");
    }
    public void setDrawImageUrl(String drawImageUrl) {
        prefs.edit().putString(drawImageUrlKey, drawImageUrl).commit();
    }

    private String tempTokenKey = "temptoken";
    /**
     * Reads the temptoken entry written by setTempToken.
     */
    public String getSessionToken() {
        return prefs.getString(tempTokenKey, "");
    }
    public void setTempToken(String tempToken) {
        prefs.edit().putString(tempTokenKey, tempToken).commit();
    }

    private String encryptedTokenKey = "enctoken";
    /**
     * Reads the enctoken entry written by setEncryptedToken.
     */
    public String getAccessToken() {
        return prefs.getString(encryptedTokenKey, "");
    }
    public void setEncryptedToken(String encryptedToken) {
        prefs.edit().putString(encryptedTokenKey, encryptedToken).commit();
    }

    /**
     * Not stored in preferences. It returns the static ApiEndpoints.encodedValue, so any change to
     * that field shows up here at once.
     */
    public String getEncodedValue() {
        return ApiEndpoints.encodedValue;
    }

    public String getAppLabel() {
        // Returns the application label as the platform resolves it, which may be a localized
        // resource string.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public String getKeyName() {
        // Reads a static field of HomeActivity; nothing is persisted.
        return HomeActivity.appTag;
    }

    public String getKeySuffix() {
        // Returns DrawRqac.keyPrefix unchanged; nothing is persisted.
        return DrawRqac.keyPrefix;
    }

}
