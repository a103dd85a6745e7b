/*
 * Stand-in for libWKGDI.so, the native layout engine behind
 * com.baidu.layoutcore.layoutmanager.LayoutEngineNative (the vendor's engine cannot be had).
 * Plain: every native method links so the Java side runs; createLayoutEngine hands out handles,
 * nothing is laid out or drawn (counts are 0, queries return null/false).
 * The JNI entry points ignore their arguments (the caller cleans up on the supported ABIs).
 */
#include <jni.h>

#define F(ret, name, val) JNIEXPORT ret JNICALL Java_com_baidu_layoutcore_layoutmanager_LayoutEngineNative_##name(JNIEnv *e, jclass c) { return val; }
#define V(name) JNIEXPORT void JNICALL Java_com_baidu_layoutcore_layoutmanager_LayoutEngineNative_##name(JNIEnv *e, jclass c) { }

static jint handles = 0;
F(jint, createLayoutEngine, ++handles)
V(freeLayoutEngine) V(initNative) V(releaseAll) V(engineReInit) V(engineReSetWidthHeight)
V(engineFinishAllFilesLayouting) V(engineStartLayoutingWithBookmark) V(engineStartPagingWithFileIndex)
V(engineCancelAllTask) V(engineForceLdfOutput) V(engineSetThemeStyle) V(engineSetFileCount)
V(engineStartLayoutingWithFileIndex) V(engineSetCssStyle) V(engineStartRenderingNote) V(engineEndSelect)
V(engineAddPageNotationsFromDB) V(engineStartViewportRendering) V(engineSetAdvertisementFlag)
V(engineStartSelectWithPoint) V(engineChangeSelectHead) V(engineChangeSelectTail) V(engineCreateNoteFromSelect)
V(engineDeleteNote) V(engineStartNoteWithPoint) V(engineChangeNoteTail) V(engineEndNote) V(engineChangeHasCustomStr)
F(jint, engineForceLdfOutputWithHeight, 0) F(jint, engineGetPageIndexWithPosition, 0) F(jint, engineGetPageFileIndex, 0)
F(jint, engineGetPageEndFileIndex, 0) F(jint, engineGetShareImageHeight, 0)
F(jboolean, engineStartRendering, JNI_FALSE) F(jboolean, engineLightEngineDrawPage, JNI_FALSE)
F(jboolean, engineStartShareRendering, JNI_FALSE) F(jboolean, engineScreenInLDFSwap, JNI_FALSE)
F(jobject, engineGetAnnotationDrawParam, NULL) F(jobject, engineGetEndPositionWithPageIndex, NULL)
F(jobject, engineReadLDFCacheFile, NULL) F(jobject, engineGetBookmarkWithPageIndex, NULL)
F(jobject, engineGetPositionWithPageIndex, NULL) F(jobject, engineGetSelectionContent, NULL)
