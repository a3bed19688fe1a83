/*
 * Stand-in for the native library JChasen that unnamed.Chasen loads: a small JNI replacement over
 * Debian's libchasen. Chasen.java hands over EUC-JP bytes and decodes the answer as EUC-JP, while
 * Debian's dictionary is UTF-8, so both ways go through iconv.
 */
#include <jni.h>
#include <iconv.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <chasen.h>

/* Converts len bytes of in from one code to another; the result ends in a NUL and is malloc'ed. */
static char *convert(const char *to, const char *from, const char *in, size_t len, size_t *outLen)
{
    iconv_t cd = iconv_open(to, from);
    size_t size = len * 4 + 16, left = size - 1;
    char *out = malloc(size), *op = out;
    char *ip = (char *)in;
    if (cd == (iconv_t)-1 || out == NULL) {
        free(out);
        return NULL;
    }
    while (len > 0 && iconv(cd, &ip, &len, &op, &left) == (size_t)-1) {
        /* a byte that does not convert is skipped */
        ip++;
        len--;
    }
    iconv(cd, NULL, NULL, &op, &left);
    iconv_close(cd);
    *op = '\0';
    *outLen = op - out;
    return out;
}

JNIEXPORT jbyteArray JNICALL Java_unnamed_Chasen_chasen(JNIEnv *env, jclass cls, jstring test,
                                                        jbyteArray bTest, jint len, jboolean first)
{
    static int started = 0;
    char *argv[] = { "chasen", NULL };
    jbyte *bytes;
    char *utf, *result, *euc;
    size_t utfLen, eucLen;
    jbyteArray ret;

    if (first || !started) {
        if (chasen_getopt_argv(argv, stderr) != 0)
            return NULL;
        started = 1;
    }
    bytes = (*env)->GetByteArrayElements(env, bTest, NULL);
    utf = convert("UTF-8", "EUC-JP", (const char *)bytes, (size_t)len, &utfLen);
    (*env)->ReleaseByteArrayElements(env, bTest, bytes, JNI_ABORT);
    if (utf == NULL)
        return NULL;
    result = chasen_sparse_tostr(utf);
    free(utf);
    if (result == NULL)
        return NULL;
    euc = convert("EUC-JP", "UTF-8", result, strlen(result), &eucLen);
    if (euc == NULL)
        return NULL;
    ret = (*env)->NewByteArray(env, (jsize)eucLen);
    (*env)->SetByteArrayRegion(env, ret, 0, (jsize)eucLen, (jbyte *)euc);
    free(euc);
    return ret;
}
