/*
 * Native core of the regular expression compiler: the methods of de.dfki.lt.regcompiler.RC_JNI.
 *
 * Automata are kept in a table under the ids the caller chooses. Each one is a trimmed
 * deterministic automaton whose final states carry a weight; an arc carries an input symbol only
 * (the output symbol is the same, the arc weight 0). A create call builds a new automaton and
 * never changes its operands, since a PRE-DEF uses an id again.
 * Symbols are strings (modified UTF-8, as JNI hands them over), numbered in one table.
 * saveInfo writes the text layouts that fsm.FSM.initialize and fsm.FSA.initialize read.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <locale.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define JNI(type, name) JNIEXPORT type JNICALL Java_de_dfki_lt_regcompiler_RC_1JNI_##name
#define EPS (-1)                  /* symbol of an epsilon arc, only while an automaton is built */

typedef struct { int sym, to; } Arc;
typedef struct { Arc *a; int n, cap, fin; float w; } St;
typedef struct { St *s; int n, cap, init; } Aut;

static Aut **auts;                /* automata by id */
static int nauts;
static char **syms;               /* symbol strings by number */
static int nsyms, capsyms, *shash, shcap;
static int *alpha, nalpha;        /* the declared alphabet (symbol numbers, -1 = not set) */
static char *outdir, *sep;
static int scanner = 1, type;     /* type: 0 FSM, 1 FSA, 2 FSC */
static locale_t cloc;

static void *grow(void *p, int *cap, int need, size_t size)
{
  if (need <= *cap) return p;
  *cap = need > 2 * *cap ? need : 2 * *cap;
  if (!(p = realloc(p, *cap * size))) abort();
  return p;
}

static unsigned hstr(const char *s)
{
  unsigned h = 5381;
  while (*s) h = h * 33 + (unsigned char)*s++;
  return h;
}

/* the number of a symbol string, added when new */
static int sym_id(const char *s)
{
  unsigned h;
  int i;
  if (2 * (nsyms + 1) > shcap) {
    free(shash);
    shcap = shcap ? 2 * shcap : 1024;
    shash = malloc(shcap * sizeof(int));
    memset(shash, -1, shcap * sizeof(int));
    for (i = 0; i < nsyms; i++) {
      for (h = hstr(syms[i]) & (shcap - 1); shash[h] >= 0; h = (h + 1) & (shcap - 1));
      shash[h] = i;
    }
  }
  for (h = hstr(s) & (shcap - 1); shash[h] >= 0; h = (h + 1) & (shcap - 1))
    if (!strcmp(syms[shash[h]], s)) return shash[h];
  syms = grow(syms, &capsyms, nsyms + 1, sizeof(char *));
  syms[nsyms] = strdup(s);
  return shash[h] = nsyms++;
}

/* A table of int sequences (state sets, state pairs, signatures), each numbered in order of entry. */
typedef struct { int **key, *len, n, cap, *h, hcap; } Tab;

static int tab_get(Tab *t, const int *key, int len, int *isnew)
{
  unsigned h;
  int i, j;
  if (2 * (t->n + 1) > t->hcap) {
    free(t->h);
    t->hcap = t->hcap ? 2 * t->hcap : 256;
    t->h = malloc(t->hcap * sizeof(int));
    memset(t->h, -1, t->hcap * sizeof(int));
    for (i = 0; i < t->n; i++) {
      for (h = 7, j = 0; j < t->len[i]; j++) h = h * 31 + t->key[i][j];
      for (h &= t->hcap - 1; t->h[h] >= 0; h = (h + 1) & (t->hcap - 1));
      t->h[h] = i;
    }
  }
  for (h = 7, j = 0; j < len; j++) h = h * 31 + key[j];
  for (h &= t->hcap - 1; t->h[h] >= 0; h = (h + 1) & (t->hcap - 1)) {
    i = t->h[h];
    if (t->len[i] == len && !memcmp(t->key[i], key, len * sizeof(int))) { *isnew = 0; return i; }
  }
  *isnew = 1;
  i = t->cap;
  t->key = grow(t->key, &i, t->n + 1, sizeof(int *));
  t->len = grow(t->len, &t->cap, t->n + 1, sizeof(int));
  t->key[t->n] = malloc((len + 1) * sizeof(int));
  memcpy(t->key[t->n], key, len * sizeof(int));
  t->len[t->n] = len;
  return t->h[h] = t->n++;
}

static void tab_free(Tab *t)
{
  int i;
  for (i = 0; i < t->n; i++) free(t->key[i]);
  free(t->key); free(t->len); free(t->h);
}

static int st_add(Aut *A)
{
  A->s = grow(A->s, &A->cap, A->n + 1, sizeof(St));
  memset(&A->s[A->n], 0, sizeof(St));
  return A->n++;
}

static void arc_add(Aut *A, int p, int sym, int q)
{
  St *s = &A->s[p];
  s->a = grow(s->a, &s->cap, s->n + 1, sizeof(Arc));
  s->a[s->n].sym = sym;
  s->a[s->n++].to = q;
}

static void aut_free(Aut *A)
{
  int i;
  if (!A) return;
  for (i = 0; i < A->n; i++) free(A->s[i].a);
  free(A->s);
  free(A);
}

/* appends the states of S to D; returns the number of S's first state in D */
static int copy_into(Aut *D, const Aut *S)
{
  int off = D->n, i, j, p;
  for (i = 0; i < S->n; i++) {
    p = st_add(D);
    D->s[p].fin = S->s[i].fin;
    D->s[p].w = S->s[i].w;
    for (j = 0; j < S->s[i].n; j++) arc_add(D, p, S->s[i].a[j].sym, S->s[i].a[j].to + off);
  }
  return off;
}

/* a new automaton with one state, the initial one */
static Aut *aut_new(void)
{
  Aut *A = calloc(1, sizeof(Aut));
  st_add(A);
  return A;
}

static Aut *get(int id) { return id > 0 && id < nauts ? auts[id] : NULL; }

/* stores A under id, replacing what was there; returns id, or 0 when nothing was built */
static int put(int id, Aut *A)
{
  int cap = nauts;
  if (!A) return 0;
  if (id <= 0) { aut_free(A); return 0; }
  if (id >= nauts) {
    auts = grow(auts, &cap, id + 1, sizeof(Aut *));
    memset(auts + nauts, 0, (cap - nauts) * sizeof(Aut *));
    nauts = cap;
  }
  aut_free(auts[id]);
  auts[id] = A;
  return id;
}

