/*
 * Holds two public, non-final static strings and three private static strings initialized empty.
 */
package fa.cemak.eup.net;

public class SecretKeys {
    public static String numberValue = "numbr";
    private static String placeholderOne = "";
    private static String placeholderTwo = "";
    private static String placeholderThree = "";
    public static String encodedValue = "pBJExPxcqSmPWwhhweN+5Q==";
}
