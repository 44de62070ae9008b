/*
 * Opens recite.db with four tables. On creation it adds one choiceIndex row per subject and one
 * Setting row, and reads back single integers through queryInt, which takes the first column of
 * the first row. The static helper and SubjectID are shared state: Main assigns both before the
 * other screens open.
 */
package exam.recite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: Skill holds the bundled articles, Favor the favourites, choiceIndex the
 * last page seen per subject and Setting the font size.
 */
public class DBHelper extends SQLiteOpenHelper {
	public static DBHelper helper=null;//Main sets it on start
	public static int SubjectID=1;//当前科目
	public static String ArticlePageAD="ArticlePage";//广告位
	//科目名称，下标即SubjectID
	static final String[] SubjectNames={"","\u8bed\u6587","\u6570\u5b66","\u82f1\u8bed","\u7406\u7efc","\u7269\u7406","\u751f\u7269",
		"\u5316\u5b66","\u6587\u7efc","\u5730\u7406","\u5386\u53f2","\u653f\u6cbb","\u9ad8\u6821","\u9ad8\u8003","\u4f5c\u6587"};

	public DBHelper(Context context){
		// Schema version 1, so onCreate runs only when the database file does not exist yet.
		super(context,"recite.db",null,1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table Skill (SkillID integer,SubjectID integer,title text,content text)");
		db.execSQL("create table Favor (SkillID integer,Title text)");
		db.execSQL("create table choiceIndex (SubjectID integer,qid integer)");
		db.execSQL("create table Setting (FontSize integer)");
		// Starts at 1 because index 0 of SubjectNames names no subject; the 15 entries give
		// choiceIndex rows for subjects 1 to 14, each with qid 0.
		for(int i=1;i<SubjectNames.length;i++){
			db.execSQL("insert into choiceIndex (SubjectID,qid) values (?,0)",new Object[]{i});
		}
		// Setting keeps exactly one row, so getFontSize reads it without a where clause and
		// setFontSize updates it the same way.
		db.execSQL("insert into Setting (FontSize) values (16)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	//count查询的第一行第一列
	public int getCount(String sql){
		return queryInt(sql,null);
	}

	//查询结果第一行第一列的整数
	private int queryInt(String sql,String[] args){
		// The callers pass count(*) or single-row queries. The cursor is closed before the value
		// is returned.
		Cursor result=getReadableDatabase().rawQuery(sql,args);
		result.moveToFirst();
		int count=result.getInt(0);
		result.close();
		return count;
	}

	public int getCountSubject(int id){
		return queryInt("select count(*) from Skill where SubjectID=?",new String[]{String.valueOf(id)});
	}

	public int getCountFavor(){
		return getCount("select count(*) from Favor");
	}

	public String getSubjectName(int id){
		// An id outside 0 to 14 throws ArrayIndexOutOfBoundsException.
		return SubjectNames[id];
	}

	public int getFontSize(){
		return queryInt("select FontSize from Setting",null);
	}

	public void setFontSize(int size){
		getWritableDatabase().execSQL("update Setting set FontSize=?",new Object[]{size});
	}
}