static int cmpint(const void *a, const void *b)
{
  int x = *(const int *)a, y = *(const int *)b;
  return (x > y) - (x < y);
}

static int cmparc(const void *a, const void *b)
{
  const Arc *x = a, *y = b;
  return x->sym != y->sym ? (x->sym > y->sym) - (x->sym < y->sym) : (x->to > y->to) - (x->to < y->to);
}

/* Keeps the states that lie on a path from the initial state to a final state; frees A. */
static Aut *trim(Aut *A)
{
  int n = A->n, m = 0, sp = 0, i, j, s, t;
  int *ok = calloc(n, sizeof(int)), *stk = malloc(n * sizeof(int)), *first = calloc(n + 1, sizeof(int));
  int *fill, *src;
  Aut *B;
  for (s = 0; s < n; s++) for (j = 0; j < A->s[s].n; j++) { first[A->s[s].a[j].to + 1]++; m++; }
  for (s = 0; s < n; s++) first[s + 1] += first[s];
  fill = malloc((n + 1) * sizeof(int));
  memcpy(fill, first, (n + 1) * sizeof(int));
  src = malloc((m + 1) * sizeof(int));
  for (s = 0; s < n; s++) for (j = 0; j < A->s[s].n; j++) src[fill[A->s[s].a[j].to]++] = s;
  for (s = 0; s < n; s++) if (A->s[s].fin) { ok[s] = 1; stk[sp++] = s; }
  while (sp) {
    t = stk[--sp];
    for (i = first[t]; i < first[t + 1]; i++) if (!ok[src[i]]) { ok[src[i]] = 1; stk[sp++] = src[i]; }
  }
  if (ok[A->init]) { ok[A->init] = 2; stk[sp++] = A->init; }
  while (sp) {
    s = stk[--sp];
    for (j = 0; j < A->s[s].n; j++) if (ok[t = A->s[s].a[j].to] == 1) { ok[t] = 2; stk[sp++] = t; }
  }
  B = calloc(1, sizeof(Aut));
  for (s = 0; s < n; s++) fill[s] = ok[s] == 2 ? st_add(B) : -1;
  if (!B->n) st_add(B);           /* empty language: the initial state alone */
  else B->init = fill[A->init];
  for (s = 0; s < n; s++) {
    if ((i = fill[s]) < 0) continue;
    B->s[i].fin = A->s[s].fin;
    B->s[i].w = A->s[s].w;
    for (j = 0; j < A->s[s].n; j++)
      if (fill[t = A->s[s].a[j].to] >= 0) arc_add(B, i, A->s[s].a[j].sym, fill[t]);
  }
  free(ok); free(stk); free(first); free(fill); free(src);
  aut_free(A);
  return B;
}

/* adds the states reached from set[0..n-1] by epsilon arcs; sorts the set */
static int closure(const Aut *N, int *set, int n, char *mark)
{
  int i, j;
  for (i = 0; i < n; i++) mark[set[i]] = 1;
  for (i = 0; i < n; i++)
    for (j = 0; j < N->s[set[i]].n; j++) {
      Arc a = N->s[set[i]].a[j];
      if (a.sym == EPS && !mark[a.to]) { mark[a.to] = 1; set[n++] = a.to; }
    }
  for (i = 0; i < n; i++) mark[set[i]] = 0;
  qsort(set, n, sizeof(int), cmpint);
  return n;
}

/*
 * Subset construction with epsilon closure, then trim; frees N. A state of the result is final
 * when its set holds a final state, with the smallest weight among them.
 */
static Aut *det(Aut *N)
{
  Tab T = {0};
  Aut *D = aut_new();
  char *mark = calloc(N->n, 1);
  int *set = malloc((N->n + 1) * sizeof(int)), n, d, i, j, k, t, isnew, nb = 0, cap = 0;
  Arc *buf = NULL;
  set[0] = N->init;
  n = closure(N, set, 1, mark);
  tab_get(&T, set, n, &isnew);
  for (d = 0; d < D->n; d++) {
    int *S = T.key[d], sn = T.len[d];
    for (nb = i = 0; i < sn; i++) {
      St *s = &N->s[S[i]];
      if (s->fin && (!D->s[d].fin || s->w < D->s[d].w)) { D->s[d].fin = 1; D->s[d].w = s->w; }
      for (j = 0; j < s->n; j++)
        if (s->a[j].sym != EPS) { buf = grow(buf, &cap, nb + 1, sizeof(Arc)); buf[nb++] = s->a[j]; }
    }
    qsort(buf, nb, sizeof(Arc), cmparc);
    for (i = 0; i < nb; i = k) {
      for (n = 0, k = i; k < nb && buf[k].sym == buf[i].sym; k++)
        if (!n || set[n - 1] != buf[k].to) set[n++] = buf[k].to;
      n = closure(N, set, n, mark);
      t = tab_get(&T, set, n, &isnew);
      if (isnew) st_add(D);
      arc_add(D, d, buf[i].sym, t);
    }
  }
  free(buf); free(set); free(mark);
  tab_free(&T);
  aut_free(N);
  return trim(D);
}

/*
 * The operands one after the other: the final states of each copy get an epsilon arc to the next
 * copy's initial state. Copies from number lo on stay final, so chain(L, n, lo) accepts the
 * concatenations of the first lo to n operands (lo = n: exactly all of them).
 */
static Aut *chain(Aut **L, int n, int lo)
{
  Aut *N = calloc(1, sizeof(Aut));
  int k, i, off, prev = 0;
  for (k = 0; k < n; k++) {
    off = copy_into(N, L[k]);
    if (!k) N->init = off + L[k]->init;
    else for (i = 0; i < L[k - 1]->n; i++)
      if (L[k - 1]->s[i].fin) {
        arc_add(N, prev + i, EPS, off + L[k]->init);
        if (k < lo) N->s[prev + i].fin = 0;
      }
    prev = off;
  }
  return det(N);
}

/* a new initial state with an epsilon arc to the initial state of each operand */
static Aut *unite(Aut **L, int n)
{
  Aut *N = aut_new();
  int k;
  for (k = 0; k < n; k++) arc_add(N, 0, EPS, copy_into(N, L[k]) + L[k]->init);
  return N;
}

/* ZERO_ONE (kind 0), PLUS (kind 1) and STAR (kind 2) of A */
static Aut *closure_op(Aut *A, int kind)
{
  Aut *N = unite(&A, 1);
  int i;
  N->s[0].fin = kind != 1;
  if (kind)
    for (i = 0; i < A->n; i++) if (A->s[i].fin) arc_add(N, 1 + i, EPS, 1 + A->init);
  return det(N);
}

