/*
 * Stand-in for the P2P engine library libxfp2p (the real engine is not available).
 * A plain task table that LibXfptp's natives drive: tasks are added from magnet links,
 * jalmenix links or local .p2pt files, started, stopped and removed; the status pump
 * reports each task back through LibXfptp.xfptpki. Nothing is downloaded: a task is
 * finished when its file <videoDir>/<name> exists.
 */
#define _XOPEN_SOURCE 700
#include <jni.h>
#include <ftw.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/stat.h>

typedef struct {
    char hash[41];
    char *uri, *videoDir, *p2ptDir, *name;
    int stat, sizeKB, isLink;
} Task;

static Task *tasks;
static int ntasks, cap;
static int settings[7];
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static void digest(const unsigned char *p, size_t n, char out[41]) {
    for (int k = 0; k < 5; k++) {
        uint32_t h = 2166136261u ^ (uint32_t)(k * 0x9e3779b9u);
        for (size_t i = 0; i < n; i++) { h ^= p[i]; h *= 16777619u; }
        sprintf(out + k * 8, "%08x", h);
    }
}

static char *dupstr(JNIEnv *env, jstring s) {
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    char *r = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return r;
}

/* value of key= in a magnet link's query, URL-decoded, or NULL */
static char *param(const char *uri, const char *key) {
    size_t kl = strlen(key);
    const char *p = strchr(uri, '?');
    while (p) {
        p++;
        if (strncmp(p, key, kl) == 0) {
            const char *e = strchr(p + kl, '&');
            size_t n = e ? (size_t)(e - p - kl) : strlen(p + kl);
            char *r = malloc(n + 1), *o = r;
            for (const char *s = p + kl; s < p + kl + n; s++) {
                unsigned int c;
                if (*s == '%' && s + 2 < p + kl + n + 1 && sscanf(s + 1, "%2x", &c) == 1) { *o++ = (char)c; s += 2; }
                else *o++ = (*s == '+') ? ' ' : *s;
            }
            *o = 0;
            return r;
        }
        p = strchr(p, '&');
    }
    return NULL;
}

static Task *find(const char *hash) {
    for (int i = 0; i < ntasks; i++)
        if (strcmp(tasks[i].hash, hash) == 0) return &tasks[i];
    return NULL;
}

/* <videoDir>/<name>, malloc'ed; NULL while the task has no name */
static char *file_of(Task *t) {
    if (!t->name[0]) return NULL;
    char *f = malloc(strlen(t->videoDir) + strlen(t->name) + 2);
    sprintf(f, "%s/%s", t->videoDir, t->name);
    return f;
}

static long file_size(Task *t) {
    struct stat st;
    char *f = file_of(t);
    long r = (f && stat(f, &st) == 0) ? (long)st.st_size : -1;
    free(f);
    return r;
}

static int rm_entry(const char *path, const struct stat *st, int flag, struct FTW *ftw) {
    return remove(path);
}

