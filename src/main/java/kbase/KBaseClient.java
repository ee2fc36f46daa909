/*
 * Exposes a native library through JNI. Apart from a static initializer, every member is a native
 * method whose body lives in the library that initializer loads. On first class initialization the
 * initializer picks a library name from os.name, loads it, then calls LoadJniEnv, so no native
 * method can link before that load succeeds. The class declares no fields, and methods exchange
 * plain int values such as hConn and hResultSet, so the Java object keeps no state between calls.
 * A failed load is only printed, so the class still initializes and the failure surfaces as
 * UnsatisfiedLinkError at the first native call.
 */
package kbase;

import kbase.struct.CONFIG_PARAM;
import kbase.struct.HS_ACCOUNT_DBNAME;
import kbase.struct.HS_FIELD_MAP_ITEM;
import kbase.struct.HS_TABLE_FIELD;
import kbase.struct.HS_TABLE_HEAD;
import kbase.struct.HS_TABLE_HEAD_Z3950;
import kbase.struct.KBASE_FILE_REC_OUTPUT;
import kbase.struct.KBASE_INI_READWRITE;
import kbase.struct.KBASE_TABLE_STORAGESPACE;
import kbase.struct.RECORDSET;
import kbase.struct.TPI_BACKUP_EX;
import kbase.struct.TPI_BULK_SET_RECORD;
import kbase.struct.TPI_COPYFILE;
import kbase.struct.TPI_DATA;
import kbase.struct.TPI_DIRINFO;
import kbase.struct.TPI_DISKINFO;
import kbase.struct.TPI_EVENT_RUNTYPE;
import kbase.struct.TPI_LOGIN_PARA;
import kbase.struct.TPI_OPEN_RECORDSET;
import kbase.struct.TPI_RESTORE_EX;
import kbase.struct.TPI_RETURN_RESULT;
import kbase.struct.TPI_SERVER_SYSTEMINFO;
import kbase.struct.TPI_SERVER_SYSTEMINFO_EX;
import kbase.struct.TPI_TABLE_INFO;
import kbase.struct.TPI_VAR_LONGS;
import kbase.struct.USP_FIELDINFO_RET;

/**
 * Apart from the no-argument constructor Java supplies by default, the class declares only native
 * methods. LoadJniEnv is static and every other method is an instance method, so callers must
 * create a KBaseClient first, and doing so triggers the static initializer.
 * KBase_GetXMLNodeValuebyDeweyID is declared twice: one overload takes six arguments and returns
 * TPI_RETURN_RESULT, the other takes nine and returns int, and Java picks between them by argument
 * count and types. Returns include int codes or counts, boolean checks, long sizes, void, and
 * kbase.struct objects or arrays of them.
 */
