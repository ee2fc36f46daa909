/*
 * Stand-in for the native client library kbaseclientu_java and the database server behind it,
 * which can't be had: the kbase.KBaseClient natives that the driver calls, plus LoadJniEnv and
 * UnloadJniEnv. SQL goes to SQLite, server files to the data folder named by KBASE_STUB_DATA; the
 * README tells its layout. Not for use from several threads at once.
 */
#define _GNU_SOURCE
#include <dirent.h>
#include <errno.h>
#include <ftw.h>
#include <glob.h>
#include <jni.h>
#include <limits.h>
#include <sqlite3.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <sys/statvfs.h>
#include <unistd.h>

#define KB(ret, name, ...) JNIEXPORT ret JNICALL Java_kbase_KBaseClient_KBase_1##name(JNIEnv *e, jobject o, ##__VA_ARGS__)
#define MAX 256
/* db is the connection h, or the native returns fails */
#define CON(fails) sqlite3 *db = h > 0 && h < MAX ? cons[h] : NULL; if (!db) return fails
#define NOCON bad("connection", h)

static const char *data;
static sqlite3 *cons[MAX];
/* a record set is a prepared statement, stepped to row pos; top > 0 bounds the rows */
static struct {
	sqlite3_stmt *st;
	int rc, pos, top;
} sets[MAX];
static char msgs[MAX][512];
static int nerr, events;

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

static const char *msg(int code)
{
	int n = -code;
	return n > 0 && n <= nerr && nerr - n < MAX ? msgs[n % MAX] : fmt("unknown error code %d", code);
}

static jobject failed(JNIEnv *e, int code)
{
	return result(e, code, msg(code));
}

static int bad(const char *what, int h)
{
	return fail(fmt("invalid %s handle %d", what, h));
}

static int sqlfail(sqlite3 *db)
{
	return fail(sqlite3_errmsg(db));
}

static int exec(sqlite3 *db, const char *sql)
{
	return sqlite3_exec(db, sql, NULL, NULL, NULL) == SQLITE_OK ? 0 : sqlfail(db);
}

static int oserr(const char *path)
{
	return fail(fmt("%s: %s", path, strerror(errno)));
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
	return rc == SQLITE_DONE ? 0 : sqlfail(db);
}

static int isdb(const struct dirent *d)
{
	char *dot = strrchr(d->d_name, '.');
	return dot && !strcmp(dot, ".db");
}

static int visible(const struct dirent *d)
{
	return strcmp(d->d_name, ".") && strcmp(d->d_name, "..");
}

JNIEXPORT jboolean JNICALL Java_kbase_KBaseClient_LoadJniEnv(JNIEnv *e, jclass c)
{
	data = getenv("KBASE_STUB_DATA");
	if (!data)
		data = P_tmpdir "/kbase-stub";
	mkdir(data, 0777);
	mkdir(spath("node"), 0777);
	return mkdir(spath("db"), 0777) == 0 || errno == EEXIST;
}

/* nothing to release: connections end with KBase_CloseCon */
JNIEXPORT void JNICALL Java_kbase_KBaseClient_UnloadJniEnv(JNIEnv *e, jobject o)
{
}

KB(jobject, GetErrorMsg, jint code)
{
	return result(e, code, msg(code));
}

KB(jobject, OpenCon, jstring server, jint port, jobject login, jint flag)
{
	char *user = getstr(e, login, "szUserName");
	if (!user || !*user)
		return failed(e, fail("login refused: the user name is empty"));
	int h = 1;
	while (h < MAX && cons[h])
		h++;
	if (h == MAX)
		return failed(e, fail("too many connections"));
	if (sqlite3_open(spath("main.db"), &cons[h]) != SQLITE_OK) {
		jobject r = failed(e, sqlfail(cons[h]));
		sqlite3_close(cons[h]);
		cons[h] = NULL;
		return r;
	}
	sqlite3_busy_timeout(cons[h], 5000);
	struct dirent **names;
	int n = scandir(spath("db"), &names, isdb, NULL);
	for (int i = 0; i < n; i++) {
		*strrchr(names[i]->d_name, '.') = 0;
		attach(cons[h], names[i]->d_name);
		free(names[i]);
	}
	if (n >= 0)
		free(names);
	return result(e, h, NULL);
}

