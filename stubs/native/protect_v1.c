/*
 * Stand-in for libprotect_v1.so, the native half of com.baidu.k12edu.protect.ProtectUtils
 * (the vendor's hardening library cannot be had). getEncodeData returns the 32-char MD5 hex
 * of its input, computed with the JDK's MessageDigest; initProtectData has nothing to set up.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jstring JNICALL Java_com_baidu_k12edu_protect_ProtectUtils_getEncodeData(JNIEnv *env, jclass cls, jstring id) {
    if (id == NULL) return NULL;
    jclass md = (*env)->FindClass(env, "java/security/MessageDigest");
    jobject inst = (*env)->CallStaticObjectMethod(env, md,
        (*env)->GetStaticMethodID(env, md, "getInstance", "(Ljava/lang/String;)Ljava/security/MessageDigest;"),
        (*env)->NewStringUTF(env, "MD5"));
    jclass str = (*env)->FindClass(env, "java/lang/String");
    jobject bytes = (*env)->CallObjectMethod(env, id,
        (*env)->GetMethodID(env, str, "getBytes", "(Ljava/lang/String;)[B"), (*env)->NewStringUTF(env, "UTF-8"));
    if ((*env)->ExceptionCheck(env)) return NULL;
    jbyteArray digest = (*env)->CallObjectMethod(env, inst, (*env)->GetMethodID(env, md, "digest", "([B)[B"), bytes);
    jbyte d[16];
    (*env)->GetByteArrayRegion(env, digest, 0, 16, d);
    char hex[33];
    for (int i = 0; i < 16; i++) sprintf(hex + 2 * i, "%02x", (unsigned char) d[i]);
    return (*env)->NewStringUTF(env, hex);
}

JNIEXPORT void JNICALL Java_com_baidu_k12edu_protect_ProtectUtils_initProtectData(JNIEnv *env, jclass cls, jobject context) {
}