JNIEXPORT jint JNICALL Java_com_jalmenix_play_LibXfptp_xfptpca(JNIEnv *env, jobject o,
        jint port, jint down, jint up, jint ver, jint rd, jint ru, jint ul) {
    int v[7] = {port, down, up, ver, rd, ru, ul};
    pthread_mutex_lock(&lock);
    memcpy(settings, v, sizeof v);
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_jalmenix_play_LibXfptp_xfptpeb(JNIEnv *env, jobject o,
        jint a, jint b, jint c, jint d, jint e, jint f, jint g) {
    return Java_com_jalmenix_play_LibXfptp_xfptpca(env, o, a, b, c, d, e, f, g);
}

JNIEXPORT jstring JNICALL Java_com_jalmenix_play_LibXfptp_xfptpbc(JNIEnv *env, jobject o,
        jstring juri, jstring jvideo, jstring jp2pt, jint ui) {
    char *uri = dupstr(env, juri);
    Task t = {{0}};
    t.stat = ui;
    if (strncasecmp(uri, "magnet", 6) == 0) {
        char *xt = param(uri, "xt=urn:btih:"), *dn = param(uri, "dn="), *xl = param(uri, "xl=");
        snprintf(t.hash, sizeof t.hash, "%s", xt ? xt : "");
        for (char *c = t.hash; *c; c++) if (*c >= 'A' && *c <= 'Z') *c += 32;
        t.name = dn ? dn : strdup("");
        t.sizeKB = xl ? (int)(atoll(xl) / 1024) : 0;
        t.isLink = 1;
        free(xt); free(xl);
    } else if (strncasecmp(uri, "jalmenix", 8) == 0) {
        digest((const unsigned char *)uri, strlen(uri), t.hash);
        t.name = strdup("");
        t.isLink = 1;
    } else {
        FILE *f = fopen(uri, "rb");
        if (f) {
            fseek(f, 0, SEEK_END);
            long n = ftell(f);
            unsigned char *buf = malloc(n > 0 ? n : 1);
            fseek(f, 0, SEEK_SET);
            n = (long)fread(buf, 1, n, f);
            fclose(f);
            digest(buf, n, t.hash);
            free(buf);
        }
        const char *base = strrchr(uri, '/');
        t.name = strdup(base ? base + 1 : uri);
        size_t nl = strlen(t.name);
        if (nl > 5 && strcmp(t.name + nl - 5, ".p2pt") == 0) t.name[nl - 5] = 0;
    }
    if (!t.hash[0]) {
        free(uri); free(t.name);
        return (*env)->NewStringUTF(env, "");
    }
    pthread_mutex_lock(&lock);
    if (find(t.hash)) {
        free(uri); free(t.name);
    } else {
        t.uri = uri;
        t.videoDir = dupstr(env, jvideo);
        t.p2ptDir = dupstr(env, jp2pt);
        if (ntasks == cap) tasks = realloc(tasks, (cap = cap ? cap * 2 : 8) * sizeof(Task));
        tasks[ntasks++] = t;
    }
    pthread_mutex_unlock(&lock);
    return (*env)->NewStringUTF(env, t.hash);
}

JNIEXPORT jint JNICALL Java_com_jalmenix_play_LibXfptp_xfptpee(JNIEnv *env, jobject o, jstring jhash) {
    char *hash = dupstr(env, jhash);
    int r = -1;
    pthread_mutex_lock(&lock);
    Task *t = find(hash);
    if (t) {
        t->stat = file_size(t) >= 0 ? 4 : (t->isLink ? 2 : 3);
        r = 0;
    }
    pthread_mutex_unlock(&lock);
    free(hash);
    return r;
}

JNIEXPORT jint JNICALL Java_com_jalmenix_play_LibXfptp_xfptpef(JNIEnv *env, jobject o, jstring jhash) {
    char *hash = dupstr(env, jhash);
    pthread_mutex_lock(&lock);
    Task *t = find(hash);
    if (t) t->stat = 8;
    pthread_mutex_unlock(&lock);
    free(hash);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_jalmenix_play_LibXfptp_xfptpeg(JNIEnv *env, jobject o, jstring jhash, jint del) {
    char *hash = dupstr(env, jhash);
    pthread_mutex_lock(&lock);
    Task *t = find(hash);
    if (t) {
        char *f = file_of(t);
        if (del == 1 && f) nftw(f, rm_entry, 16, FTW_DEPTH | FTW_PHYS);
        free(f);
        free(t->uri); free(t->videoDir); free(t->p2ptDir); free(t->name);
        *t = tasks[--ntasks];
    }
    pthread_mutex_unlock(&lock);
    free(hash);
    return 0;
}

JNIEXPORT jstring JNICALL Java_com_jalmenix_play_LibXfptp_xfptpeh(JNIEnv *env, jobject o, jstring jhash, jint ui) {
    char *hash = dupstr(env, jhash), *f = NULL;
    pthread_mutex_lock(&lock);
    Task *t = find(hash);
    if (t && file_size(t) >= 0) f = file_of(t);
    pthread_mutex_unlock(&lock);
    jstring r = (*env)->NewStringUTF(env, f ? f : "");
    free(f); free(hash);
    return r;
}

JNIEXPORT jint JNICALL Java_com_jalmenix_play_LibXfptp_xfptpbb(JNIEnv *env, jobject o) {
    pthread_mutex_lock(&lock);
    int n = ntasks;
    Task *copy = malloc((n ? n : 1) * sizeof(Task));
    float *done = malloc((n ? n : 1) * sizeof(float));
    for (int i = 0; i < n; i++) {
        Task *t = &tasks[i];
        long size = file_size(t);
        if (size >= 0 && (!t->isLink || t->sizeKB == 0)) t->sizeKB = (int)(size / 1024);
        if (size >= 0 && (t->stat == 2 || t->stat == 3)) t->stat = 4;
        done[i] = size >= 0 ? 100.0f : 0.0f;
        copy[i] = *t;
        copy[i].name = strdup(t->name);
    }
    pthread_mutex_unlock(&lock);
    jclass cls = (*env)->GetObjectClass(env, o);
    jmethodID ki = (*env)->GetMethodID(env, cls, "xfptpki", "(Ljava/lang/String;Ljava/lang/String;IIIFIII)V");
    for (int i = 0; i < n; i++) {
        jstring h = (*env)->NewStringUTF(env, copy[i].hash), nm = (*env)->NewStringUTF(env, copy[i].name);
        (*env)->CallVoidMethod(env, o, ki, h, nm, 0, 0, 0, done[i], 0, copy[i].stat, copy[i].sizeKB);
        if ((*env)->ExceptionCheck(env)) (*env)->ExceptionDescribe(env);
        (*env)->DeleteLocalRef(env, h);
        (*env)->DeleteLocalRef(env, nm);
        free(copy[i].name);
    }
    free(copy); free(done);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_jalmenix_play_LibXfptp_xfptpba(JNIEnv *env, jobject o) { return 0; }

JNIEXPORT jint JNICALL Java_com_jalmenix_play_LibXfptp_xfptpei(JNIEnv *env, jobject o) { return 0; }