/* one arc from the initial state to a final state for each symbol */
static Aut *symset(const int *s, int n)
{
  Aut *A = aut_new();
  int i;
  st_add(A);
  A->s[1].fin = 1;
  for (i = 0; i < n; i++) if (s[i] >= 0) arc_add(A, 0, s[i], 1);
  return det(A);
}

static int step(const Aut *A, int p, int sym)
{
  int j;
  for (j = 0; j < A->s[p].n; j++) if (A->s[p].a[j].sym == sym) return A->s[p].a[j].to;
  return -1;
}

/* L(A) & L(B), or with diff L(A) - L(B); a pair (p, -1) stands for B having no path. Weights of A. */
static Aut *product(const Aut *A, const Aut *B, int diff)
{
  Tab T = {0};
  Aut *D = aut_new();
  int key[2] = {A->init, B->init}, d, j, p, q, f, t, isnew;
  tab_get(&T, key, 2, &isnew);
  for (d = 0; d < D->n; d++) {
    p = T.key[d][0]; q = T.key[d][1];
    f = q >= 0 && B->s[q].fin;
    if (A->s[p].fin && (diff ? !f : f)) { D->s[d].fin = 1; D->s[d].w = A->s[p].w; }
    for (j = 0; j < A->s[p].n; j++) {
      key[0] = A->s[p].a[j].to;
      key[1] = q >= 0 ? step(B, q, A->s[p].a[j].sym) : -1;
      if (key[1] < 0 && !diff) continue;
      t = tab_get(&T, key, 2, &isnew);
      if (isnew) st_add(D);
      arc_add(D, d, A->s[p].a[j].sym, t);
    }
  }
  tab_free(&T);
  return trim(D);
}

/* the distinct symbols on the arcs of A */
static int *syms_of(const Aut *A, int *n)
{
  char *m = calloc(nsyms + 1, 1);
  int *r = malloc((nsyms + 1) * sizeof(int)), s, j, k;
  for (*n = s = 0; s < A->n; s++)
    for (j = 0; j < A->s[s].n; j++) if (!m[k = A->s[s].a[j].sym]) { m[k] = 1; r[(*n)++] = k; }
  free(m);
  return r;
}

/* the words over the declared alphabet (else over the symbols of A) that A does not accept */
static Aut *complement(const Aut *A)
{
  Aut *D = calloc(1, sizeof(Aut));
  int *sig = alpha, n = nalpha, s, i, t, sink;
  if (!nalpha) sig = syms_of(A, &n);
  for (s = 0; s <= A->n; s++) st_add(D);
  D->init = A->init;
  sink = A->n;
  for (s = 0; s <= A->n; s++) {
    D->s[s].fin = s == sink || !A->s[s].fin;
    for (i = 0; i < n; i++)
      if (sig[i] >= 0) arc_add(D, s, sig[i], s < sink && (t = step(A, s, sig[i])) >= 0 ? t : sink);
  }
  if (sig != alpha) free(sig);
  return trim(D);
}

/*
 * PREFIX, SUFFIX and INFIX are read as the prefixes, the suffixes and the factors of the words of
 * the operand: every state of the (trimmed) operand becomes final for the prefixes, and a new
 * initial state gets an epsilon arc to every state for the suffixes. States made final get weight 0.
 */
static Aut *fix(const Aut *A, int pre, int suf)
{
  Aut *N = aut_new();
  int i, off = copy_into(N, A);
  for (i = 0; i < A->n; i++) {
    if (suf || i == A->init) arc_add(N, 0, EPS, off + i);
    if (pre) N->s[off + i].fin = 1;
  }
  return det(N);
}

/*
 * Minimisation by partition refinement: states start in classes by final weight and are split by
 * the classes their arcs lead to, until no class splits. Frees A.
 */
static Aut *minimize(Aut *A)
{
  int n = A->n, *cls = NULL, *key = NULL, cap = 0, k = -1, s, j, len, isnew;
  char *done;
  Aut *B;
  for (s = 0; s < n; s++) qsort(A->s[s].a, A->s[s].n, sizeof(Arc), cmparc);
  for (;;) {
    Tab T = {0};
    int *ncls = malloc((n + 1) * sizeof(int));
    for (s = 0; s < n; s++) {
      key = grow(key, &cap, 2 * A->s[s].n + 2, sizeof(int));
      len = 1;
      if (k < 0) { key[0] = A->s[s].fin; if (key[0]) memcpy(key + len++, &A->s[s].w, sizeof(int)); }
      else for (key[0] = cls[s], j = 0; j < A->s[s].n; j++) { key[len++] = A->s[s].a[j].sym; key[len++] = cls[A->s[s].a[j].to]; }
      ncls[s] = tab_get(&T, key, len, &isnew);
    }
    free(cls);
    cls = ncls;
    tab_free(&T);
    if (T.n == k) break;
    k = T.n;
  }
  B = calloc(1, sizeof(Aut));
  done = calloc(k, 1);
  for (j = 0; j < k; j++) st_add(B);
  B->init = cls[A->init];
  for (s = 0; s < n; s++) {
    if (done[cls[s]]) continue;
    done[cls[s]] = 1;
    B->s[cls[s]].fin = A->s[s].fin;
    B->s[cls[s]].w = A->s[s].w;
    for (j = 0; j < A->s[s].n; j++) arc_add(B, cls[s], A->s[s].a[j].sym, cls[A->s[s].a[j].to]);
  }
  free(cls); free(key); free(done);
  aut_free(A);
  return B;
}

/* ---- writing ---- */

/* An automaton laid out for writing: symbols renumbered (the declared alphabet first, then the
   other symbols on its arcs), each state's arcs sorted by symbol, and the row-displacement table
   of the FSM layout (slot row[s]+symbol belongs to s when trof[slot] == s). */
typedef struct {
  int na, *gl;                      /* local symbol -> symbol number */
  int nt; Arc *arc;                 /* arcs in state order, local symbols */
  int *ptr, *cnt;                   /* per state: first arc, number of arcs */
  int nf, *isf; float *fw;          /* index into fw for a final state, else -1 */
  int ntab, cap, *row, *trof, *adr, *narc;
} Lay;

static void lay_grow(Lay *t, int need)
{
  int old = t->cap, c = t->cap;
  if (need <= old) return;
  t->trof = grow(t->trof, &c, need, sizeof(int));
  c = old; t->adr = grow(t->adr, &c, need, sizeof(int));
  c = old; t->narc = grow(t->narc, &c, need, sizeof(int));
  t->cap = c;
  for (; old < c; old++) { t->trof[old] = -1; t->adr[old] = t->narc[old] = 0; }
}

