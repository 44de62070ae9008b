/*
 * Lists saved favourites ten per page and lets the user open or delete one. Init counts and loads
 * every Favor row into the parallel arrays ids and list, then ShowPage builds the visible page
 * from them. ItemClickListener maps a tapped position back into those arrays. A delete mode
 * toggled by btnDelete makes the next tap remove that favourite and reload through Init instead of
 * opening ShowContent.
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

public class ShowFavor extends Activity  {

	TextView lblPager=null;
	TextView lblDelete=null;
	/**
	 * One-based current page; Init pulls it back when deletions lower the page count.
	 */
	int page=1;
	int recordCount=0;
	ListView lv=null;
	/**
	 * When true, the next item tap deletes instead of opening; it resets after one deletion.
	 */
	boolean isDelete=false;
	int pageCount=1;
	/**
	 * Parallel arrays indexed by a row's position across all pages: ids[i] is the SkillID whose
	 * saved title is list[i].
	 */
	int [] ids=null;
	String[] list=null;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	
		setContentView(R.layout.showfavor);
		
      //返回主页
        LinearLayout btnHome=(LinearLayout) findViewById(R.id.btnHome);
        btnHome.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				ShowFavor.this.finish();
			}        	
        });
        
        
        lblPager=(TextView)findViewById(R.id.lblPager);
        lblDelete=(TextView)findViewById(R.id.lblDelete);
        lv=(ListView)findViewById(R.id.lvList);
        lv.setOnItemClickListener(new ItemClickListener());
        
		Init();

		GHView ghView = (GHView)findViewById(R.id.mGHView_1);
		ghView.setAdUnitId(DBHelper.ArticlePageAD);
		ghView.startLoadAd();

        //下一页
        LinearLayout btnNext=(LinearLayout) findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				if(page==pageCount){Toast.makeText(ShowFavor.this, "\u5df2\u662f\u6700\u540e\u4e00\u9875\uff01", Toast.LENGTH_SHORT).show();return;}
				page++;
				ShowPage();
			}        	
        });
        
        //上一页
        LinearLayout btnPrevious=(LinearLayout) findViewById(R.id.btnPrevious);
        btnPrevious.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				if(page<=1){Toast.makeText(ShowFavor.this, "\u5df2\u662f\u7b2c\u4e00\u9875\uff01", Toast.LENGTH_SHORT).show();return;}
				page--;
				ShowPage();
			}        	
        });
        
        //删除收藏
        LinearLayout btnDelete=(LinearLayout) findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				// The mode is read from the label text, so the texts set below and in
				// ItemClickListener must match this literal.
				if(lblDelete.getText().toString().equals("\u5220\u9664\u6536\u85cf"))
				{
					isDelete=true;
					Toast.makeText(ShowFavor.this, "\u8bf7\u70b9\u51fb\u60a8\u8981\u5220\u9664\u7684\u6587\u7ae0\n\u6bcf\u6b21\u53ea\u4f1a\u5220\u9664\u4e00\u7bc7\u6587\u7ae0", Toast.LENGTH_SHORT).show();
					lblDelete.setText("\u7ed3\u675f\u5220\u9664");
				}
				else
				{
					isDelete=false;
					Toast.makeText(ShowFavor.this, "\u5df2\u7ed3\u675f\u5220\u9664", Toast.LENGTH_SHORT).show();		
					lblDelete.setText("\u5220\u9664\u6536\u85cf");
				}
			}        	
        });
    } 
    
    private void Init()
    {
    	
    	recordCount=DBHelper.helper.getCountFavor();
		// Ceiling division by the page size of ten: 23 favourites give 3 pages, 20 give 2, and 0
		// give 0.
		pageCount=recordCount % 10==0 ? recordCount / 10 : recordCount / 10 + 1;
		// Keeps page in range after a delete. For example, on page 3 of 21 rows, deleting one
		// leaves 2 pages and page becomes 2; with no rows page becomes 0.
		if(pageCount<=page)page=pageCount;
	        
    	SQLiteDatabase db=DBHelper.helper.getReadableDatabase();
		String sql="select SkillID,Title from Favor";
		Cursor result=db.rawQuery(sql, null);
		// The count is taken again from this query, and ShowPage sizes its page with this value.
		recordCount=result.getCount();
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
			// Returns without calling ShowPage, so the list and pager are emptied here.
			lv.setAdapter(null);
			lblPager.setText(page+"/"+pageCount+"|"+recordCount);
			result.close();
			db.close();
			return;
		}
		result.close();
		db.close();
		ShowPage();
    }
    
    private void ShowPage() {
		// Page 3 covers indexes 20 to 29; on the last page the array shrinks to the remaining
		// rows, so 23 rows give 3 entries.
		int start = (page - 1) * 10;
		int end = page * 10;

		int length=10;
		if(page==pageCount)length=recordCount-start;
		String[] temp = new String[length];
		// Entries are numbered across pages, so the first entry on page 2 is labelled 11.
		for (int i = start, k = 0; i < end; i++, k++) {
			if (i <= recordCount - 1) // w/o this, error in some page
				temp[k] =  (page - 1) * 10 + k+1+". "+list[i] ;
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.listview_item, temp);

		lv.setAdapter(adapter);
		lblPager.setText(page+"/"+pageCount+"|"+recordCount);
	}
    
    public class ItemClickListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, 
				int position, long id) {
			// Converts the on-screen position to an array index; position 4 on page 2 is index 14.
			int index = (page-1)*10+position;
			int SkillID=ids[index];
			if (!isDelete) {
				ShowContent.SkillID = SkillID;
				Intent intent = new Intent();
				intent.setClass(ShowFavor.this, ShowContent.class);
				startActivity(intent);
			} else {
				// Removes every Favor row with this SkillID, then Init reloads the arrays and
				// redraws the current page.
				SQLiteDatabase db=DBHelper.helper.getWritableDatabase();
				String sql = "delete from Favor where SkillID=" + SkillID;
				db.execSQL(sql);
				// Delete mode lasts for one deletion only, so the flag and the label are reset
				// together here.
				isDelete = false;
				Toast.makeText(ShowFavor.this, "\u5220\u9664\u6210\u529f",
						Toast.LENGTH_SHORT).show();
				lblDelete.setText("\u5220\u9664\u6536\u85cf");
				Init();
			}
		}		
	}
    
    
}
