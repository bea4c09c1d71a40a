/*
 * Stand-in for the app's native library "keys" (System.loadLibrary("keys") in SplashActivity).
 * It holds no key of the app: each key comes from one environment variable, empty when unset.
 *   getNativeKeyForEncNetwork  VIDEOCLIP_KEY_ENC_NETWORK
 *   getNativeKeyForEncData     VIDEOCLIP_KEY_ENC_DATA
 *   getNativeGoogleAPIKey      VIDEOCLIP_GOOGLE_API_KEY
 */
#include <jni.h>
#include <stdlib.h>

static jstring key_from(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value ? value : "");
}

JNIEXPORT jstring JNICALL
Java_com_evmevex_videoclip_SplashActivity_getNativeKeyForEncNetwork(JNIEnv *env, jobject thiz) {
    return key_from(env, "VIDEOCLIP_KEY_ENC_NETWORK");
}

JNIEXPORT jstring JNICALL
Java_com_evmevex_videoclip_SplashActivity_getNativeKeyForEncData(JNIEnv *env, jobject thiz) {
    return key_from(env, "VIDEOCLIP_KEY_ENC_DATA");
}

JNIEXPORT jstring JNICALL
Java_com_evmevex_videoclip_SplashActivity_getNativeGoogleAPIKey(JNIEnv *env, jobject thiz) {
    return key_from(env, "VIDEOCLIP_GOOGLE_API_KEY");
}
