/*
 * Stand-in for the native client library kbaseclientu_java and for the database server behind it,
 * which can't be had. It implements only the kbase.KBaseClient natives that the com.quavirio.jdbc
 * driver calls, plus LoadJniEnv and UnloadJniEnv, and does the work in this process: SQL goes to
 * SQLite, and the server's files live in the data folder named by the environment variable
 * KBASE_STUB_DATA (kbase-stub under the system temp folder when unset); a server path is a path
 * in that folder. Each database is the SQLite file db/NAME.db there, attached as NAME on every
 * connection beside the main database main.db; lists of names are joined by ';'. Sign-in is a plain
 * stand-in: any non-empty user name is taken, an empty one refused. The state sits in static
 * tables, so calls must not run on several threads at once.
 */
#include <dirent.h>
#include <errno.h>
#include <jni.h>
#include <limits.h>
#include <sqlite3.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <unistd.h>

#define KB(ret, name, ...) JNIEXPORT ret JNICALL Java_kbase_KBaseClient_KBase_1##name(JNIEnv *e, jobject o, ##__VA_ARGS__)
#define MAX 256

static const char *data;
static sqlite3 *cons[MAX];
/* a record set is a prepared statement, stepped to row pos; top > 0 bounds the rows */
static struct {
	sqlite3_stmt *st;
	int rc, pos, top;
} sets[MAX];
static char msgs[MAX][512];
static int nerr;

/* formats into one of 16 buffers taken in turn, so no caller frees a string */
static char *fmt(const char *f, ...)
{
	static char *pool[16];
	static size_t cap[16];
	static int next;
	int i = next++ % 16;
	va_list a, b;
	va_start(a, f);
	va_copy(b, a);
	size_t n = vsnprintf(NULL, 0, f, a) + 1;
	if (cap[i] < n)
		pool[i] = realloc(pool[i], cap[i] = n);
	vsnprintf(pool[i], n, f, b);
	va_end(a);
	va_end(b);
	return pool[i];
}

static char *str(JNIEnv *e, jstring s)
{
	if (!s)
		return NULL;
	char *b = fmt("%*s", (int)(*e)->GetStringUTFLength(e, s), "");
	(*e)->GetStringUTFRegion(e, s, 0, (*e)->GetStringLength(e, s), b);
	return b;
}

static jfieldID field(JNIEnv *e, jobject o, const char *name, const char *sig)
{
	return (*e)->GetFieldID(e, (*e)->GetObjectClass(e, o), name, sig);
}

static char *getstr(JNIEnv *e, jobject o, const char *name)
{
	return str(e, (*e)->GetObjectField(e, o, field(e, o, name, "Ljava/lang/String;")));
}

static void setstr(JNIEnv *e, jobject o, const char *name, const char *v)
{
	(*e)->SetObjectField(e, o, field(e, o, name, "Ljava/lang/String;"), v ? (*e)->NewStringUTF(e, v) : NULL);
}

static jobject result(JNIEnv *e, int rt, const char *v)
{
	jobject r = (*e)->AllocObject(e, (*e)->FindClass(e, "kbase/struct/TPI_RETURN_RESULT"));
	(*e)->SetIntField(e, r, field(e, r, "iResult", "I"), rt);
	setstr(e, r, "szValue", v);
	return r;
}

/* keeps the message under a new negative code, which KBase_GetErrorMsg gives back */
static int fail(const char *m)
{
	nerr++;
	snprintf(msgs[nerr % MAX], sizeof msgs[0], "%s", m);
	return -nerr;
}

static jobject failed(JNIEnv *e, const char *m)
{
	return result(e, fail(m), m);
}

/* formats with sqlite3_mprintf, whose %w quotes a name */
static char *q(const char *f, ...)
{
	va_list a;
	va_start(a, f);
	char *m = sqlite3_vmprintf(f, a), *r = fmt("%s", m);
	va_end(a);
	sqlite3_free(m);
	return r;
}

static char *spath(const char *p)
{
	return fmt("%s/%s", data, p);
}

/* splits "db.table" into the database, main when none is named, and the table */
static const char *split(const char *full, const char **table)
{
	const char *dot = strchr(full, '.');
	*table = dot ? dot + 1 : full;
	return dot ? fmt("%.*s", (int)(dot - full), full) : "main";
}

