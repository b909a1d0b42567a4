/* Stands in for the app's native libJniUtils: JniUtils.generateChecksum = hex HMAC-SHA256(data, key). */
#include <jni.h>
#include <stdint.h>
#include <string.h>

typedef struct { uint32_t h[8]; uint8_t buf[64]; uint64_t len; } sha256;

static const uint32_t K[64] = {
    0x428a2f98,0x71374491,0xb5c0fbcf,0xe9b5dba5,0x3956c25b,0x59f111f1,0x923f82a4,0xab1c5ed5,
    0xd807aa98,0x12835b01,0x243185be,0x550c7dc3,0x72be5d74,0x80deb1fe,0x9bdc06a7,0xc19bf174,
    0xe49b69c1,0xefbe4786,0x0fc19dc6,0x240ca1cc,0x2de92c6f,0x4a7484aa,0x5cb0a9dc,0x76f988da,
    0x983e5152,0xa831c66d,0xb00327c8,0xbf597fc7,0xc6e00bf3,0xd5a79147,0x06ca6351,0x14292967,
    0x27b70a85,0x2e1b2138,0x4d2c6dfc,0x53380d13,0x650a7354,0x766a0abb,0x81c2c92e,0x92722c85,
    0xa2bfe8a1,0xa81a664b,0xc24b8b70,0xc76c51a3,0xd192e819,0xd6990624,0xf40e3585,0x106aa070,
    0x19a4c116,0x1e376c08,0x2748774c,0x34b0bcb5,0x391c0cb3,0x4ed8aa4a,0x5b9cca4f,0x682e6ff3,
    0x748f82ee,0x78a5636f,0x84c87814,0x8cc70208,0x90befffa,0xa4506ceb,0xbef9a3f7,0xc67178f2};

#define ROR(x, n) (((x) >> (n)) | ((x) << (32 - (n))))

static void block(sha256 *s, const uint8_t *p) {
    uint32_t w[64], a[8], t1, t2;
    int i;
    for (i = 0; i < 16; i++) w[i] = (uint32_t) p[4 * i] << 24 | p[4 * i + 1] << 16 | p[4 * i + 2] << 8 | p[4 * i + 3];
    for (i = 16; i < 64; i++)
        w[i] = (ROR(w[i - 2], 17) ^ ROR(w[i - 2], 19) ^ (w[i - 2] >> 10)) + w[i - 7]
             + (ROR(w[i - 15], 7) ^ ROR(w[i - 15], 18) ^ (w[i - 15] >> 3)) + w[i - 16];
    memcpy(a, s->h, sizeof a);
    for (i = 0; i < 64; i++) {
        t1 = a[7] + (ROR(a[4], 6) ^ ROR(a[4], 11) ^ ROR(a[4], 25)) + ((a[4] & a[5]) ^ (~a[4] & a[6])) + K[i] + w[i];
        t2 = (ROR(a[0], 2) ^ ROR(a[0], 13) ^ ROR(a[0], 22)) + ((a[0] & a[1]) ^ (a[0] & a[2]) ^ (a[1] & a[2]));
        memmove(a + 1, a, 7 * sizeof(uint32_t));
        a[4] += t1;
        a[0] = t1 + t2;
    }
    for (i = 0; i < 8; i++) s->h[i] += a[i];
}

static void init(sha256 *s) {
    static const uint32_t h0[8] = {0x6a09e667,0xbb67ae85,0x3c6ef372,0xa54ff53a,0x510e527f,0x9b05688c,0x1f83d9ab,0x5be0cd19};
    memcpy(s->h, h0, sizeof h0);
    s->len = 0;
}

static void update(sha256 *s, const uint8_t *p, size_t n) {
    while (n--) {
        s->buf[s->len++ % 64] = *p++;
        if (s->len % 64 == 0) block(s, s->buf);
    }
}

static void final(sha256 *s, uint8_t out[32]) {
    uint64_t bits = s->len * 8;
    uint8_t pad = 0x80, zero = 0, len[8];
    int i;
    update(s, &pad, 1);
    while (s->len % 64 != 56) update(s, &zero, 1);
    for (i = 0; i < 8; i++) len[i] = (uint8_t) (bits >> (56 - 8 * i));
    update(s, len, 8);
    for (i = 0; i < 32; i++) out[i] = (uint8_t) (s->h[i / 4] >> (24 - 8 * (i % 4)));
}

JNIEXPORT jstring JNICALL Java_com_flipkart_seller_core_session_JniUtils_generateChecksum(JNIEnv *env, jclass cls, jstring data, jstring key) {
    const char *d = (*env)->GetStringUTFChars(env, data, NULL), *k = (*env)->GetStringUTFChars(env, key, NULL);
    uint8_t kb[64] = {0}, pad[64], mac[32];
    char hex[65];
    size_t kn = strlen(k);
    sha256 s;
    int i;
    if (kn > 64) { init(&s); update(&s, (const uint8_t *) k, kn); final(&s, kb); } else memcpy(kb, k, kn);
    for (i = 0; i < 64; i++) pad[i] = kb[i] ^ 0x36;
    init(&s); update(&s, pad, 64); update(&s, (const uint8_t *) d, strlen(d)); final(&s, mac);
    for (i = 0; i < 64; i++) pad[i] = kb[i] ^ 0x5c;
    init(&s); update(&s, pad, 64); update(&s, mac, 32); final(&s, mac);
    for (i = 0; i < 32; i++) { hex[2 * i] = "0123456789abcdef"[mac[i] >> 4]; hex[2 * i + 1] = "0123456789abcdef"[mac[i] & 15]; }
    hex[64] = 0;
    (*env)->ReleaseStringUTFChars(env, data, d);
    (*env)->ReleaseStringUTFChars(env, key, k);
    return (*env)->NewStringUTF(env, hex);
}