static void lay_out(const Aut *A, Lay *t)
{
  int *lm = malloc((nsyms + 1) * sizeof(int)), i, j, k, s, b, low = 0, n;
  memset(t, 0, sizeof *t);
  memset(lm, -1, (nsyms + 1) * sizeof(int));
  t->gl = malloc((nsyms + 1) * sizeof(int));
  for (i = 0; i < nalpha; i++)
    if (alpha[i] >= 0 && lm[alpha[i]] < 0) { lm[alpha[i]] = t->na; t->gl[t->na++] = alpha[i]; }
  for (s = 0; s < A->n; s++)
    for (j = 0; j < A->s[s].n; j++, t->nt++)
      if (lm[k = A->s[s].a[j].sym] < 0) { lm[k] = t->na; t->gl[t->na++] = k; }
  t->arc = malloc((t->nt + 1) * sizeof(Arc));
  t->ptr = malloc((A->n + 1) * sizeof(int)); t->cnt = malloc((A->n + 1) * sizeof(int));
  t->isf = malloc((A->n + 1) * sizeof(int)); t->fw = malloc((A->n + 1) * sizeof(float));
  t->row = calloc(A->n + 1, sizeof(int));
  lay_grow(t, t->na + 1);
  for (k = s = 0; s < A->n; s++) {
    t->ptr[s] = k;
    t->cnt[s] = n = A->s[s].n;
    for (j = 0; j < n; j++, k++) { t->arc[k].sym = lm[A->s[s].a[j].sym]; t->arc[k].to = A->s[s].a[j].to; }
    qsort(t->arc + t->ptr[s], n, sizeof(Arc), cmparc);
    t->isf[s] = A->s[s].fin ? t->nf : -1;
    if (A->s[s].fin) t->fw[t->nf++] = A->s[s].w;
    if (!n) continue;
    /* first fit: the lowest row start where all the state's slots are free */
    for (b = low > t->arc[t->ptr[s]].sym ? low - t->arc[t->ptr[s]].sym : 0;; b++) {
      for (j = 0; j < n && (b + t->arc[t->ptr[s] + j].sym >= t->cap || t->trof[b + t->arc[t->ptr[s] + j].sym] < 0); j++);
      if (j == n) break;
    }
    lay_grow(t, b + t->na + 1);
    t->row[s] = b;
    for (j = 0; j < n; j++) {
      i = b + t->arc[t->ptr[s] + j].sym;
      t->trof[i] = s; t->adr[i] = t->ptr[s] + j; t->narc[i] = 1;
    }
    while (low < t->cap && t->trof[low] >= 0) low++;
  }
  for (t->ntab = t->na, s = 0; s < A->n; s++) if (t->row[s] + t->na > t->ntab) t->ntab = t->row[s] + t->na;
  free(lm);
}

static void lay_free(Lay *t)
{
  free(t->gl); free(t->arc); free(t->ptr); free(t->cnt); free(t->isf); free(t->fw);
  free(t->row); free(t->trof); free(t->adr); free(t->narc);
}

static void put_ints(FILE *f, const int *v, int n)
{
  int i;
  for (i = 0; i < n; i++) fprintf(f, "%d\n", v[i]);
}

/* the FSM.initialize layout (type FSM), else the FSA.initialize layout (FSA and FSC) */
static int save_layout(const Aut *A, const char *path)
{
  FILE *f = fopen(path, "w");
  Lay t;
  int i, s;
  if (!f) return 0;
  lay_out(A, &t);
  if (type == 0) {
    fprintf(f, "FSM\n%f\n%d\n%d\n%d\n%d\n%d\n%f\n%d\n%d\n", 1.5, A->n, t.na, t.na, t.nt, t.nf, 0.0, A->init, t.ntab);
    for (i = 0; i < t.nf; i++) fprintf(f, "%f\n", t.fw[i]);
    put_ints(f, t.isf, A->n);
    put_ints(f, t.trof, t.ntab);
    put_ints(f, t.adr, t.ntab);
    for (i = 0; i < t.nt; i++) fprintf(f, "%d\n%d\n%f\n", t.arc[i].sym, t.arc[i].to, 0.0);
    put_ints(f, t.narc, t.ntab);
    put_ints(f, t.row, A->n);
    for (i = 0; i < 2 * t.na; i++) fprintf(f, "%s\n", syms[t.gl[i % t.na]]);
    put_ints(f, t.cnt, A->n);
    put_ints(f, t.ptr, A->n);
    for (i = 0; i < t.nt; i++) fprintf(f, "%d\n", t.arc[i].sym);
  } else {
    fprintf(f, "FSA\n%d\n%d\n%d\n%d\n%d\n", A->n, t.na, t.nt, t.nf, A->init);
    for (i = 0; i < t.nt; i++) fprintf(f, "%d\n", t.arc[i].to);
    fprintf(f, "-1\n");
    for (i = 0; i < t.nt; i++) fprintf(f, "%d\n", t.arc[i].sym);
    fprintf(f, "-1\n");
    for (s = 0; s < A->n; s++) fprintf(f, "%d\n", t.ptr[s] << 1 | (t.isf[s] >= 0));
    for (i = 0; i < t.na; i++) fprintf(f, "%s\n", syms[t.gl[i]]);
  }
  lay_free(&t);
  return fclose(f) == 0;
}

/* Graphviz DOT, for the graph view */
static int save_dot(const Aut *A, const char *path)
{
  FILE *f = fopen(path, "w");
  const char *c;
  int s, j;
  if (!f) return 0;
  fprintf(f, "digraph A {\n  rankdir=LR;\n  node [shape=circle];\n  start [shape=point];\n  start -> %d;\n", A->init);
  for (s = 0; s < A->n; s++)
    if (A->s[s].fin) fprintf(f, "  %d [shape=doublecircle, label=\"%d/%g\"];\n", s, s, A->s[s].w);
  for (s = 0; s < A->n; s++)
    for (j = 0; j < A->s[s].n; j++) {
      fprintf(f, "  %d -> %d [label=\"", s, A->s[s].a[j].to);
      for (c = syms[A->s[s].a[j].sym]; *c; c++) {
        if (*c == '"' || *c == '\\') putc('\\', f);
        putc(*c, f);
      }
      fputs("\"];\n", f);
    }
  fputs("}\n", f);
  return fclose(f) == 0;
}