static int attach(sqlite3 *db, const char *name)
{
	sqlite3_stmt *st;
	sqlite3_prepare_v2(db, "ATTACH DATABASE ? AS ?", -1, &st, NULL);
	sqlite3_bind_text(st, 1, fmt("%s/db/%s.db", data, name), -1, SQLITE_TRANSIENT);
	sqlite3_bind_text(st, 2, name, -1, SQLITE_TRANSIENT);
	int rc = sqlite3_step(st);
	sqlite3_finalize(st);
	return rc == SQLITE_DONE ? 0 : fail(sqlite3_errmsg(db));
}

static sqlite3 *con(int h)
{
	return h > 0 && h < MAX ? cons[h] : NULL;
}

static int bad(const char *what, int h)
{
	return fail(fmt("invalid %s handle %d", what, h));
}

JNIEXPORT jboolean JNICALL Java_kbase_KBaseClient_LoadJniEnv(JNIEnv *e, jclass c)
{
	data = getenv("KBASE_STUB_DATA");
	if (!data)
		data = P_tmpdir "/kbase-stub";
	mkdir(data, 0777);
	return mkdir(spath("db"), 0777) == 0 || errno == EEXIST;
}

/* nothing to release: connections end with KBase_CloseCon */
JNIEXPORT void JNICALL Java_kbase_KBaseClient_UnloadJniEnv(JNIEnv *e, jobject o)
{
}

KB(jobject, GetErrorMsg, jint code)
{
	int n = -code;
	return result(e, code, n > 0 && n <= nerr && nerr - n < MAX ? msgs[n % MAX] : fmt("unknown error code %d", code));
}

KB(jobject, OpenCon, jstring server, jint port, jobject login, jint flag)
{
	char *user = getstr(e, login, "szUserName");
	if (!user || !*user)
		return failed(e, "login refused: the user name is empty");
	int h = 1;
	while (h < MAX && cons[h])
		h++;
	if (h == MAX)
		return failed(e, "too many connections");
	if (sqlite3_open(fmt("%s/main.db", data), &cons[h]) != SQLITE_OK) {
		jobject r = failed(e, sqlite3_errmsg(cons[h]));
		sqlite3_close(cons[h]);
		cons[h] = NULL;
		return r;
	}
	sqlite3_busy_timeout(cons[h], 5000);
	DIR *d = opendir(spath("db"));
	for (struct dirent *f; d && (f = readdir(d));) {
		char *dot = strrchr(f->d_name, '.');
		if (dot && !strcmp(dot, ".db"))
			attach(cons[h], fmt("%.*s", (int)(dot - f->d_name), f->d_name));
	}
	if (d)
		closedir(d);
	return result(e, h, NULL);
}

KB(jint, CloseCon, jint h)
{
	if (!con(h))
		return bad("connection", h);
	sqlite3_close_v2(cons[h]);
	cons[h] = NULL;
	return 0;
}

KB(jint, IsValidCon, jint h)
{
	return con(h) != NULL;
}

/* 1 when the connection's main database answers */
KB(jint, CheckServerState, jint h)
{
	if (!con(h))
		return bad("connection", h);
	return sqlite3_exec(cons[h], "SELECT count(*) FROM sqlite_master", NULL, NULL, NULL) == SQLITE_OK ? 1 : fail(sqlite3_errmsg(cons[h]));
}

/* the stand-in reports its own version, 2.5.3 */
KB(jobject, GetSvrInfo, jint h)
{
	if (!con(h))
		return NULL;
	jobject r = (*e)->AllocObject(e, (*e)->FindClass(e, "kbase/struct/TPI_SERVER_SYSTEMINFO"));
	(*e)->SetIntField(e, r, field(e, r, "nMajorVersion", "I"), 2);
	(*e)->SetIntField(e, r, field(e, r, "nMinorVersion", "I"), 5);
	(*e)->SetIntField(e, r, field(e, r, "nSubMinorVersion", "I"), 3);
	return r;
}

KB(jint, ExecSQL, jint h, jstring sql, jboolean unlock)
{
	if (!con(h))
		return bad("connection", h);
	int before = sqlite3_total_changes(cons[h]);
	if (sqlite3_exec(cons[h], str(e, sql), NULL, NULL, NULL) != SQLITE_OK)
		return fail(sqlite3_errmsg(cons[h]));
	return sqlite3_total_changes(cons[h]) - before;
}