public class KBaseClient 
{
	/**
	 * Runs exactly once, when the JVM first initializes the class, for example on the first new
	 * KBaseClient() or the first outside call to LoadJniEnv. It completes before any instance can
	 * exist, so every later native call relies on whatever this block managed to load. The library
	 * must be loaded before LoadJniEnv is called, because LoadJniEnv is itself native and cannot
	 * be bound until its library is in memory.
	 */
	static
	{
        // Catching Throwable rather than Exception matters because a missing or incompatible
        // library is reported as UnsatisfiedLinkError, which is an Error, and loadLibrary can also
        // throw SecurityException. Left uncaught, such a throw would become
        // ExceptionInInitializerError, and every later use of the class would fail with
        // NoClassDefFoundError. Caught here, initialization completes and only the individual
        // native calls fail.
        try {
        	
        	// The JVM sets os.name at startup from the host system, with values such as Linux, Mac
        	// OS X, or a name beginning with Windows. Only the substring test below is applied to
        	// it, and no version or architecture check is made.
        	String osName = System.getProperty("os.name"); // 操作系统名称
        	// contains is case-sensitive and matches anywhere in the string. A value like Windows
        	// 10 takes this branch, while Linux, Mac OS X or any name lacking the exact text
        	// Windows takes the else branch. There is no separate macOS case, so it shares the
        	// non-Windows library name.
        	if(osName.contains("Windows"))
        	{
        		// System.loadLibrary maps the bare name to the platform file name, here
        		// KBaseClient_Java.dll, and searches the directories listed in java.library.path.
        		// If no such file is found, or it cannot be linked, it throws
        		// UnsatisfiedLinkError. That throw skips the LoadJniEnv call below and lands in
        		// the catch.
        		System.loadLibrary("KBaseClient_Java");
        	}
        	else
        	{
           		// On Linux this name maps to libkbaseclientu_java.so and on macOS to
           		// libkbaseclientu_java.dylib, again searched in java.library.path. The JVM adds
           		// the lib prefix and the extension, so the file on disk must carry them while the
           		// string here must not. The name also differs from the Windows one, so each
           		// platform needs its own file name.
           		System.loadLibrary("kbaseclientu_java");
        	}

        	// Reached only after one of the loadLibrary calls returned normally, since any throw
        	// jumps straight to the catch. A false result is printed but not thrown, so
        	// initialization still succeeds. The boolean is not stored in any field, so the
        	// outcome is visible only in the printed output.
        	if(!LoadJniEnv())
        	{
	        	// Written to standard output rather than standard error or a logger, so it appears
	        	// only where that stream is captured.
	        	System.out.println("LoadJniEnv Function Failed!");        		
        	}
        }        
 		catch (Throwable  e) {
 	        // This marker goes to standard output while the stack trace below goes to standard
 	        // error, so the two may interleave or land in different logs. The catch covers any
 	        // Throwable from the os.name lookup, either loadLibrary call, or LoadJniEnv itself.
 	        System.out.println("--------loadLibrary fails!----------");
			// The throwable is not rethrown, so class initialization completes normally. For a
			// library that is not found, the trace shows UnsatisfiedLinkError with a message
			// naming the library and java.library.path.
			e.printStackTrace();
		}  
	}
	/**
	 * Declared static so the static initializer can call it before any KBaseClient instance
	 * exists. Under the standard JNI naming rule it binds to Java_kbase_KBaseClient_LoadJniEnv in
	 * the loaded library, unless that library registers it with RegisterNatives. The initializer
	 * treats true as success and false as failure.
	 */
	public static native boolean LoadJniEnv();
	/**
	 * Unlike LoadJniEnv, this is an instance method returning void, so a caller needs a
	 * KBaseClient object to invoke it and gets no success result back. Its native side receives
	 * the calling object as the jobject argument, whereas LoadJniEnv receives the class.
	 */
	public native void UnloadJniEnv();
	// 根据NodeID，取NodeName，NodeValue，用于展开xml节点
	public native TPI_RETURN_RESULT KBase_GetXMLNodeValuebyDeweyID(int hConn,String szTableName,String szFieldName,String NodeID,String NodeName,String NodeValue);
	//返回全部的Node信息，用于展开xml节点	
	public native TPI_RETURN_RESULT[] KBase_GetXMLNodeAndDeweyID(int hConn,String FileXMLIn);		
	//根据nodeid，判断节点类型是否类型还是值型	
	public native int KBase_IsXMLNodesNAFbyName(int hConn,String NodeID);	
	//根据错误号取错误信息
	public native TPI_RETURN_RESULT KBase_GetErrorMsg(int iErrCode);
	//写日志干预功能
	public native void KBase_WriteLog(String LoString);
	//获取日志文件路径
	public native TPI_RETURN_RESULT KBase_GetLogFilePath();
	//连接HotStarServer服务	
	public native TPI_RETURN_RESULT KBase_OpenCon(String ServerString,int ServerPort,TPI_LOGIN_PARA LoginPara, int flag);
	// 连接HotStarServer服务,连接池使用
	public native TPI_RETURN_RESULT KBase_OpenCon2(String ServerString, int ServerPort, TPI_LOGIN_PARA LoginPara, int flag);
	//重新连接HotStarServer服务
	public native int KBase_Reconnect(int hConn);	
	//断开与HotStarServer服务
	public native int KBase_CloseCon(int hConn);
	//判断当前connetion是否有效
	public native int KBase_IsValidCon(int hConn);
	// 判断当前connection是否活动 
	public native int KBase_IsActiveCon(int hConn);
	//刷新连接的库信息	
	public native int KBase_RefreshCon(int hConn, int flag);
	//检查服务器状态
	public native int KBase_CheckServerState(int hConn);
	//SQL语句操作
	public native int KBase_ExecSQL(int hConn, String LoSQLString, boolean needUnLockQuery);
	//SQL管理语句操作
	public native int KBase_ExecMgrSql(int hConn, String LoSQLString, int MgrType,boolean needUnLockQuery);
	//语法检查
	public native int KBase_CheckSql(int hConn, String szSql, boolean needUnLockQuery);
	//取得表的数目     
	public native int KBase_GetTableCount(int hConn);
	//根据表的顺序取表名
    public native TPI_RETURN_RESULT KBase_GetTableNameBySn(int hConn, int nSn);
    //根据返回的tablename查找sn
	public native int KBase_TableNameExists(int hConn, String szTableName);
	//取得视图的数目 
	public native int KBase_GetViewCount(int hConn);
	//通过序号取视图名
	public native TPI_RETURN_RESULT KBase_GetViewNameBySn(int hConn, int nSn);
	//通过视图名取视图序号
	public native int KBase_ViewNameExists(int hConn, String szView);
	//取得视图对应的sql语句
	public native TPI_RETURN_RESULT KBase_GetViewSQL(int hConn, String szView, boolean needUnLockQuery);
	//刷新tablepool
	public native int KBase_RefreshTable(int hConn);
	//从表名打开结果集
	public native TPI_RETURN_RESULT KBase_OpenRecordSet(int hConn, String pcTableName, int nTop, boolean needUnLockQuery);	
	//带分页打开结果集
	public native TPI_RETURN_RESULT KBase_OpenRecordSetEx(int hConn, String pcTableName, int nTop,int nPageRecCount,int nPageNo, boolean needUnLockQuery);	
	//打开结果集
	public native TPI_RETURN_RESULT KBase_OpenRecordSet2(int hConn, TPI_OPEN_RECORDSET fulltext, boolean needUnLockQuery);
	//关闭结果集
	public native int KBase_CloseRecordSet(int hResultSet);
	// 按照模式关闭结果集
	public native int KBase_CloseRecordSetEx(int ResultSetID, int Mode);
	//提交一次查询动作，立即执行
	public native int KBase_ValidateQuery(int hConn);	
	//判断结果集是否有效
	public native int KBase_IsValidRecordset(int hResultSet);
	//设置命中词标识处理
	public native int KBase_SetHitWordMarkFlag(int hResultSet, String szStartFlag, String szEndFlag);
	//得到结果集基本信息
	public native RECORDSET KBase_GetRecordSet(int hResultSet);
	//得到结果集纪录数
	public native long KBase_GetRecordSetCount(int hResultSet);
	//移动到第一条记录
	public native boolean KBase_MoveFirst(int hResultSet);	
	//移动到下一条记录
	public native boolean KBase_MoveNext(int hResultSet);
	//移动到前一条记录
	public native boolean KBase_MovePrev(int hResultSet);
	//移动到最后一条记录
	public native boolean KBase_MoveLast(int hResultSet);
	//指定移动结果集
	public native boolean KBase_Move(int hResultSet,long recOffset);
	//判断是否到达结果集尾
	public native boolean KBase_IsEOF(int hResultSet);
	//判断是否在结果集首前
	public native boolean KBase_IsBOF(int hResultSet);
	//可以往当前应用程序内存表里边增加一条纪录
	public native int KBase_AddNew(int nresultsetid);
	//删除当前记录
	public native int KBase_Delete(int hResultSet);
	//删除指定的记录
	public native int KBase_Deletes(int hResultSet,int nRecCount,int[] pnRecIdx);
	//把当前的记录作一些准备工作，然后让你更新
	public native int KBase_Edit(int hResultSet);
	//对当前记录（内存）作了更新后
	public native int KBase_Update(int hResultSet,boolean needGetMax);
	//放弃当前记录更新
	public native int KBase_CancelUpdate(int hResultSet);
	//设置当前记录指定字段数据
	public native long KBase_SetFieldValue(int hResultSet,int nFieldIndex,String pcData,int nDataLen);
	//设置当前记录指定字段数据
	public native long KBase_SetFieldValueByName(int hResultSet,String pcFieldName, long seek_from,String pcData, long nDataLen);
	//取得当前记录的字段值
	public native TPI_RETURN_RESULT KBase_GetFieldValue(int hResultSet,int nFieldIndex);
	//取得当前记录的字段值
	public native TPI_RETURN_RESULT KBase_GetFieldValueEx(int hResultSet,int nFieldIndex,int nMode);
	//取得当前记录的字段值
	public native TPI_RETURN_RESULT KBase_GetFieldValueByName(int hResultSet,String pcFieldName);
	//取得当前记录的字段值
	public native TPI_RETURN_RESULT KBase_GetFieldValueByNameEx(int hResultSet,String pcFieldName,int nMode);
	//取字段长度
	public native TPI_RETURN_RESULT KBase_GetFieldLen(int hResultSet,int nFieldIndex);
	//获取某一行数据长度
	public native int KBase_GetColDataLen(int hResultSet,int nColIdx,int nRowIdx);
	//获取某一行数据长度
	public native int KBase_GetColDataLenEx(int hResultSet,int nColIdx,int nRowIdx,int nMode);
	//获取某一行数据长度
	public native int KBase_GetColDataLenByFieldName(int hResultSet,int nRowIdx,String pcFieldname);
	//获取某一行数据长度
	public native int KBase_GetColDataLenByFieldNameEx(int hResultSet,int nRowIdx,String pcFieldname,int nMode);	
	//取结果集的表名
	public native TPI_RETURN_RESULT KBase_GetRecordTableName(int hResultSet);
	//取结果集字段数	
	public native int KBase_GetFieldCount(int hResultSet);
	//取这些字段的表名字，字段名称信息等,调用者负责分配内存
	public native int KBase_GetFieldInfo(int hResultSet,HS_TABLE_FIELD[] pFielsInfo,long size);
	//根据字段索引，返回字段名
	public native TPI_RETURN_RESULT KBase_GetFieldName(int nFieldSn,int iMode);
	//根据查询索引，返回字段名
	public native TPI_RETURN_RESULT KBase_GetRecordSetFieldName(int nFieldSn,int iMode);
	//根据字段名称，返回字段索引
	public native int KBase_GetFieldIndex(int hConn,String pcTableName,int isLocal,String pcFieldName,int iMode);
	//根据字段名称，返回字段类型
	public native TPI_RETURN_RESULT KBase_GetFieldType(int hConn,int nFieldIndex);
	//根据字段名称，返回字段类型
	public native int KBase_GetFieldTypeByName(int hConn,String pcFieldName);
	// 获取字段编码系 
	public native int KBase_GetFieldEncodingByName(int hConn, String pcFieldName);
	//取得表信息
	public native void KBase_GetTableHead(int hConn,HS_TABLE_HEAD phead);
	//取表大小
	public native long KBase_GetTableSize(int hConn);
	//取表路径
	public native TPI_RETURN_RESULT KBase_GetTablePath(int hConn);
	//创建数据表
	public native int KBase_CreateTable(int hConn,TPI_TABLE_INFO ptableinfo);
	//导入数据表
	public native int KBase_CreateTable2(int hMainConn,TPI_TABLE_INFO ptableinfo,String SQL);
	//删除数据表
	public native int KBase_DeleteTable(int hConn,String pcTableName);
	//修改表结构
	public native int KBase_ModifyTable(int hConn,TPI_TABLE_INFO ptableinfo, long[] new_field_index, int fs);
	//导入数据文件
	public native int KBase_ImportTable(int hConn,String pcData);
	//打包表
	public native int KBase_PackTable(int hConn,String pcTableName);
	//索引表
	public native int KBase_IndexTable(int hConn,String pcTableName,int nIdxType);
	//重建指定表的指定字段的索引
	public native int KBase_IndexTableField(int hConn,String pcTableName,int[] nIndexFieldArray,int nIdxType);
	//表优化
	public native int KBase_OptimizeTable(int hConn,String pcTableName,int nIdxType);
	//表重命名
	public native int KBase_RenameTable(int hConn,String pcTableName,String oldTableName, String pcDatabaseName);
	//取hotstarserver的系统信息
	public native TPI_SERVER_SYSTEMINFO KBase_GetSvrInfo(int hConn);
	//取HOTSTAR Server扩展版本的系统信息
	public native TPI_SERVER_SYSTEMINFO_EX KBase_GetServerInfo(int hConn);
	//获取指定服务器上的磁盘信息
	public native TPI_DISKINFO[] KBase_GetServerDiskInfo(int hConn, int iDiskCount, TPI_DISKINFO[] pDI);
	//获取指定服务器指定路径上的全部内容
	public native int KBase_GetServerDirCount(int hConn,String szAllPath);
	//获取指定服务器指定路径上的全部内容
	public native TPI_DIRINFO[] KBase_GetServerDirList(int hConn,String szPath,int nStartSn,int nCount,int nFlag, TPI_DIRINFO[] pDI);
	//取服务器路径
	public native TPI_RETURN_RESULT KBase_GetServerPath(int hConn);
	//拷贝文件或目录
	public native int KBase_CopyFiles(int hConn, TPI_COPYFILE pCF);
	//删除文件或目录
	public native int KBase_DeleteFiles(int hConn,String szFileName);
	//文件或目录是否存在
	public native int KBase_FileExists(int hConn,String szFileName);
	//拷贝目录
	public native int KBase_CopyDir(int hConn, TPI_COPYFILE pCF);
	//创建目录
	public native int KBase_MakeDir(int hConn,String szDirName);
	//删除目录
	public native int KBase_RemoveDir(int hConn,String szDirName);
	//读结构体配置文件
	public native TPI_RETURN_RESULT KBase_ReadStruct(int hConn,KBASE_INI_READWRITE ptrPath,long size,String fileName);
	//写结构体配置文件
	public native int KBase_WriteStruct(int hConn,KBASE_INI_READWRITE ptrPath,long size,String fileName);
	//读字符串配置文件
	public native TPI_RETURN_RESULT KBase_ReadString(int hConn,KBASE_INI_READWRITE ptrString,long size,String fileName);
	//写字符串配置文件
	public native int KBase_WriteString(int hConn,KBASE_INI_READWRITE ptrString,long size,String fileName);
	//增加一条文本纪录
	public native boolean KBase_AppendRecText(int hConn,String Recordtext,String filename);
	//增加DATA方式数据
	public native int KBase_AddRecData(int hConn,String filename,long size,String szRecData,boolean needJoin);
	//追加方式加载表
	public native int KBase_AppendStart(int hConn,String filename);
	//加载表
	public native int KBase_AppendTable(int hConn,String filename,long size,String szRecData,boolean needJoin);
	//加载表结束
	public native int KBase_AppendEnd(int hConn,String filename);
	//下载文件
	public native int KBase_ReadFile(int hConn, String szLocalFileName, String szCacheFileName);
	//上传文件
	public native int KBase_WriteFile(int hConn,String szLocalFileName,String filename);
	//清表
	public native int KBase_ClearTableByName(int hConn,String szTableName);
	//关闭表
	public native int KBase_CloseTable(int hConn,String szTableName);
	//开放表
	public native int KBase_OpenTable(int hConn,String szTableName);
	//批量设置
	public native int KBase_BulkSetRecord(int hConn, TPI_BULK_SET_RECORD szBulkSet, int nBulkSetLen, TPI_DATA TDs, boolean isCompress, boolean needJoin);
	//批量设置_扩展
	public native int KBase_BulkSetRecordEx(int hConn, TPI_BULK_SET_RECORD szBulkSet, TPI_VAR_LONGS TVLs, TPI_DATA TDs, boolean isCompress, boolean needJoin);
	//执行直接刷新操作
	public native int KBase_LockQuery(int hConn, int nFlag, boolean needUnLockQuery);
	//进行分词操作
	public native TPI_RETURN_RESULT KBase_WordSegment(int hConn, String pWord);
	//设置当前热库总记录数
	public native int KBase_SetRecordCount(int hResultSet, int newRecordCount);
	//不用获取Result,直接执行client端命令
	public native TPI_RETURN_RESULT KBase_ClientCmd(int hConn, int nCmd, String szCmd);
	//重新加载字典
	public native int KBase_ReloadDict(int hConn, String szResourcePath);
	//得到词典服务器中词典名
	public native TPI_RETURN_RESULT KBase_KEGetDicts(int hConn, int nHeapIndex);
	//返回字段类型的中文名
	public native TPI_RETURN_RESULT KBase_GetFieldTypeNameBySN(int nFieldType);
	//取字段类型的编号
	public native int KBase_GetSNByFieldTypeName(String szFieldTypeName);
	//返回索引类型的中文名
	public native TPI_RETURN_RESULT KBase_GetIndexTypeNameBySN(int nIndexType);
	//取索引类型编号	
	public native int KBase_GetSNByIndexTypeName(String szIndexTypeName);
	//设定USP服务器URL抓取连接地址	
	public native int KBase_USPSetReplaceUrl(int hConn,String szAddr);
	//取回URL中全部的HTML代码
	public native TPI_RETURN_RESULT KBase_USPUrlGetContent(int hRecordSet, String szURL, String szProxyInfo, int nRequestTimeout, int nFlag, int nCharsetName, int nContentType, int nContentFlag);
	//计算文档相关词
	public native TPI_RETURN_RESULT KBase_GetRelevantWords(int hRecordSet, String contents, int nwm, int nwc, int nLangClass, boolean isRemoveStopWord, String szEncodeName);
	//获取记录相关词
	public native int KBase_GetRecordRelevant(int hRecordSet, int nSN);
	//获取查询语句SQL
	public native TPI_RETURN_RESULT KBase_GetQuerySQL(int hRecordSet, int nType, int nSN, boolean isGetReturn);
	//UPS连接数据库
	public native int KBase_USP_Connect(int hConn, String szServerAddr, long nPort, String szUserName, String szPassword);
	//取UPS表数目
	public native int KBase_USP_GetTableCount(int hConn,int nFlag);
	//获取UPS表名
	public native TPI_RETURN_RESULT KBase_USP_GetTableName(int hConn, int nFlag, int nSN, int nFlag2);
	//获取UPS表字段信息
	public native TPI_RETURN_RESULT KBase_USP_GetFieldInfo(int hConn, int nFlag, String szTableName, USP_FIELDINFO_RET szUSP_FIELDINFO_RET, int nFlag2);
	//UPS取TripleIndex
	public native int KBase_USP_GetColInfo(int hConn, int nColSN, String szColField, HS_TABLE_FIELD csHSTF, int nFlag);
	//UPS联接数据表
	public native int KBase_USP_ConTable(int hConn, String szTableName, String szServerAddr, String szUserName, long nPort, String szPassword, String FilterStr, String szOrderBy);
	//UPS判断表是否存在
	public native int KBase_USP_IsTableExist(int hConn, int nFlag, String szTableName);
	//获取表句柄
	public native long KBase_GetTableHandle(int hConn);
	//获取表类型
	public native int KBase_GetTableType(int hConn,long lHandle);
	//根据表名检测表是否已被锁定，常用在重命名表或者做批量删除，插入等数据维护任务前
	public native int KBase_GetTableHitCount(int hConn, String pTableName);
	//取得UPS远程连接ip	
	public native TPI_RETURN_RESULT KBase_GetTableHostIP(int hConn,long nTableHandle,int nFlag);
	//重新指定Host
	public native int KBase_TableReConHost(int hConn, long nTableHandle,String szServerAddr, long nPort, String szUserName, String szPassword);
	//返回单个数据库访问权限
	public native TPI_RETURN_RESULT KBase_GetDBRight(int hConn, HS_ACCOUNT_DBNAME szDBName);
	//根据数据库名获取字段列表
	public native TPI_RETURN_RESULT KBase_GetDBField(int hConn, int nDBSN , HS_ACCOUNT_DBNAME szDBName);
	//判断数据库是否能访问一个字段
	public native int KBase_ValidateDBField(int hConn, HS_ACCOUNT_DBNAME szDBName, String szFieldName);
	//判断一个登录帐号是否有一个权限
	public native int KBase_ValidateDBRight(int hConn, HS_ACCOUNT_DBNAME szDBName, int nRightSN);
	//获取数据库总数
	public native int KBase_GetDatabaseCount(int hConn);
	//返回数据库名
	public native TPI_RETURN_RESULT KBase_GetDatabaseName(int hConn, int nDBSN, int nFlag);
	//返回全部数据库名
	public native TPI_RETURN_RESULT KBase_GetAllDatabaseName(int hConn, int nDBCount);
	//获取全部有权限访问的表名
	public native TPI_RETURN_RESULT KBase_GetTablesQueryInDB(int hConn, String ServerIP);	
	//根据DatabaseName取表名列表
	public native TPI_RETURN_RESULT KBase_GetTablesListInDB(int hConn, String szDBName, int nFlag);
	//导入数据表
	public native int KBase_ImportTable2(int hMainConn,String szFileName,String szTableName);
	//"转移表功能，提供将表从一个数据库转移到另一个数据库功能"
	public native int KBase_MoveTable(int hConn,String szTableName,String szDBName);
	//"Z39.50表功能，提供创建Z39.50表功能，当表属性不准时，需要设置表属性"
	public native int KBase_CreateZ3950Table(int hConn, TPI_TABLE_INFO TTI, HS_TABLE_HEAD_Z3950 pZ3950Head, String szAttrFileName);
	//设置字段映射
	public native int KBase_SetFieldMap(int hConn, String szTableName, int nFieldCount, HS_FIELD_MAP_ITEM field_map_item);
	//获取字段映射
	public native TPI_RETURN_RESULT KBase_GetFieldMap(int hConn, String szServerIP, int nFlag, HS_FIELD_MAP_ITEM[] field_map_item);	
	//关联概念返回
	public native TPI_RETURN_RESULT KBase_PredictRelevantConcept(int hConn,String pWord, int nwm, int nPrecision, boolean AllowWildCard, String 	szEncodeName,int nLangClass);
	//返回表属性
	public native TPI_TABLE_INFO KBase_GetTableInfoFromCache(int hConn, String szTableName);
	//得到二进制数据
	public native TPI_RETURN_RESULT KBase_GetBLob(int hConn, int hRecordSet, int nField, int nRecordSN, String szFileName, int nFlag);
	//设置二进制数据
	public native int KBase_SetBLob(int hConn, int hRecordSet, int nField, int nRecordSN, String szFileName, int nFlag);
	//得到字段类型列表
	public native TPI_RETURN_RESULT KBase_GetFieldTypeList(int hConn);
	//得到索引类型列表
	public native TPI_RETURN_RESULT KBase_GetIndexTypeList(int hConn);
	//取视图索引
	public native int KBase_GetViewIndex(int hConn,String szViewName);
	//创建视图
	public native int KBase_CreateView(int hConn,String szViewName, String szQuery, boolean isSystemView, boolean isAllTable);
	//删除视图
	public native int KBase_DeleteView(int hConn,String szViewName);
	//读取热门站点参数
	public native int KBase_GetHotStarConfigParam(int hConn,CONFIG_PARAM szConfigParam);
	//写如热门站点参数
	public native int KBase_SetHotStarConfigParam(int hConn,CONFIG_PARAM szConfigParam);
	//创建数据库
	public native int KBase_CreateDataBase(int hConn,String szDBName);
	//根据DatabaseName取表名列表,可设置-1为全部访问
	public native TPI_RETURN_RESULT KBase_GetTablesListInDBEx(int hConn,String szDBName,int nTableType,int nFlag);
	//设置缓存容量
	public native int KBase_SetCacheFields(int hConn,String szFieldCapacity);
	//返回当前缓存容量
	public native TPI_RETURN_RESULT KBase_GetCacheFields(int hConn, int nFlag);
	//取全表总数
	public native int KBase_GetTableCountEx(int hConn, int nFlag);
	//根据表的顺序取表名扩展
	public native TPI_RETURN_RESULT KBase_GetTableNameEx(int hConn, int nSN,int nFlag,int nMore);
	//获取全部的表的字段信息
	public native int KBase_GetTablesFieldsList(int hConn);
	//是否是结果集的尾部
	public native int KBase_IsEndPage(int hResultSet);
	//刷新表池中指定视图
	public native int KBase_RefreshVQDataSet(int hConn);
	//获取当前查询总命中数
	public native int KBase_GetVQRecordCount(int hConn);
	//获取指定表的命中数
	public native int KBase_GetVQRecordCountByName(int hConn, String szTableName);
	//获取视图查询中单表最大命中数
	public native int KBase_GetVQMaxRecordCount(int hConn);
	//根据pID来显示扩展其中的视图结点，默认显示第一个
	public native int KBase_VQExpandTo(int hConn, long nID);
	//得到所有表的类型
	public native TPI_RETURN_RESULT KBase_GetAllTableType(int hConn, int nFlag);
	//按照指定的表名别名获取表
	public native int KBase_RefreshTableInfo(int hConn, String szName);
	//判断是否属于单表操作
	public native boolean KBase_IsSingleTableMode(int hConn);
	//判断是否属于单表只读操作
	public native boolean KBase_IsRecordSetReadOnly(int hResultSet);
	//输出文档到文本
	public native TPI_RETURN_RESULT KBase_OutputRecToText(int hConn, KBASE_FILE_REC_OUTPUT szOutput, String szPath, int nSN, String szEncodeName, int nFlag, boolean isCXFind);
	//返回结构化输入字符串
	public native TPI_RETURN_RESULT KBase_NormalizeInput(String pWord, String szEncodeName, int nFlag);
	//返回结构化输入字符串，用于SearchEngine
	public native TPI_RETURN_RESULT KBase_NormalizeInputForSE(String pWord, String szEncodeName, int nFlag);
	//触发事件
	public native int KBase_QueryEvent(int hConn,int nEventID);
	//获取表句柄
	public native long KBase_GetTableHandle2(int hConn,String szTableName);
	//创建表联合
	public native int KBase_CreateUnionTable(int hConn,String szUnionTableName, String szTable1, String szTable2, String szDatabaseName);
	//获取表联合信息
	public native TPI_RETURN_RESULT KBase_GetUnionTableInfo(int hConn,String szUnionTableName);
	//获取数据库列表
	public native TPI_RETURN_RESULT KBase_GetSysDbList(int hConn, int nDbCount);
	//取组成员
	public native TPI_RETURN_RESULT KBase_GetUserOfGroup(int hConn, int nGroupSN, String szUserName);
	//获取用户所属组
	public native TPI_RETURN_RESULT KBase_GetGroupOfUser(int hConn, int nUserID, String szGroupName);
	//取表的数据库名
	public native TPI_RETURN_RESULT KBase_GetDBNameofTable(int hConn, String szTable, int nFlag);
	//关键词高亮标示
	public native TPI_RETURN_RESULT KBase_MarkKeyWordEx(int hConn, String szFieldValue, int nFieldNameLen, String pStartMark, String pEndMark, String szEncodeName, String pFieldName, int nFlag);
	//设置全局高亮关键字
	public native int KBase_SetKeyWordMarkPara(int hConn, String szPre, String szSuffix, String szSeparate, String szEncode);
	//批量更新
	public native int KBase_BulkUpdate(int hConn, String szTableName);
	//重建索引
	public native int KBase_ReIndexTable(int hConn,long lTableHandle,int nVerbose);
	//从结果集中随机抽取子集
	public native TPI_RETURN_RESULT KBase_RandomSubSetQuery(int hConn, int nRecordSetSN, long[] pRecordIdArray, int nRecordCount);
	//针对FIELDVALUE字符串进行XML结构化操作
	public native TPI_RETURN_RESULT KBase_GetFieldValueByXml(int hConn, int nFieldSN, int nSeekFrom, int nMode, String szFilter, String szFilterDeweyID, int nArraySN, boolean isDelete);
	//通过自定义的SQL语句实现对结构化数据分多个面筛选
	public native TPI_RETURN_RESULT KBase_GetXmlRecordByMultiSQL(int hConn, String SQL, int nMode, int nRecordCount, String TagFilter, String szEncodeName, boolean isGetVar);
	//分布查询 获取当前节点列表
	public native TPI_RETURN_RESULT KBase_Cluster_GetActiveNodes(int hConn, int nSN);
	//得到通信句柄
	public native TPI_RETURN_RESULT KBase_GetCommunicationHandle(int hConn);
	//异步发送
	public native int KBase_SessionAccess(int hConn,String szMessage);
	//得到全局ID，增加全局唯一性
	public native int KBase_GetRowNativeId(int hConn, long lRow);
	//远程服务集群使用：
	//设置远程服务集群
	public native int KBase_SetRemoteCluster(String szServerAddr, int nPort, String szName);
	//刷新服务集群使用：
	//刷新远程服务集群
	public native int KBase_RefreshCluster(boolean isInitCluster);
	//获取存储空间列表
	public native TPI_RETURN_RESULT KBase_GetStorageSpaceName(int hConn, String szTableName, int nEncodeName, int nFlag);
	//获取存储空间信息
	public native TPI_RETURN_RESULT KBase_GetStorageSpaceInfo(int hConn, String szTableName, String szSpacerName, KBASE_TABLE_STORAGESPACE 	kBase_Table_Storage_Space, String szEncodeName, int nFlag);
	//获取索引空间列表
	public native TPI_RETURN_RESULT KBase_GetIndexSpaceName(int hConn, String szTableName, int nFlag);
	//获取索引空间列
	public native TPI_RETURN_RESULT KBase_GetIndexSpaceCol(int hConn, String szTableName, String szIndexSpaceName, int nFlag);
	//设置事件
	public native int KBase_SetEvent(int hConn, TPI_EVENT_RUNTYPE szRunType, long lRunDays, long lRunMinute, String DonotReadBack, int nFlag, String szCommand, int nUserID);
	//给定一个NAF或者XML的节点名称，然后返回deweyid的数量
	public native int KBase_GetDeweyIDCountbyNameForXMLNodes(int hConn, String pNodeName, int nNodeLen, int nEncoding);
	//给定一个NAF或者XML的节点名称，然后返回deweyid的长度数组
	public native int KBase_GetDeweyIDLensbyNameForXMLNodes(int hConn, String pNodeName, int nNodeLen, int nEncoding, int pDeweyLens, int nDeweyLen);
	//给定一个NAF或者XML的节点名称，然后返回deweyids的数组
	public native int KBase_GetDeweyIDValuesbyNameForXMLNodes(int hConn, String pNodeName, String szNodeValue, int nNodeLen);
	//给定一个NAF或者XML的节点名称，然后返回DeweyID的长度
	public native int KBase_GetDeweyIDNodeLenbyNameForXMLNodes(int hConn, String pNodeName, String szNodeValue, int nDeweyID, int nNodeLen);
	//给定一个NAF或者XML的节点名称，然后返回DeweyID的节点的值
	public native int KBase_GetDeweyIDNodeValuebyNameForXMLNodes(int hConn, String pNodeName, String szNodeValue, int nDeweyID, String szValue, int nDeweyLen);
	//给定一个NAF或者XML的节点名称，然后返回NAF | Nocoded | XML
	public native int KBase_GetNAFXMLCodebyName(int hConn, String Name);
	//根据NodeID，取NodeName，NodeValue，用于展开xml节点
	public native int KBase_GetXMLNodeValuebyDeweyID(int hConn, String szTableName, String szFieldName ,String szDeweyID, String pNodeValue,String pszXMLPath, int nNodeID,String FindXMLPathstr, int nFirst);
	//整个服务器备份（大备份/灾备）指定备份目录不同服务器需要配置nas 路径
	public native TPI_RETURN_RESULT KBase_BackupEx(int hConn, int Mode, TPI_BACKUP_EX Backup_Ex);
	//数据恢复
	public native TPI_RETURN_RESULT KBase_RestoreEx(int hConn, int Mode, TPI_RESTORE_EX Restore_Ex);
	//发送消息
	public native TPI_RETURN_RESULT KBase_SendMessage(int hConn, String NodeID, String DonotReadBack, String szCommand, String Message, int nUserID);
	//发送数据
	public native TPI_RETURN_RESULT KBase_SendData(int hConn, String NodeID, String DonotReadBack, byte[] szCommand, int nDataLen, String Message, int nUserID);
	//发送消息超时等待时间设置
	public native TPI_RETURN_RESULT KBase_SendMessageTimeout(int hConn, String NodeID, String DonotReadBack, String szCommand, String Message, int nUserID, int nTimeOut, int pData);
	//发送数据超时等待时间设置
	public native TPI_RETURN_RESULT KBase_SendDataTimeout(int hConn, String NodeID, String DonotReadBack, byte[] szCommand, int nDataLen, String Message, int nUserID, int nTimeOut, int pData);
}
