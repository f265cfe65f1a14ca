/*
 * Builds a random string whose length comes from the mysix integer resource. Each character is
 * drawn uniformly, with repeats allowed, from the characters of the myu string resource.
 */
package fa.cemak.eup.net;

import android.content.Context;

import fa.cemak.eup.R;

import java.util.Random;

public final class RandomTextGenerator {
    private final String cryptoName = "AESCrypted";
    private final String cipherTransformation = "AES/CBC/PKCS7Padding";
    private final String charsetName = "UTF-8";
    private final String digestAlgorithm = "SHA-256";
    private final byte[] iv = {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
    public boolean ready = false;

    public String generate(Context context) {
        String text = "";
        try {
            char[] uniChar = context.getResources().getString(R.string.myu).toCharArray();
            StringBuilder sb = new StringBuilder();
            Random random = new Random();
            int mysix = context.getResources().getInteger(R.integer.mysix);
            // An empty myu string makes nextInt(0) throw, and the catch then returns an empty
            // string. A mysix of zero or less also produces an empty string.
            for (int i = 0; i < mysix; i++)
                sb.append(uniChar[random.nextInt(uniChar.length)]);
            text = sb.toString();
        } catch (Exception e) {}
        return text;
    }
}