/* opens on the first row */
KB(jobject, OpenRecordSet, jint h, jstring sql, jint top, jboolean unlock)
{
	if (!con(h))
		return result(e, bad("connection", h), NULL);
	int s = 1;
	while (s < MAX && sets[s].st)
		s++;
	if (s == MAX)
		return failed(e, "too many record sets");
	if (sqlite3_prepare_v2(cons[h], str(e, sql), -1, &sets[s].st, NULL) != SQLITE_OK)
		return failed(e, sqlite3_errmsg(cons[h]));
	sets[s].rc = sqlite3_step(sets[s].st);
	if (sets[s].rc != SQLITE_ROW && sets[s].rc != SQLITE_DONE) {
		jobject r = failed(e, sqlite3_errmsg(cons[h]));
		sqlite3_finalize(sets[s].st);
		sets[s].st = NULL;
		return r;
	}
	sets[s].pos = 0;
	sets[s].top = top;
	return result(e, s, NULL);
}

static sqlite3_stmt *set(int s)
{
	return s > 0 && s < MAX ? sets[s].st : NULL;
}

KB(jint, CloseRecordSet, jint s)
{
	if (!set(s))
		return bad("record set", s);
	sqlite3_finalize(sets[s].st);
	sets[s].st = NULL;
	return 0;
}

KB(jboolean, MoveFirst, jint s)
{
	if (!set(s))
		return JNI_FALSE;
	sqlite3_reset(sets[s].st);
	sets[s].pos = 0;
	return (sets[s].rc = sqlite3_step(sets[s].st)) == SQLITE_ROW;
}

KB(jboolean, MoveNext, jint s)
{
	if (!set(s))
		return JNI_FALSE;
	sets[s].pos++;
	return (sets[s].rc = sqlite3_step(sets[s].st)) == SQLITE_ROW;
}

KB(jboolean, IsEOF, jint s)
{
	return !set(s) || sets[s].rc != SQLITE_ROW || (sets[s].top > 0 && sets[s].pos >= sets[s].top);
}

KB(jint, GetFieldCount, jint s)
{
	return set(s) ? sqlite3_column_count(sets[s].st) : bad("record set", s);
}

/* fills the names of the first size fields into the caller's array */
KB(jint, GetFieldInfo, jint s, jobjectArray fields, jlong size)
{
	if (!set(s))
		return bad("record set", s);
	int n = sqlite3_column_count(sets[s].st);
	for (int i = 0; i < n && i < size; i++)
		setstr(e, (*e)->GetObjectArrayElement(e, fields, i), "szFieldName", sqlite3_column_name(sets[s].st, i));
	return n;
}

/* the value as text, null for NULL; the code is its length in bytes */
KB(jobject, GetFieldValue, jint s, jint i)
{
	if (!set(s))
		return result(e, bad("record set", s), NULL);
	const char *v = (const char *)sqlite3_column_text(sets[s].st, i);
	return result(e, sqlite3_column_bytes(sets[s].st, i), v);
}

KB(jint, CreateDataBase, jint h, jstring name)
{
	char *db = str(e, name);
	if (!con(h))
		return bad("connection", h);
	if (access(fmt("%s/db/%s.db", data, db), F_OK) == 0)
		return fail(fmt("database %s exists", db));
	return attach(cons[h], db);
}

/* the first column of at most max rows, joined by ';'; the code is their count */
static jobject list(JNIEnv *e, int h, const char *sql, int max)
{
	sqlite3_stmt *st;
	if (!con(h))
		return result(e, bad("connection", h), NULL);
	if (sqlite3_prepare_v2(cons[h], sql, -1, &st, NULL) != SQLITE_OK)
		return failed(e, sqlite3_errmsg(cons[h]));
	char *all = "";
	int n = 0;
	while (n < max && sqlite3_step(st) == SQLITE_ROW)
		all = fmt("%s%s%s", all, n++ ? ";" : "", sqlite3_column_text(st, 0));
	sqlite3_finalize(st);
	return result(e, n, all);
}

KB(jint, GetDatabaseCount, jint h)
{
	jobject r = list(e, h, "SELECT name FROM pragma_database_list", INT_MAX);
	return (*e)->GetIntField(e, r, field(e, r, "iResult", "I"));
}

KB(jobject, GetAllDatabaseName, jint h, jint count)
{
	return list(e, h, "SELECT name FROM pragma_database_list", count);
}

