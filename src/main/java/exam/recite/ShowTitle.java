/*
 * Lists the titles of one subject, chosen by DBHelper.SubjectID, ten per page with the highest
 * SkillID first. onCreate loads all ids and titles into parallel arrays and restores the page
 * saved in the choiceIndex table. ShowPage renders that page and writes the page number back, so
 * reopening the subject resumes where the user left it. Tapping a title sets ShowContent.SkillID
 * and opens ShowUniversity for subject 12, or ShowContent otherwise.
 */
package exam.recite;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.guohead.sdk.GHView;

public class ShowTitle extends Activity  {

	TextView lblPager = null;
	TextView lblTitle = null;
	int page = 1;
	int recordCount = 0;
	ListView lv = null;
	int pageCount = 1;
	int[] ids = null;
	String[] list = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.showtitle);

		// 返回主页
		LinearLayout btnHome = (LinearLayout) findViewById(R.id.btnHome);
		btnHome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				ShowTitle.this.finish();
			}
		});

		lblPager = (TextView) findViewById(R.id.lblPager);
		lblTitle = (TextView) findViewById(R.id.lblTitle);
		lv = (ListView) findViewById(R.id.lvList);
		lv.setOnItemClickListener(new ItemClickListener());

		recordCount = DBHelper.helper.getCountSubject(DBHelper.SubjectID);
		// Ceiling division by ten, so 25 titles give 3 pages.
		pageCount = recordCount % 10 == 0 ? recordCount / 10 : recordCount / 10 + 1;

		SQLiteDatabase db = DBHelper.helper.getReadableDatabase();
		String sql = "select SkillID,Title from skill where SubjectID="
				+ DBHelper.SubjectID+" order by skillid desc";
		Cursor result = db.rawQuery(sql, null);

		// The array sizes and paging use this count from the query, replacing the earlier value.
		recordCount = result.getCount();
		if (recordCount > 0) {
			list = new String[recordCount];
			ids = new int[recordCount];
			for (int i = 0; i < recordCount; i++) {
				result.moveToNext();
				ids[i] = result.getInt(0);
				list[i] = result.getString(1);
			}
		} else {
			Toast.makeText(this, "\u5c1a\u65e0\u6570\u636e", Toast.LENGTH_SHORT).show();
			result.close();
			db.close();
			// Returning here skips the page restore, the title label, the ad view and every button
			// listener below.
			return;
		}

		result.close();
		db.close();
		SQLiteDatabase db2 = DBHelper.helper.getWritableDatabase();
		String sql1 = "select qid from choiceIndex where SubjectID="
				+ DBHelper.SubjectID;
		Cursor result2 = db2.rawQuery(sql1, null);

		// Expects a choiceIndex row for this subject; its qid column holds the last page shown.
		result2.moveToFirst();
		int qid = result2.getInt(0);
		result2.close();
		db2.close();
		// A stored qid of 0 keeps the default first page.
		if (qid > 0)
			page = qid;// 恢复上次浏览的页码

		lblTitle.setText(DBHelper.helper.getSubjectName(DBHelper.SubjectID));
		ShowPage();

		GHView ghView = (GHView)findViewById(R.id.mGHView_1);
		ghView.setAdUnitId(DBHelper.ArticlePageAD);
		ghView.startLoadAd();

		// 下一页
		LinearLayout btnNext = (LinearLayout) findViewById(R.id.btnNext);
		btnNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (page == pageCount) {
					Toast.makeText(ShowTitle.this, "\u5df2\u662f\u6700\u540e\u4e00\u9875\uff01",
							Toast.LENGTH_SHORT).show();
					return;
				}
				page++;
				ShowPage();
			}
		});

		// 上一页
		LinearLayout btnPrevious = (LinearLayout) findViewById(R.id.btnPrevious);
		btnPrevious.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (page <= 1) {
					Toast.makeText(ShowTitle.this, "\u5df2\u662f\u7b2c\u4e00\u9875\uff01",
							Toast.LENGTH_SHORT).show();
					return;
				}
				page--;
				ShowPage();
			}
		});

		// 搜索
		LinearLayout btnSearch = (LinearLayout) findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				Intent intent = new Intent();
				intent.setClass(ShowTitle.this, Search.class);
				startActivity(intent);
				finish();
			}
		});
	}

	private void ShowPage() {
		int start = (page - 1) * 10;
		int end = page * 10;

		int length = 10;
		if (page == pageCount)
			length = recordCount - start;
		String[] temp = new String[length];
		for (int i = start, k = 0; i < end; i++, k++) {
			if (i <= recordCount - 1) // w/o this, error in some page
				temp[k] = (page - 1) * 10 + k + 1 + ". " + list[i];
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.listview_item, temp);

		lv.setAdapter(adapter);
		lblPager.setText("\u5171" + recordCount + "\u6761\n" + "\u7b2c" + page + "/" + pageCount
				+ "\u9875");

		// Every page shown, including each next or previous step, is saved as qid for the current
		// subject.
		SQLiteDatabase db = DBHelper.helper.getWritableDatabase();
		String sql = "update choiceIndex set qid=" + page
				+ " where SubjectID=" + DBHelper.SubjectID;
		db.execSQL(sql);
	}

	public class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position within the page plus ten per earlier page gives the array index, so
			// position 2 on page 3 is index 22.
			int index = (page - 1) * 10 + position;
			ShowContent.SkillID = ids[index];
			// Subject 12 opens ShowUniversity instead of ShowContent, as ShowContent itself does
			// for that subject.
			if(DBHelper.SubjectID==12)
			{
				Intent intent = new Intent();
				intent.setClass(ShowTitle.this, ShowUniversity.class);
				startActivity(intent);
			}
			else
			{
				Intent intent = new Intent();
				intent.setClass(ShowTitle.this, ShowContent.class);
				startActivity(intent);
			}

		}
	}

}