KB(jint, CloseCon, jint h)
{
	CON(NOCON);
	sqlite3_close_v2(db);
	cons[h] = NULL;
	return 0;
}

KB(jint, IsValidCon, jint h)
{
	CON(0);
	return 1;
}

/* 1 when the connection's main database answers */
KB(jint, CheckServerState, jint h)
{
	CON(NOCON);
	return exec(db, "SELECT count(*) FROM sqlite_master") ? : 1;
}

/* the stand-in reports its own version, 2.5.3 */
KB(jobject, GetSvrInfo, jint h)
{
	CON(NULL);
	jobject r = (*e)->AllocObject(e, (*e)->FindClass(e, "kbase/struct/TPI_SERVER_SYSTEMINFO"));
	(*e)->SetIntField(e, r, field(e, r, "nMajorVersion", "I"), 2);
	(*e)->SetIntField(e, r, field(e, r, "nMinorVersion", "I"), 5);
	(*e)->SetIntField(e, r, field(e, r, "nSubMinorVersion", "I"), 3);
	return r;
}

KB(jint, ExecSQL, jint h, jstring sql, jboolean unlock)
{
	CON(NOCON);
	int before = sqlite3_total_changes(db);
	return exec(db, str(e, sql)) ? : sqlite3_total_changes(db) - before;
}