KB(jobject, GetTablesQueryInDB, jint h, jstring db)
{
	return list(e, h, q("SELECT name FROM \"%w\".sqlite_master WHERE type='table' ORDER BY rowid", str(e, db)), INT_MAX);
}

KB(jobject, GetTablesListInDBEx, jint h, jstring db, jint type, jint flag)
{
	return Java_kbase_KBaseClient_KBase_1GetTablesQueryInDB(e, o, h, db);
}

/* the table's serial number, its rowid in sqlite_master */
KB(jint, TableNameExists, jint h, jstring name)
{
	const char *table, *db = split(str(e, name), &table);
	sqlite3_stmt *st;
	if (!con(h))
		return bad("connection", h);
	if (sqlite3_prepare_v2(cons[h], q("SELECT rowid FROM \"%w\".sqlite_master WHERE type='table' AND name=?", db), -1, &st, NULL) != SQLITE_OK)
		return fail(sqlite3_errmsg(cons[h]));
	sqlite3_bind_text(st, 1, table, -1, SQLITE_TRANSIENT);
	int sn = sqlite3_step(st) == SQLITE_ROW ? sqlite3_column_int(st, 0) : fail(fmt("no table %s in %s", table, db));
	sqlite3_finalize(st);
	return sn;
}

static int exec(sqlite3 *db, const char *sql)
{
	return sqlite3_exec(db, sql, NULL, NULL, NULL) == SQLITE_OK ? 0 : fail(sqlite3_errmsg(db));
}

KB(jint, DeleteTable, jint h, jstring name)
{
	const char *table, *db = split(str(e, name), &table);
	return con(h) ? exec(cons[h], q("DROP TABLE \"%w\".\"%w\"", db, table)) : bad("connection", h);
}

/* runs the table file, a text file of SQL statements */
KB(jint, ImportTable, jint h, jstring path)
{
	char *file = spath(str(e, path));
	if (!con(h))
		return bad("connection", h);
	FILE *f = fopen(file, "r");
	if (!f)
		return fail(fmt("%s: %s", file, strerror(errno)));
	fseek(f, 0, SEEK_END);
	long size = ftell(f);
	char *sql = fmt("%*s", (int)size, "");
	rewind(f);
	sql[fread(sql, 1, size, f)] = 0;
	fclose(f);
	return exec(cons[h], sql);
}

/* loads a tab-separated file whose first line names the columns, creating the table when absent */
KB(jint, ImportTable2, jint h, jstring path, jstring name)
{
	char *file = spath(str(e, path)), *cols = "", *marks = "", *line = NULL;
	const char *table, *db = split(str(e, name), &table);
	size_t cap = 0;
	int n = 0, rows = 0, rc;
	if (!con(h))
		return bad("connection", h);
	FILE *f = fopen(file, "r");
	if (!f)
		return fail(fmt("%s: %s", file, strerror(errno)));
	if (getline(&line, &cap, f) > 0) {
		line[strcspn(line, "\r\n")] = 0;
		for (char *p = line, *c; (c = strsep(&p, "\t")); n++) {
			cols = q("%s%s\"%w\"", cols, n ? "," : "", c);
			marks = fmt("%s%s?", marks, n ? "," : "");
		}
	}
	sqlite3_stmt *st = NULL;
	rc = exec(cons[h], q("CREATE TABLE IF NOT EXISTS \"%w\".\"%w\"(%s)", db, table, cols));
	if (!rc && sqlite3_prepare_v2(cons[h], q("INSERT INTO \"%w\".\"%w\" VALUES(%s)", db, table, marks), -1, &st, NULL) != SQLITE_OK)
		rc = fail(sqlite3_errmsg(cons[h]));
	while (!rc && getline(&line, &cap, f) > 0) {
		line[strcspn(line, "\r\n")] = 0;
		char *p = line;
		for (int i = 1; i <= n; i++)
			sqlite3_bind_text(st, i, strsep(&p, "\t"), -1, SQLITE_TRANSIENT);
		rc = sqlite3_step(st) == SQLITE_DONE ? 0 : fail(sqlite3_errmsg(cons[h]));
		sqlite3_reset(st);
		rows++;
	}
	sqlite3_finalize(st);
	free(line);
	fclose(f);
	return rc ? rc : rows;
}
