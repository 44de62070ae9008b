/*
 * Starts the app by creating the shared DBHelper and importing the bundled articles through
 * ReadFile.ReadSkill, but only while Skill is empty. It then labels each subject button from
 * SubjectNames. A subject button stores its number in DBHelper.SubjectID before starting
 * ShowTitle, and the favourites button starts ShowFavor.
 */
package exam.recite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Start screen: opens the database, imports the bundled articles on the first start, and offers a
 * button per subject plus the favourites.
 */
public class Main extends Activity {
	//按SubjectID排列，第i个按钮是科目i+1
	static final int[] buttons={R.id.btnYW,R.id.btnSX,R.id.btnYY,R.id.btnLZ,R.id.btnWL,R.id.btnSW,R.id.btnHX,
		R.id.btnWZ,R.id.btnDL,R.id.btnLS,R.id.btnZZ,R.id.btnGX,R.id.btnGaokao,R.id.btnWrite};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// This must come before the count query and before any button opens another screen,
		// because those screens read DBHelper.helper.
		DBHelper.helper=new DBHelper(getApplicationContext());
		if(DBHelper.helper.getCount("select count(*) from Skill")==0)
			ReadFile.ReadSkill(this);//首次启动导入文章

		for(int i=0;i<buttons.length;i++){
			// The listener captures this final copy, not the loop variable. For example, btnSX at
			// index 1 selects subject 2.
			final int subject=i+1;
			Button btn=(Button)findViewById(buttons[i]);
			btn.setText(DBHelper.helper.getSubjectName(subject));
			btn.setOnClickListener(new View.OnClickListener(){
				public void onClick(View arg0) {
					DBHelper.SubjectID=subject;
					startActivity(new Intent(Main.this, ShowTitle.class));
				}
			});
		}

		//我的收藏
		findViewById(R.id.btnFavor).setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				startActivity(new Intent(Main.this, ShowFavor.class));
			}
		});
	}
}
