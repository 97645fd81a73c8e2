/* Stand-in for libcocos2dcpp, the cocos2d-x engine and the game's native part, which is not
 * rebuilt: each native method writes its call and value to the Android log under "cocos2dcpp". */
#include <jni.h>
#include <stdio.h>

static void logCall(JNIEnv *env, const char *name, const char *value) {
	char line[128];
	snprintf(line, sizeof line, "%s(%s)", name, value);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "cocos2dcpp"),
			(*env)->NewStringUTF(env, line));
}

static void logInt(JNIEnv *env, const char *name, jint value) {
	char text[16];
	snprintf(text, sizeof text, "%d", (int) value);
	logCall(env, name, text);
}

JNIEXPORT void JNICALL Java_com_raldario_TunnelWar_wrapper_nativeSettingMusic(JNIEnv *env, jclass cls, jboolean on) {
	logCall(env, "nativeSettingMusic", on ? "true" : "false");
}

JNIEXPORT void JNICALL Java_com_raldario_TunnelWar_wrapper_nativePaySuccessCallBack(JNIEnv *env, jclass cls, jint index) {
	logInt(env, "nativePaySuccessCallBack", index);
}

JNIEXPORT void JNICALL Java_com_selvovex_pay_LTPayInterface_onResult(JNIEnv *env, jclass cls, jint result) {
	logInt(env, "onResult", result);
}