/* the layout of FSM.fsm2text: "initial weight", "source target in out weight" a line, "state weight" */
static int save_text(const Aut *A, const char *path)
{
  FILE *f = fopen(path, "w");
  int s, j;
  if (!f) return 0;
  fprintf(f, "%d %g\n", A->init, 0.0);
  for (s = 0; s < A->n; s++)
    for (j = 0; j < A->s[s].n; j++) {
      const char *y = syms[A->s[s].a[j].sym];
      fprintf(f, "%d %d %s %s %g\n", s, A->s[s].a[j].to, y, y, 0.0);
    }
  for (s = 0; s < A->n; s++) if (A->s[s].fin) fprintf(f, "%d %g\n", s, A->s[s].w);
  return fclose(f) == 0;
}

/* the dense number of a state numbered x in a file */
static int state_of(Tab *T, Aut *N, int x)
{
  int isnew, i = tab_get(T, &x, 1, &isnew);
  if (isnew) st_add(N);
  return i;
}

/* reads the save_text layout: the first line names the initial state, then 5 fields make an arc
   (its input symbol counts) and 2 fields a final state with its weight */
static Aut *load_text(const char *path)
{
  FILE *f = fopen(path, "r");
  char *line = NULL, *tok[6], *p;
  size_t cap = 0;
  int n, k, first = 1;
  Tab T = {0};
  Aut *N;
  if (!f) return NULL;
  N = calloc(1, sizeof(Aut));
  while (getline(&line, &cap, f) > 0) {
    for (n = 0, p = strtok(line, " \t\r\n"); p && n < 6; p = strtok(NULL, " \t\r\n")) tok[n++] = p;
    if (n < 2) continue;
    k = state_of(&T, N, atoi(tok[0]));
    if (first) N->init = k;
    else if (n == 2) { N->s[k].fin = 1; N->s[k].w = strtod(tok[1], NULL); }
    else if (n == 5) arc_add(N, k, sym_id(tok[2]), state_of(&T, N, atoi(tok[1])));
    first = 0;
  }
  free(line);
  fclose(f);
  tab_free(&T);
  if (N->n) return det(N);
  aut_free(N);
  return NULL;
}

/* modified UTF-8 to UTF-16 code units; u may be NULL to count them */
static int utf16(const char *s, unsigned short *u)
{
  const unsigned char *p = (const unsigned char *)s;
  unsigned c;
  int n = 0, k;
  while (*p) {
    k = *p < 0x80 ? 0 : *p < 0xE0 ? 1 : *p < 0xF0 ? 2 : 3;
    c = k ? *p & (0x3F >> k) : *p;
    for (p++; k && (*p & 0xC0) == 0x80; k--) c = c << 6 | (*p++ & 0x3F);
    if (c > 0xFFFF) {
      if (u) u[n] = 0xD7C0 + (c >> 10);
      n++;
      c = 0xDC00 | (c & 0x3FF);
    }
    if (u) u[n] = c;
    n++;
  }
  return n;
}

static void be32(FILE *f, unsigned v)
{
  putc(v >> 24, f); putc(v >> 16 & 255, f); putc(v >> 8 & 255, f); putc(v & 255, f);
}

static void be_ints(FILE *f, const int *v, int n) { while (n-- > 0) be32(f, *v++); }

static void be_float(FILE *f, float x)
{
  unsigned v;
  memcpy(&v, &x, 4);
  be32(f, v);
}

/* the layout of FSM.writeToStream (big-endian; a string is its char count and UTF-16 chars) */
static int save_binary(const Aut *A, const char *path)
{
  FILE *f = fopen(path, "wb");
  unsigned short *u;
  Lay t;
  int i, j, k, n;
  if (!f) return 0;
  lay_out(A, &t);
  be32(f, A->n);
  be_ints(f, t.isf, A->n); be_ints(f, t.row, A->n); be_ints(f, t.cnt, A->n); be_ints(f, t.ptr, A->n);
  be32(f, t.nf);
  for (i = 0; i < t.nf; i++) be_float(f, t.fw[i]);
  be32(f, t.nt);
  for (i = 0; i < t.nt; i++) be_float(f, 0);
  for (k = 0; k < 3; k++) for (i = 0; i < t.nt; i++) be32(f, k == 1 ? t.arc[i].to : t.arc[i].sym);
  be32(f, t.ntab);
  be_ints(f, t.trof, t.ntab); be_ints(f, t.adr, t.ntab); be_ints(f, t.narc, t.ntab);
  for (k = 0; k < 2; k++) {
    be32(f, t.na);
    for (i = 0; i < t.na; i++) {
      u = malloc((utf16(syms[t.gl[i]], NULL) + 1) * 2);
      be32(f, n = utf16(syms[t.gl[i]], u));
      for (j = 0; j < n; j++) { putc(u[j] >> 8, f); putc(u[j] & 255, f); }
      free(u);
    }
  }
  be_float(f, 0);
  be32(f, A->init);
  lay_free(&t);
  return fclose(f) == 0;
}

static unsigned char *bin;
static long bpos, blen;

static int g32(void)
{
  unsigned v = 0;
  int i;
  for (i = 0; i < 4; i++) v = v << 8 | (bpos < blen ? bin[bpos++] : 0);
  return (int)v;
}

/* skips n ints, or says 0 when the file is too short for them */
static int skip(long n)
{
  if (n < 0 || n > (blen - bpos) / 4) return 0;
  bpos += 4 * n;
  return 1;
}

/* n ints of the file, or NULL when it is too short */
static int *g_ints(int n)
{
  int *r, i;
  if (!skip(n)) return NULL;
  bpos -= 4L * n;
  r = malloc((n + 1) * sizeof(int));
  for (i = 0; i < n; i++) r[i] = g32();
  return r;
}