/* opens on the first row */
KB(jobject, OpenRecordSet, jint h, jstring sql, jint top, jboolean unlock)
{
	CON(failed(e, NOCON));
	int s = 1;
	while (s < MAX && sets[s].st)
		s++;
	if (s == MAX)
		return failed(e, fail("too many record sets"));
	if (sqlite3_prepare_v2(db, str(e, sql), -1, &sets[s].st, NULL) != SQLITE_OK)
		return failed(e, sqlfail(db));
	sets[s].rc = sqlite3_step(sets[s].st);
	if (sets[s].rc != SQLITE_ROW && sets[s].rc != SQLITE_DONE) {
		jobject r = failed(e, sqlfail(db));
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

/* the value as text, null for NULL */
KB(jobject, GetFieldValue, jint s, jint i)
{
	if (!set(s))
		return failed(e, bad("record set", s));
	return result(e, 0, (const char *)sqlite3_column_text(sets[s].st, i));
}

KB(jint, CreateDataBase, jint h, jstring name)
{
	char *schema = str(e, name);
	CON(NOCON);
	if (access(fmt("%s/db/%s.db", data, schema), F_OK) == 0)
		return fail(fmt("database %s exists", schema));
	return attach(db, schema);
}

/* the first column of at most max rows, joined by ';'; the code is their count */
static jobject list(JNIEnv *e, int h, const char *sql, int max)
{
	sqlite3_stmt *st;
	CON(failed(e, NOCON));
	if (sqlite3_prepare_v2(db, sql, -1, &st, NULL) != SQLITE_OK)
		return failed(e, sqlfail(db));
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

KB(jobject, GetTablesQueryInDB, jint h, jstring schema)
{
	return list(e, h, q("SELECT name FROM \"%w\".sqlite_master WHERE type='table' ORDER BY rowid", str(e, schema)), INT_MAX);
}

KB(jobject, GetTablesListInDBEx, jint h, jstring schema, jint type, jint flag)
{
	return Java_kbase_KBaseClient_KBase_1GetTablesQueryInDB(e, o, h, schema);
}

/* the table's serial number, its rowid in sqlite_master */
KB(jint, TableNameExists, jint h, jstring name)
{
	const char *table, *schema = split(str(e, name), &table);
	sqlite3_stmt *st;
	CON(NOCON);
	if (sqlite3_prepare_v2(db, q("SELECT rowid FROM \"%w\".sqlite_master WHERE type='table' AND name=?", schema), -1, &st, NULL) != SQLITE_OK)
		return sqlfail(db);
	sqlite3_bind_text(st, 1, table, -1, SQLITE_TRANSIENT);
	int sn = sqlite3_step(st) == SQLITE_ROW ? sqlite3_column_int(st, 0) : fail(fmt("no table %s in %s", table, schema));
	sqlite3_finalize(st);
	return sn;
}

KB(jint, DeleteTable, jint h, jstring name)
{
	const char *table, *schema = split(str(e, name), &table);
	CON(NOCON);
	return exec(db, q("DROP TABLE \"%w\".\"%w\"", schema, table));
}

/* runs the table file, a text file of SQL statements */
KB(jint, ImportTable, jint h, jstring path)
{
	char *file = spath(str(e, path));
	CON(NOCON);
	FILE *f = fopen(file, "r");
	if (!f)
		return oserr(file);
	fseek(f, 0, SEEK_END);
	long size = ftell(f);
	char *sql = fmt("%*s", (int)size, "");
	rewind(f);
	sql[fread(sql, 1, size, f)] = 0;
	fclose(f);
	return exec(db, sql);
}

/* loads a tab-separated file whose first line names the columns, creating the table when absent */
KB(jint, ImportTable2, jint h, jstring path, jstring name)
{
	char *file = spath(str(e, path)), *cols = "", *marks = "", *line = NULL;
	const char *table, *schema = split(str(e, name), &table);
	size_t cap = 0;
	int n = 0, rows = 0, rc;
	CON(NOCON);
	FILE *f = fopen(file, "r");
	if (!f)
		return oserr(file);
	if (getline(&line, &cap, f) > 0) {
		line[strcspn(line, "\r\n")] = 0;
		for (char *p = line, *c; (c = strsep(&p, "\t")); n++) {
			cols = q("%s%s\"%w\"", cols, n ? "," : "", c);
			marks = fmt("%s%s?", marks, n ? "," : "");
		}
	}
	sqlite3_stmt *st = NULL;
	rc = exec(db, q("CREATE TABLE IF NOT EXISTS \"%w\".\"%w\"(%s)", schema, table, cols));
	if (!rc && sqlite3_prepare_v2(db, q("INSERT INTO \"%w\".\"%w\" VALUES(%s)", schema, table, marks), -1, &st, NULL) != SQLITE_OK)
		rc = sqlfail(db);
	while (!rc && getline(&line, &cap, f) > 0) {
		line[strcspn(line, "\r\n")] = 0;
		char *p = line;
		for (int i = 1; i <= n; i++)
			sqlite3_bind_text(st, i, strsep(&p, "\t"), -1, SQLITE_TRANSIENT);
		rc = sqlite3_step(st) == SQLITE_DONE ? 0 : sqlfail(db);
		sqlite3_reset(st);
		rows++;
	}
	sqlite3_finalize(st);
	free(line);
	fclose(f);
	return rc ? : rows;
}

static int copy(const char *from, const char *to)
{
	FILE *in = fopen(from, "rb"), *out = in ? fopen(to, "wb") : NULL;
	char buf[65536];
	size_t n;
	int rc = out ? 0 : oserr(in ? to : from);
	while (out && (n = fread(buf, 1, sizeof buf, in)) > 0)
		fwrite(buf, 1, n, out);
	if (in)
		fclose(in);
	if (out)
		fclose(out);
	return rc;
}

KB(jint, WriteFile, jint h, jstring local, jstring server)
{
	CON(NOCON);
	return copy(str(e, local), spath(str(e, server)));
}

KB(jint, ReadFile, jint h, jstring local, jstring server)
{
	CON(NOCON);
	return copy(spath(str(e, server)), str(e, local));
}

static char from[PATH_MAX], to[PATH_MAX];

static int copy1(const char *p, const struct stat *st, int type, struct FTW *w)
{
	char *dst = fmt("%s%s", to, p + strlen(from));
	return type == FTW_D ? mkdir(dst, 0777) && errno != EEXIST : copy(p, dst);
}

KB(jint, CopyDir, jint h, jobject cf)
{
	CON(NOCON);
	snprintf(from, sizeof from, "%s", spath(getstr(e, cf, "szSrcPath")));
	snprintf(to, sizeof to, "%s", spath(getstr(e, cf, "szDstPath")));
	return nftw(from, copy1, 16, FTW_PHYS) ? fail(fmt("cannot copy %s to %s", from, to)) : 0;
}

KB(jint, MakeDir, jint h, jstring dir)
{
	char *p = spath(str(e, dir));
	CON(NOCON);
	return mkdir(p, 0777) ? oserr(p) : 0;
}

static int remove1(const char *p, const struct stat *st, int type, struct FTW *w)
{
	return remove(p);
}

/* removes the folders that the pattern matches; the code is their count */
KB(jint, RemoveDir, jint h, jstring pattern)
{
	glob_t g;
	int n = 0;
	CON(NOCON);
	if (glob(spath(str(e, pattern)), GLOB_MARK, NULL, &g))
		return fail(fmt("no folder matches %s", str(e, pattern)));
	for (size_t i = 0; i < g.gl_pathc; i++)
		if (g.gl_pathv[i][strlen(g.gl_pathv[i]) - 1] == '/' && !nftw(g.gl_pathv[i], remove1, 16, FTW_DEPTH | FTW_PHYS))
			n++;
	globfree(&g);
	return n;
}

/* a new array of the first n elements of a */
static jobjectArray head(JNIEnv *e, jobjectArray a, const char *cls, int n)
{
	jobjectArray r = (*e)->NewObjectArray(e, n, (*e)->FindClass(e, cls), NULL);
	for (int i = 0; i < n; i++)
		(*e)->SetObjectArrayElement(e, r, i, (*e)->GetObjectArrayElement(e, a, i));
	return r;
}

/* the file system that holds the data folder */
KB(jobjectArray, GetServerDiskInfo, jint h, jint count, jobjectArray disks)
{
	struct statvfs fs;
	CON(NULL);
	if (count < 1 || statvfs(data, &fs))
		return head(e, disks, "kbase/struct/TPI_DISKINFO", 0);
	jobject d = (*e)->GetObjectArrayElement(e, disks, 0);
	setstr(e, d, "szDiskName", data);
	(*e)->SetLongField(e, d, field(e, d, "lTotalBytes", "J"), (jlong)fs.f_blocks * fs.f_frsize);
	(*e)->SetLongField(e, d, field(e, d, "lFreeBytes", "J"), (jlong)fs.f_bavail * fs.f_frsize);
	return head(e, disks, "kbase/struct/TPI_DISKINFO", 1);
}

/* up to count entries of the server folder, sorted by name, from the start-th on */
KB(jobjectArray, GetServerDirList, jint h, jstring path, jint start, jint count, jint flag, jobjectArray dirs)
{
	char dir[PATH_MAX];
	struct dirent **names;
	struct stat st;
	CON(NULL);
	snprintf(dir, sizeof dir, "%s", spath(str(e, path)));
	int n = scandir(dir, &names, visible, alphasort), k = 0;
	for (int i = start; i < n && k < count; i++, k++) {
		stat(fmt("%s/%s", dir, names[i]->d_name), &st);
		jobject d = (*e)->GetObjectArrayElement(e, dirs, k);
		setstr(e, d, "szFileName", names[i]->d_name);
		(*e)->SetLongField(e, d, field(e, d, "lFileSize", "J"), st.st_size);
		(*e)->SetBooleanField(e, d, field(e, d, "bIsDir", "Z"), S_ISDIR(st.st_mode));
	}
	for (int i = 0; i < n; i++)
		free(names[i]);
	if (n >= 0)
		free(names);
	return head(e, dirs, "kbase/struct/TPI_DIRINFO", k);
}

/* a dictionary of a type is a file in the folder dict/TYPE */
KB(jobject, KEGetDicts, jint h, jint type)
{
	struct dirent **names;
	char *all = "", *dir = spath(fmt("dict/%d", type));
	CON(failed(e, NOCON));
	int n = scandir(dir, &names, visible, alphasort);
	if (n < 0)
		return failed(e, oserr(dir));
	for (int i = 0; i < n; i++) {
		all = fmt("%s%s%s", all, i ? ";" : "", names[i]->d_name);
		free(names[i]);
	}
	free(names);
	return result(e, n, all);
}

/* copies the database name of the connection into the SQLite file, or with in from it */
static int backup(sqlite3 *db, const char *name, const char *file, int in)
{
	sqlite3 *f;
	sqlite3_open(file, &f);
	sqlite3_backup *b = in ? sqlite3_backup_init(db, name, f, "main") : sqlite3_backup_init(f, "main", db, name);
	int rc = b ? (sqlite3_backup_step(b, -1), sqlite3_backup_finish(b)) : SQLITE_ERROR;
	rc = rc == SQLITE_OK ? 0 : sqlfail(in ? db : f);
	sqlite3_close(f);
	return rc;
}

/* copies every database into the folder; the code is an event id, finished at once */
KB(jobject, BackupEx, jint h, jint mode, jobject info)
{
	char dir[PATH_MAX];
	sqlite3_stmt *st;
	int rc = 0;
	CON(failed(e, NOCON));
	snprintf(dir, sizeof dir, "%s", spath(getstr(e, info, "szBackupPath")));
	mkdir(dir, 0777);
	sqlite3_prepare_v2(db, "SELECT name FROM pragma_database_list WHERE name <> 'temp'", -1, &st, NULL);
	while (!rc && sqlite3_step(st) == SQLITE_ROW)
		rc = backup(db, (const char *)sqlite3_column_text(st, 0), fmt("%s/%s.db", dir, sqlite3_column_text(st, 0)), 0);
	sqlite3_finalize(st);
	return rc ? failed(e, rc) : result(e, ++events, dir);
}

/* 1 when the event has finished */
KB(jint, QueryEvent, jint h, jint id)
{
	CON(NOCON);
	return id > 0 && id <= events ? 1 : fail(fmt("no event %d", id));
}

/* puts each database in the folder back in place; the code is their count */
KB(jobject, RestoreEx, jint h, jint mode, jobject info)
{
	char dir[PATH_MAX];
	struct dirent **names;
	int rc = 0;
	CON(failed(e, NOCON));
	snprintf(dir, sizeof dir, "%s", spath(getstr(e, info, "szBackupPath")));
	int n = scandir(dir, &names, isdb, NULL);
	if (n < 0)
		return failed(e, oserr(dir));
	for (int i = 0; i < n; i++) {
		char *file = fmt("%s/%s", dir, names[i]->d_name);
		*strrchr(names[i]->d_name, '.') = 0;
		rc = rc ? : backup(db, names[i]->d_name, file, 1);
		free(names[i]);
	}
	free(names);
	return rc ? failed(e, rc) : result(e, n, NULL);
}

/* appends what is sent to the node's file node/NODE; the code is the number of bytes taken */
static jobject deliver(JNIEnv *e, int h, jstring node, jbyteArray buffer, int length, jstring message)
{
	char *m = str(e, message), *file = spath(fmt("node/%s", str(e, node)));
	CON(failed(e, NOCON));
	FILE *f = fopen(file, "ab");
	if (!f)
		return failed(e, oserr(file));
	jbyte *b = buffer ? (*e)->GetByteArrayElements(e, buffer, NULL) : NULL;
	size_t n = (b ? fwrite(b, 1, length, f) : 0) + (m ? fwrite(m, 1, strlen(m), f) : 0);
	if (b)
		(*e)->ReleaseByteArrayElements(e, buffer, b, JNI_ABORT);
	fclose(f);
	return result(e, n, NULL);
}

KB(jobject, SendMessage, jint h, jstring node, jstring from, jstring type, jstring message, jint flags)
{
	return deliver(e, h, node, NULL, 0, message);
}

KB(jobject, SendData, jint h, jstring node, jstring type, jbyteArray buffer, jint length, jstring message, jint flags)
{
	return deliver(e, h, node, buffer, length, message);
}

KB(jobject, SendMessageTimeout, jint h, jstring node, jstring from, jstring type, jstring message, jint flags, jint timeout, jint interval)
{
	return deliver(e, h, node, NULL, 0, message);
}

KB(jobject, SendDataTimeout, jint h, jstring node, jstring type, jbyteArray buffer, jint length, jstring message, jint flags, jint timeout, jint interval)
{
	return deliver(e, h, node, buffer, length, message);
}
