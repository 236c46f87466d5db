/*
 * Stand-in for the app's native library cutil, which can't be had here.
 * CUtil.getIP answers the signature server's host: SIGN_SERVER_HOST, or this machine.
 */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL Java_com_jalmefen_CUtil_getIP(JNIEnv *env, jobject self)
{
    const char *host = getenv("SIGN_SERVER_HOST");
    return (*env)->NewStringUTF(env, host != NULL && *host != '\0' ? host : "127.0.0.1");
}