/* reads the save_binary layout */
static Aut *load_binary(const char *path)
{
  FILE *f = fopen(path, "rb");
  int ns, nf = 0, nt = 0, ntab = 0, na = 0, i, j, k, s, len, init;
  int *isf = NULL, *row = NULL, *fw = NULL, *tgt = NULL, *trof = NULL, *adr = NULL, *narc = NULL, *gl = NULL;
  char *m;
  Aut *N = NULL;
  if (!f) return NULL;
  fseek(f, 0, SEEK_END);
  blen = ftell(f);
  rewind(f);
  bin = malloc(blen + 1);
  blen = fread(bin, 1, blen, f);
  fclose(f);
  bpos = 0;
  ns = g32();
  if (ns > 0 && (isf = g_ints(ns)) && (row = g_ints(ns)) && skip(2L * ns) && (fw = g_ints(nf = g32()))
      && skip(nt = g32()) && skip(nt) && (tgt = g_ints(nt)) && skip(nt)
      && (trof = g_ints(ntab = g32())) && (adr = g_ints(ntab)) && (narc = g_ints(ntab)) && (na = g32()) >= 0 && na <= (blen - bpos) / 4) {
    gl = malloc((na + 1) * sizeof(int));
    for (i = 0; i < na; i++) {
      len = g32();
      if (len < 0 || len > (blen - bpos) / 2) break;
      m = malloc(3L * len + 1);
      for (j = k = 0; j < len; j++, bpos += 2) {
        unsigned c = bin[bpos] << 8 | bin[bpos + 1];
        if (c && c < 0x80) m[k++] = c;
        else if (c < 0x800) { m[k++] = 0xC0 | c >> 6; m[k++] = 0x80 | (c & 0x3F); }
        else { m[k++] = 0xE0 | c >> 12; m[k++] = 0x80 | (c >> 6 & 0x3F); m[k++] = 0x80 | (c & 0x3F); }
      }
      m[k] = 0;
      gl[i] = sym_id(m);
      free(m);
    }
    for (j = g32(); i == na && j-- > 0 && (len = g32()) >= 0 && len <= (blen - bpos) / 2;) bpos += 2L * len;
    g32();
    init = g32();
    if (i == na && init >= 0 && init < ns) {
      N = calloc(1, sizeof(Aut));
      for (s = 0; s < ns; s++) {
        st_add(N);
        if ((N->s[s].fin = isf[s] >= 0 && isf[s] < nf)) memcpy(&N->s[s].w, &fw[isf[s]], sizeof(float));
      }
      for (s = 0; s < ns; s++)
        for (j = 0; j < na; j++) {
          int sl = row[s] + j;
          if (sl < 0 || sl >= ntab || trof[sl] != s) continue;
          for (k = adr[sl]; k < adr[sl] + narc[sl]; k++)
            if (k >= 0 && k < nt && tgt[k] >= 0 && tgt[k] < ns) arc_add(N, s, gl[j], tgt[k]);
        }
      N->init = init;
      N = det(N);
    }
  }
  free(isf); free(row); free(fw); free(tgt); free(trof); free(adr); free(narc); free(gl); free(bin);
  return N;
}

/* adds a word to the trie A, whose root is state 0 */
static void trie_add(Aut *A, const int *w, int n)
{
  int p = 0, i, t;
  for (i = 0; i < n; i++, p = t)
    if ((t = step(A, p, w[i])) < 0) { t = st_add(A); arc_add(A, p, w[i], t); }
  A->s[p].fin = 1;
}

/* A word list, an entry a line. With uc a line is symbols separated by blanks ("$0041 $0042"),
   else each character is a symbol, written $xxxx below code 33. */
static Aut *load_list(const char *path, int uc)
{
  FILE *f = fopen(path, "r");
  char *line = NULL, *p, b[8];
  size_t cap = 0;
  int *w = NULL, wcap = 0, n, k;
  Aut *A;
  if (!f) return NULL;
  A = aut_new();
  while (getline(&line, &cap, f) > 0) {
    line[strcspn(line, "\r\n")] = 0;
    n = 0;
    for (p = uc ? strtok(line, " \t") : line; p && *p; p = uc ? strtok(NULL, " \t") : p + k) {
      w = grow(w, &wcap, n + 1, sizeof(int));
      if (uc) { w[n++] = sym_id(p); continue; }
      for (k = 1; k < 4 && (p[k] & 0xC0) == 0x80; k++);     /* one UTF-8 character */
      if ((unsigned char)*p < 33) sprintf(b, "$%04x", *p);
      else { memcpy(b, p, k); b[k] = 0; }
      w[n++] = sym_id(b);
    }
    if (n) trie_add(A, w, n);
  }
  free(line); free(w);
  fclose(f);
  return A;
}

/*
 * Path compression: a state that is neither initial nor final, with one arc in and one arc out,
 * goes, and its two arcs become one whose symbol is both symbols written together ($0061$0062).
 * Arcs labelled sep (when it is not empty) are not joined.
 */
static Aut *compress(const Aut *S, const char *sep)
{
  Aut *A = calloc(1, sizeof(Aut));
  int *in = calloc(S->n, sizeof(int)), sp = *sep ? sym_id(sep) : -1, s, j, t, cap = 0;
  char *buf = NULL;
  copy_into(A, S);
  A->init = S->init;
  for (s = 0; s < A->n; s++) for (j = 0; j < A->s[s].n; j++) in[A->s[s].a[j].to]++;
  for (s = 0; s < A->n; s++)
    for (j = 0; j < A->s[s].n; j++) {
      Arc *a = &A->s[s].a[j];
      while ((t = a->to) != A->init && t != s && !A->s[t].fin && in[t] == 1 && A->s[t].n == 1
             && a->sym != sp && A->s[t].a[0].sym != sp) {
        buf = grow(buf, &cap, strlen(syms[a->sym]) + strlen(syms[A->s[t].a[0].sym]) + 1, 1);
        sprintf(buf, "%s%s", syms[a->sym], syms[A->s[t].a[0].sym]);
        a->sym = sym_id(buf);
        a->to = A->s[t].a[0].to;
        in[t] = 0;
      }
    }
  free(in); free(buf);
  return trim(A);       /* the joined states are no longer reached */
}

/* outdir + sep + name + ext, or name + ext when no output directory is set */
static char *out_path(const char *name, const char *ext)
{
  char *p = malloc(strlen(outdir) + strlen(sep) + strlen(name) + strlen(ext) + 1);
  if (*outdir) sprintf(p, "%s%s%s%s", outdir, sep, name, ext);
  else sprintf(p, "%s%s", name, ext);
  return p;
}

/* ---- JNI ---- */

static char *cstr(JNIEnv *env, jstring s)
{
  const char *u;
  char *r;
  if (!s) return strdup("");
  u = (*env)->GetStringUTFChars(env, s, NULL);
  r = strdup(u);
  (*env)->ReleaseStringUTFChars(env, s, u);
  return r;
}

static int *ints(JNIEnv *env, jintArray a, int *n)
{
  int *r;
  *n = a ? (*env)->GetArrayLength(env, a) : 0;
  r = malloc((*n + 1) * sizeof(int));
  if (*n) (*env)->GetIntArrayRegion(env, a, 0, *n, r);
  return r;
}

