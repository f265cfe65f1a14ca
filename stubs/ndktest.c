/*
 * Stand-in for the app's native library "ndktest" (its values are hidden in the real one).
 * Each native method of SplashScreenActivity returns the environment variable of its name,
 * "" when unset: these settings point the app at this machine.
 */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value ? value : "");
}

JNIEXPORT jstring JNICALL Java_fa_cemak_eup_SplashScreenActivity_Getdrwpic(JNIEnv *env, jobject self) {
    return setting(env, "GETDRWPIC");
}

JNIEXPORT jstring JNICALL Java_fa_cemak_eup_SplashScreenActivity_drwaimageu(JNIEnv *env, jobject self) {
    return setting(env, "DRWAIMAGEU");
}

JNIEXPORT jstring JNICALL Java_fa_cemak_eup_SplashScreenActivity_pictureskk(JNIEnv *env, jobject self) {
    return setting(env, "PICTURESKK");
}
