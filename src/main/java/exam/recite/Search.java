/*
 * Lets the user search the Skill table by keyword and page through the matching titles, ten per
 * page, then open one in ShowContent. The search dialog builds the where clause, and Init uses it
 * to count the matches, clamp the page and load every id and title into arrays. ShowPage only
 * slices those arrays, and the next and previous buttons change page before calling it again.
 * Tapping a row maps it back to an array index and passes that id on.
 */
package exam.recite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.guohead.sdk.GHView;

public class Search extends Activity {
	TextView lblPager=null;
	TextView lblDelete=null;
	int page=1;
	int recordCount=0;
	ListView lv=null;
	int pageCount=1;
	int[] ids=null;
	String[] list=null;
	/**
	 * Holds the SQL filter from the last confirmed search and is reused by Init for both the count
	 * and the title query.
	 */
	String where="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        
        LinearLayout btnHome=(LinearLayout)this.findViewById(R.id.btnHome);
        btnHome.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				finish();
			}        	
        });
        
        lblPager=(TextView)this.findViewById(R.id.lblPager);
        lblDelete=(TextView)this.findViewById(R.id.lblDelete);
        lv=(ListView)this.findViewById(R.id.lvList);
        lv.setOnItemClickListener(new ItemClickListener());
        
        // Opens the dialog right away; the list stays empty until the user confirms a search.
        ShowSearchDialog();
        
        GHView ghView=(GHView)this.findViewById(R.id.mGHView_1);
		ghView.setAdUnitId(DBHelper.ArticlePageAD);
		ghView.startLoadAd();
					
		LinearLayout btnNext=(LinearLayout)this.findViewById(R.id.btnNext);
		btnNext.setOnClickListener(new OnClickListener(){
			public void onClick(View view) {				
				// Before any search pageCount is 1 and page is 1, so both buttons only show a
				// toast.
				if(page>=pageCount){
					Toast.makeText(Search.this, "已是最后一页！", Toast.LENGTH_SHORT).show();
				}else{
					page++;
					ShowPage();
				}
			}			
		});
		
		LinearLayout btnPrevious=(LinearLayout)this.findViewById(R.id.btnPrevious);
		btnPrevious.setOnClickListener(new OnClickListener(){
			public void onClick(View view) {				
				if(page<=1){
					Toast.makeText(Search.this, "已是第一页！", Toast.LENGTH_SHORT).show();
				}else{
					page--;
					ShowPage();
				}
			}			
		});
	
		LinearLayout btnSearch=(LinearLayout)this.findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(new OnClickListener(){
			public void onClick(View view) {	
				ShowSearchDialog();//显示搜索窗口
			}			
		});
    }
    
    private void ShowSearchDialog(){
    	LayoutInflater factory = (LayoutInflater)Search.this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	final View dialog = factory.inflate(R.layout.searchdialog, null);
    	AlertDialog.Builder builder = new AlertDialog.Builder(Search.this);
    	builder.setView(dialog);      	    	   	
    	builder.setTitle("搜索：");				
    	builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
    		public void onClick(DialogInterface dialog2, int which) {
    			EditText txtKey=(EditText)dialog.findViewById(R.id.txtKeyword);
    			CheckBox cboTitle=(CheckBox)dialog.findViewById(R.id.cboTitle);
    			CheckBox cboContent=(CheckBox)dialog.findViewById(R.id.cboContent);

    			//单引号转义，防止拼接SQL出错
    			String keyword=txtKey.getText().toString().replace("'", "''");
    			// Only title checked searches titles and only content checked searches content;
    			// both checked or neither searches both columns.
    			if(cboTitle.isChecked() && !cboContent.isChecked()){
    				where=" where title like '%"+keyword+"%'";
    			}else if(!cboTitle.isChecked() && cboContent.isChecked()){
    				where=" where content like '%"+keyword+"%'";
    			}else{
    				where=" where title like '%"+keyword+"%' or content like '%"+keyword+"%'";
    			}
    			Init();
    		}
	    }).create().show();
    }
    
    private void Init(){
		recordCount=DBHelper.helper.getCount("select count(*) from Skill "+where);//获取记录总数

		// Rounds up: 23 records give 3 pages, 20 give 2, and 0 give 0.
		pageCount=recordCount%10==0?(recordCount/10):(recordCount/10+1);//总页数
		// Keeps a page from an earlier search within range; with no matches pageCount is 0, page
		// drops to 0, and the next line lifts it back to 1.
		if(pageCount<=page) page=pageCount;//防止当前页大于总页数
		if(page<1) page=1;
		
		SQLiteDatabase db=DBHelper.helper.getReadableDatabase();
        String sql="select SkillID,Title from Skill "+where;
		Cursor result=db.rawQuery(sql, null);
		recordCount=result.getCount();//返回总记录数
		
		if(recordCount>0){
			list=new String[recordCount];
			ids=new int[recordCount];
			// Every matching id and title is loaded here in one pass, so ids[i] and list[i] always
			// describe the same row for ShowPage and the click handler.
			for(int i=0;i<recordCount;i++){
				result.moveToNext();//将当前行移动到结果集中的下一行位置
				ids[i]=result.getInt(0);
				list[i]=result.getString(1);//每行数据中的前两项是记号和题目，题目在第二项
			}
			result.close();
			db.close();//关闭SQLite数据库
			ShowPage();		
		}else{
			result.close();
			db.close();
			Toast.makeText(Search.this, "尚无数据", Toast.LENGTH_SHORT).show();
		}
    }
    
    private void ShowPage(){//显示指定页数的题目标题
		int start=(page-1)*10;//起始记录
		int end=page*10;//结束记录
		int len=10;//当前页总条数
		// Example: 23 records on page 3 give start 20 and len 3, shown as "21. ", "22. " and "23.
		// ".
		if(page==pageCount) len=recordCount-start;//当到最后一页时，本页记录等于总记录减去开始记录数
		
		String[] temp=new String[len];
		// The loop runs to end, but the check below stops it from reading past the last record on
		// a short final page.
		for(int i=start,m=0;i<end;i++,m++){
			if(i<=recordCount-1){//判断游标不超出总记录数
				//在每条记录前面添加序号
				temp[m]=(((page-1)*10+m+1)+". "+list[i]); 
			}
		}
		
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,R.layout.listview_item,temp);//通过数组为Adapter填充数据
		lv.setAdapter(adapter);//把Adapter绑定上ListView；
		lblPager.setText(page+"/"+pageCount+"|"+recordCount);//显示总页数，当前页，和总记录数。
    }
    
    //ListView的点击事件
	public class ItemClickListener implements OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			// Maps the row on the current page back to the full arrays: page 2, position 3 gives
			// index 13. The id reaches ShowContent through its static SkillID field, which is set
			// before the activity starts.
			int index=(page-1)*10+position;
			ShowContent.SkillID=ids[index];		
			Intent intent=new Intent();
			intent.setClass(Search.this, ShowContent.class);
			startActivity(intent);		
		}
	}  
}