/* the strings of a String[]: symbol numbers, or with cat one symbol made of them all */
static int *sym_array(JNIEnv *env, jobjectArray a, int *n, int cat)
{
  int i, len = 1;
  int *r;
  char *all = calloc(1, 1), *s;
  *n = a ? (*env)->GetArrayLength(env, a) : 0;
  r = malloc((*n + 1) * sizeof(int));
  for (i = 0; i < *n; i++) {
    jstring js = (*env)->GetObjectArrayElement(env, a, i);
    s = cstr(env, js);
    (*env)->DeleteLocalRef(env, js);
    r[i] = cat ? 0 : sym_id(s);
    if (cat) { all = realloc(all, len += strlen(s)); strcat(all, s); }
    free(s);
  }
  if (cat && *n) { r[0] = sym_id(all); *n = 1; }
  free(all);
  return r;
}

/* the operands named by an int[]; NULL when one of them does not exist */
static Aut **operands(JNIEnv *env, jintArray a, int *n)
{
  int *ids = ints(env, a, n), i;
  Aut **L = malloc((*n + 1) * sizeof(Aut *));
  for (i = 0; i < *n; i++) if (!(L[i] = get(ids[i]))) { free(L); L = NULL; break; }
  free(ids);
  return L;
}

static void clear(void)
{
  int i;
  for (i = 0; i < nauts; i++) aut_free(auts[i]);
  free(auts); auts = NULL; nauts = 0;
  free(alpha); alpha = NULL; nalpha = 0;
}

JNI(void, initialize)(JNIEnv *env, jclass c)
{
  clear();
  if (!outdir) outdir = strdup("");
  if (!sep) sep = strdup("/");
  if (!cloc) cloc = newlocale(LC_NUMERIC_MASK, "C", (locale_t)0);
  scanner = 1;
  type = 0;
}

JNI(void, discard)(JNIEnv *env, jclass c)
{
  int i;
  clear();
  for (i = 0; i < nsyms; i++) free(syms[i]);
  free(syms); free(shash); free(outdir); free(sep);
  syms = NULL; shash = NULL; outdir = sep = NULL;
  nsyms = capsyms = shcap = 0;
}

/* drops all automata and the declared alphabet; the settings stay */
JNI(void, startCompile)(JNIEnv *env, jclass c) { clear(); }

JNI(void, setFileSeparator)(JNIEnv *env, jclass c, jstring s) { free(sep); sep = cstr(env, s); }
JNI(void, setOutputDir)(JNIEnv *env, jclass c, jstring s) { free(outdir); outdir = cstr(env, s); }
JNI(void, setScanner)(JNIEnv *env, jclass c, jboolean b) { scanner = b; }
JNI(void, setEncoding)(JNIEnv *env, jclass c, jint e) { }   /* symbols come already encoded */
JNI(void, setType)(JNIEnv *env, jclass c, jint t) { type = t; }

JNI(jint, prepareAlphabetStruct)(JNIEnv *env, jclass c, jint n)
{
  free(alpha);
  alpha = malloc((n + 1) * sizeof(int));
  memset(alpha, -1, (n + 1) * sizeof(int));
  nalpha = n;
  return 1;
}

JNI(jint, setAlphabetSymbolAt)(JNIEnv *env, jclass c, jint i, jstring s)
{
  char *u;
  if (i < 0 || i >= nalpha) return 0;
  alpha[i] = sym_id(u = cstr(env, s));
  free(u);
  return 1;
}

/* every final state of the automaton gets the weight w */
JNI(jint, setWeight)(JNIEnv *env, jclass c, jint id, jint w)
{
  Aut *A = get(id);
  int i;
  if (!A) return 0;
  for (i = 0; i < A->n; i++) if (A->s[i].fin) A->s[i].w = w;
  return 1;
}

/* scanner mode: the sequence of the symbols; otherwise one symbol, their concatenation */
JNI(jint, createATOM)(JNIEnv *env, jclass c, jint id, jobjectArray atom)
{
  int n, i, *s = sym_array(env, atom, &n, !scanner);
  Aut *A = aut_new();
  for (i = 0; i < n; i++) arc_add(A, i, s[i], st_add(A));
  A->s[n].fin = 1;
  free(s);
  return put(id, A);
}

JNI(jint, createCHAR_1SET)(JNIEnv *env, jclass c, jint id, jobjectArray set)
{
  int n, *s = sym_array(env, set, &n, 0);
  Aut *A = symset(s, n);
  free(s);
  return put(id, A);
}

/* any one symbol of the declared alphabet */
JNI(jint, createSIGMA)(JNIEnv *env, jclass c, jint id) { return put(id, symset(alpha, nalpha)); }

JNI(jint, createCONCAT)(JNIEnv *env, jclass c, jint id, jintArray ids)
{
  int n;
  Aut **L = operands(env, ids, &n), *A = L && n ? chain(L, n, n) : NULL;
  free(L);
  return put(id, A);
}

JNI(jint, createUNION)(JNIEnv *env, jclass c, jint id, jintArray ids)
{
  int n;
  Aut **L = operands(env, ids, &n), *A = L && n ? det(unite(L, n)) : NULL;
  free(L);
  return put(id, A);
}

JNI(jint, createZERO_1ONE)(JNIEnv *env, jclass c, jint id, jint a) { return get(a) ? put(id, closure_op(get(a), 0)) : 0; }
JNI(jint, createPLUS)(JNIEnv *env, jclass c, jint id, jint a) { return get(a) ? put(id, closure_op(get(a), 1)) : 0; }
JNI(jint, createSTAR)(JNIEnv *env, jclass c, jint id, jint a) { return get(a) ? put(id, closure_op(get(a), 2)) : 0; }

/* the concatenations of n1 to n2 copies of the operand */
JNI(jint, createRANGE)(JNIEnv *env, jclass c, jint id, jint a, jint n1, jint n2)
{
  Aut **L, *A = get(a);
  int i;
  if (!A || n1 < 1 || n2 < n1) return 0;
  L = malloc(n2 * sizeof(Aut *));
  for (i = 0; i < n2; i++) L[i] = A;
  A = chain(L, n2, n1);
  free(L);
  return put(id, A);
}

JNI(jint, createN_1TIMES)(JNIEnv *env, jclass c, jint id, jint a, jint n)
{
  return Java_de_dfki_lt_regcompiler_RC_1JNI_createRANGE(env, c, id, a, n, n);
}

JNI(jint, createINTERSECT)(JNIEnv *env, jclass c, jint id, jintArray ids)
{
  int n, i;
  Aut **L = operands(env, ids, &n), *A = NULL, *B;
  for (i = 1; L && i < n; i++) {
    B = product(i > 1 ? A : L[0], L[i], 0);
    aut_free(A);
    A = B;
  }
  free(L);
  return put(id, A);
}

