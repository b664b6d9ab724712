/*
 * Stand-in for the native client library kjdbc (libkjdbc.so), which can't be had.
 *
 * Every native method of kr.co.gardezo.kairos.jdbc_cci.kairos_cci_wrap is passed, arguments
 * unchanged, to the static method of the same name and signature on the Java class
 * stub.kairos_stub_cci (stubs/java/stub), which does the work on H2. Whatever that method throws
 * is left pending, so it reaches the Java caller as it was thrown.
 *
 * gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux -o target/native/libkjdbc.so stubs/native/kjdbc.c
 */
#include <jni.h>

static jclass stub;

static jmethodID find(JNIEnv *env, jmethodID *m, const char *name, const char *sig)
{
	if (*m == NULL) {
		if (stub == NULL) {
			jclass c = (*env)->FindClass(env, "stub/kairos_stub_cci");
			if (c == NULL)
				return NULL;
			stub = (*env)->NewGlobalRef(env, c);
		}
		*m = (*env)->GetStaticMethodID(env, stub, name, sig);
	}
	return *m;
}

/* R: C return type, K: Call<K>Method kind, MN: mangled name, N and S: Java name and signature */
#define NAT(R, K, MN, N, S, PARAMS, ...) \
JNIEXPORT R JNICALL Java_kr_co_gardezo_kairos_jdbc_1cci_kairos_1cci_1wrap_##MN PARAMS \
{ \
	static jmethodID m; \
	if (find(env, &m, N, S) == NULL) \
		return (R)0; \
	return (R)(*env)->CallStatic##K##Method(env, stub, m, ##__VA_ARGS__); \
}
#define NATV(MN, N, S, PARAMS, ...) \
JNIEXPORT void JNICALL Java_kr_co_gardezo_kairos_jdbc_1cci_kairos_1cci_1wrap_##MN PARAMS \
{ \
	static jmethodID m; \
	if (find(env, &m, N, S) != NULL) \
		(*env)->CallStaticVoidMethod(env, stub, m, ##__VA_ARGS__); \
}

#define E JNIEnv *env, jobject o
#define BIND(MN, N) NAT(jint, Int, MN, N, "(JII[B)I", (E, jlong a, jint b, jint c, jbyteArray d), a, b, c, d)
#define OUT(MN, N) NAT(jlong, Long, MN, N, "(JI)J", (E, jlong a, jint b), a, b)
#define GET(R, K, MN, N, S) NAT(R, K, MN, N, S, (E, jlong a, jint b), a, b)
#define XA5(MN, N) NAT(jint, Int, MN, N, "(JII[B[B)I", (E, jlong a, jint b, jint c, jbyteArray d, jbyteArray e), a, b, c, d, e)
#define XA6(MN, N) NAT(jint, Int, MN, N, "(JII[B[BI)I", (E, jlong a, jint b, jint c, jbyteArray d, jbyteArray e, jint f), a, b, c, d, e, f)

NAT(jlong, Long, cci_1com_1connect, "cci_com_connect", "(Ljava/lang/String;)J", (E, jstring a), a)
NAT(jint, Int, cci_1com_1disconnect, "cci_com_disconnect", "(J)I", (E, jlong a), a)
NAT(jlong, Long, cci_1com_1alloc_1statement, "cci_com_alloc_statement", "(J)J", (E, jlong a), a)
NAT(jint, Int, cci_1com_1free_1statement, "cci_com_free_statement", "(J)I", (E, jlong a), a)
NAT(jint, Int, cci_1com_1commit_1mode, "cci_com_commit_mode", "(JI)I", (E, jlong a, jint b), a, b)
NAT(jint, Int, cci_1com_1end_1trans, "cci_com_end_trans", "(JI)I", (E, jlong a, jint b), a, b)
NAT(jint, Int, cci_1com_1close_1cursor, "cci_com_close_cursor", "(J)I", (E, jlong a), a)
NAT(jint, Int, cci_1com_1execute_1direct, "cci_com_execute_direct", "(J[BI[B[I)I",
	(E, jlong a, jbyteArray b, jint c, jbyteArray d, jintArray e), a, b, c, d, e)
NAT(jint, Int, cci_1com_1prepare, "cci_com_prepare", "(J[BI)I", (E, jlong a, jbyteArray b, jint c), a, b, c)
NAT(jint, Int, cci_1com_1execute, "cci_com_execute", "(J[I)I", (E, jlong a, jintArray b), a, b)
BIND(cci_1com_1bind_1param_1string, "cci_com_bind_param_string")
BIND(cci_1com_1bind_1param_1int, "cci_com_bind_param_int")
BIND(cci_1com_1bind_1param_1float, "cci_com_bind_param_float")
BIND(cci_1com_1bind_1param_1double, "cci_com_bind_param_double")
BIND(cci_1com_1bind_1param_1byte, "cci_com_bind_param_byte")
NAT(jint, Int, cci_1com_1bind_1param_1null, "cci_com_bind_param_null", "(JI)I", (E, jlong a, jint b), a, b)
NAT(jint, Int, cci_1com_1reset_1param, "cci_com_reset_param", "(J)I", (E, jlong a), a)
NAT(jint, Int, cci_1com_1get_1procedure_1result_1count, "cci_com_get_procedure_result_count", "(J)I", (E, jlong a), a)
OUT(cci_1com_1bind_1out_1param_1string, "cci_com_bind_out_param_string")
OUT(cci_1com_1bind_1out_1param_1byte, "cci_com_bind_out_param_byte")
OUT(cci_1com_1bind_1out_1param_1null, "cci_com_bind_out_param_null")
NAT(jint, Int, cci_1com_1release_1out_1param, "cci_com_release_out_param", "(JJ)I", (E, jlong a, jlong b), a, b)
NAT(jbyteArray, Object, cci_1com_1get_1out_1param_1string, "cci_com_get_out_param_string", "(JJ)[B", (E, jlong a, jlong b), a, b)
NAT(jbyteArray, Object, cci_1com_1get_1out_1param_1byte, "cci_com_get_out_param_byte", "(JJ)[B", (E, jlong a, jlong b), a, b)
NAT(jboolean, Boolean, cci_1com_1out_1param_1was_1null, "cci_com_out_param_was_null", "(JJ)Z", (E, jlong a, jlong b), a, b)
NAT(jint, Int, cci_1com_1fetch, "cci_com_fetch", "(J)I", (E, jlong a), a)
NAT(jboolean, Boolean, cci_1com_1more_1result, "cci_com_more_result", "(J[I)Z", (E, jlong a, jintArray b), a, b)
NAT(jint, Int, findColumn, "findColumn", "(JLjava/lang/String;)I", (E, jlong a, jstring b), a, b)
GET(jbyteArray, Object, cci_1com_1get_1string, "cci_com_get_string", "(JI)[B")
GET(jbyteArray, Object, cci_1com_1get_1bytes, "cci_com_get_bytes", "(JI)[B")
GET(jint, Int, cci_1com_1get_1int, "cci_com_get_int", "(JI)I")
GET(jfloat, Float, cci_1com_1get_1float, "cci_com_get_float", "(JI)F")
GET(jdouble, Double, cci_1com_1get_1double, "cci_com_get_double", "(JI)D")
GET(jint, Int, cci_1com_1get_1time, "cci_com_get_time", "(JI)I")
GET(jint, Int, cci_1com_1get_1date, "cci_com_get_date", "(JI)I")
GET(jintArray, Object, cci_1com_1get_1timestamp, "cci_com_get_timestamp", "(JI)[I")
GET(jbyteArray, Object, cci_1com_1get_1number, "cci_com_get_number", "(JI)[B")
GET(jboolean, Boolean, cci_1com_1get_1boolean, "cci_com_get_boolean", "(JI)Z")
GET(jbyte, Byte, cci_1com_1get_1byte, "cci_com_get_byte", "(JI)B")
GET(jboolean, Boolean, cci_1com_1was_1null, "cci_com_was_null", "(JI)Z")
NAT(jint, Int, cci_1com_1get_1result_1count, "cci_com_get_result_count", "(J)I", (E, jlong a), a)
GET(jstring, Object, cci_1meta_1get_1table_1name, "cci_meta_get_table_name", "(JI)Ljava/lang/String;")
GET(jint, Int, cci_1meta_1get_1data_1type, "cci_meta_get_data_type", "(JI)I")
NAT(jint, Int, cci_1meta_1get_1column_1count, "cci_meta_get_column_count", "(J)I", (E, jlong a), a)
GET(jint, Int, cci_1meta_1get_1length, "cci_meta_get_length", "(JI)I")
GET(jstring, Object, cci_1meta_1get_1column_1name, "cci_meta_get_column_name", "(JI)Ljava/lang/String;")
GET(jint, Int, cci_1meta_1get_1scale, "cci_meta_get_scale", "(JI)I")
GET(jint, Int, cci_1meta_1get_1null_1able, "cci_meta_get_null_able", "(JI)I")
NAT(jint, Int, cci_1meta_1get_1byte_1order, "cci_meta_get_byte_order", "()I", (E))
NAT(jint, Int, cci_1xa_1open, "cci_xa_open", "(JII)I", (E, jlong a, jint b, jint c), a, b, c)
NAT(jint, Int, cci_1xa_1close, "cci_xa_close", "(JII)I", (E, jlong a, jint b, jint c), a, b, c)
XA6(cci_1xa_1commit, "cci_xa_commit")
XA6(cci_1xa_1end, "cci_xa_end")
XA5(cci_1xa_1forget, "cci_xa_forget")
XA5(cci_1xa_1prepare, "cci_xa_prepare")
NAT(jobjectArray, Object, cci_1xa_1recover, "cci_xa_recover", "(JIII)[Ljavax/transaction/xa/Xid;",
	(E, jlong a, jint b, jint c, jint d), a, b, c, d)
XA5(cci_1xa_1rollback, "cci_xa_rollback")
XA6(cci_1xa_1start, "cci_xa_start")
NATV(test, "test", "([B[I)V", (JNIEnv *env, jclass o, jbyteArray a, jintArray b), a, b)
NATV(test2, "test2", "()V", (JNIEnv *env, jclass o))