JNI(jint, createDIFF)(JNIEnv *env, jclass c, jint id, jint a, jint b)
{
  return get(a) && get(b) ? put(id, product(get(a), get(b), 1)) : 0;
}

JNI(jint, createCOMPL)(JNIEnv *env, jclass c, jint id, jint a) { return get(a) ? put(id, complement(get(a))) : 0; }
JNI(jint, createPREFIX)(JNIEnv *env, jclass c, jint id, jint a) { return get(a) ? put(id, fix(get(a), 1, 0)) : 0; }
JNI(jint, createSUFFIX)(JNIEnv *env, jclass c, jint id, jint a) { return get(a) ? put(id, fix(get(a), 0, 1)) : 0; }
JNI(jint, createINFIX)(JNIEnv *env, jclass c, jint id, jint a) { return get(a) ? put(id, fix(get(a), 1, 1)) : 0; }

/* 1: no minimisation (the automaton is deterministic and trimmed already); 2 (Hopcroft) and
   3 (Brzozowski) both minimise by partition refinement, which gives the same minimal automaton */
JNI(jint, optimize)(JNIEnv *env, jclass c, jint id, jint level)
{
  Aut *A = get(id);
  if (!A) return 0;
  if (level >= 2) auts[id] = minimize(A);
  return 1;
}

/*
 * The final automaton: the union of the expressions ids (ids below 1 are skipped), stored under id.
 * Unambiguous: each final state gets its expression's weight, and a state where several end keeps
 * the smallest. With ambiguities allowed the final states stay final (weight 0) and get an arc
 * labelled hash + weight (e.g. "#12") to a final state, one for each expression that ends there.
 * opt >= 2 minimises. Returns id.
 */
JNI(jint, createFinalA)(JNIEnv *env, jclass c, jint id, jintArray ids, jintArray ws, jboolean amb, jint opt, jstring hash)
{
  int n, nw, k, i, off, sink = -1, *e = ints(env, ids, &n), *w = ints(env, ws, &nw);
  char *h = cstr(env, hash), *lab = malloc(strlen(h) + 16);
  Aut *N = aut_new(), *A;
  for (k = 0; k < n; k++) {
    if (!(A = get(e[k]))) continue;
    arc_add(N, 0, EPS, (off = copy_into(N, A)) + A->init);
    for (i = 0; i < A->n; i++) {
      if (!A->s[i].fin) continue;
      N->s[off + i].w = amb ? 0 : k < nw ? w[k] : 0;
      if (!amb) continue;
      if (sink < 0) { sink = st_add(N); N->s[sink].fin = 1; }
      sprintf(lab, "%s%d", h, k < nw ? w[k] : 0);
      arc_add(N, off + i, sym_id(lab), sink);
    }
  }
  A = det(N);
  free(e); free(w); free(h); free(lab);
  return put(id, opt >= 2 ? minimize(A) : A);
}

JNI(jint, removeAutomaton)(JNIEnv *env, jclass c, jint id)
{
  if (!get(id)) return 0;
  aut_free(auts[id]);
  auts[id] = NULL;
  return 1;
}

/* format 1: the text layout of the current type; format 2: Graphviz DOT in name.dot */
JNI(jint, saveInfo)(JNIEnv *env, jclass c, jint id, jstring name, jint format)
{
  Aut *A = get(id);
  char *n = cstr(env, name), *p = out_path(n, format == 2 ? ".dot" : "");
  locale_t old = uselocale(cloc);
  int r = !A ? 0 : format == 1 ? save_layout(A, p) : format == 2 ? save_dot(A, p) : 0;
  uselocale(old);
  free(n); free(p);
  return r;
}

JNI(jint, saveBinary)(JNIEnv *env, jclass c, jint id, jstring name)
{
  Aut *A = get(id);
  char *n = cstr(env, name), *p = out_path(n, "");
  int r = A ? save_binary(A, p) : 0;
  free(n); free(p);
  return r;
}

JNI(jint, saveAsText)(JNIEnv *env, jclass c, jint id, jstring name, jint format)
{
  Aut *A = get(id);
  char *n = cstr(env, name), *p = out_path(n, "");
  locale_t old = uselocale(cloc);
  int r = A ? save_text(A, p) : 0;
  uselocale(old);
  free(n); free(p);
  return r;
}

/* stores a loaded automaton under id; returns its input symbols as a String[], or null */
static jobjectArray loaded(JNIEnv *env, jint id, Aut *A)
{
  int n, i, len, *s;
  unsigned short *u;
  jobjectArray r;
  if (!put(id, A)) return NULL;
  s = syms_of(A, &n);
  r = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "java/lang/String"), NULL);
  for (i = 0; i < n; i++) {
    jstring js;
    u = malloc((utf16(syms[s[i]], NULL) + 1) * 2);
    len = utf16(syms[s[i]], u);
    js = (*env)->NewString(env, u, len);
    (*env)->SetObjectArrayElement(env, r, i, js);
    (*env)->DeleteLocalRef(env, js);
    free(u);
  }
  free(s);
  return r;
}

JNI(jobjectArray, createFSM_1BIN)(JNIEnv *env, jclass c, jint id, jstring file)
{
  char *p = cstr(env, file);
  Aut *A = load_binary(p);
  free(p);
  return loaded(env, id, A);
}

JNI(jobjectArray, createFSM_1FromTextFile)(JNIEnv *env, jclass c, jint id, jstring file)
{
  char *p = cstr(env, file);
  locale_t old = uselocale(cloc);
  Aut *A = load_text(p);
  uselocale(old);
  free(p);
  return loaded(env, id, A);
}

JNI(jobjectArray, createWORD_1LIST)(JNIEnv *env, jclass c, jint id, jstring file)
{
  char *p = cstr(env, file);
  Aut *A = load_list(p, 0);
  free(p);
  return loaded(env, id, A);
}

JNI(jint, createWORD_1LIST_1UC)(JNIEnv *env, jclass c, jint id, jstring file)
{
  char *p = cstr(env, file);
  Aut *A = load_list(p, 1);
  free(p);
  return put(id, A);
}

JNI(jint, pathCompression)(JNIEnv *env, jclass c, jint id, jint src, jstring sepSymbol)
{
  char *p = cstr(env, sepSymbol);
  Aut *A = get(src) ? compress(get(src), p) : NULL;
  free(p);
  return put(id, A);
}
