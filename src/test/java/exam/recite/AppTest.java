/*
 * Robolectric tests that drive the app from Main by clicks. Each started Intent is followed into a
 * newly built activity, and the screens are checked against the six imported articles. All tests
 * share the static DBHelper.helper that the @Before Main creates. addArticles writes extra rows
 * straight into Skill. Clicks are verified through the static DBHelper.SubjectID and
 * ShowContent.SkillID, through toasts, and through the latest AlertDialog, whose buttons are
 * pressed by press.
 */
package exam.recite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ZoomControls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The app's jobs, each started from Main as a user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	Main main;

	@Before
	public void start() {
		// setup takes Main through create, start and resume, so DBHelper.helper exists and the
		// articles have been imported before each test runs.
		main = Robolectric.buildActivity(Main.class).setup().get();
	}

	/**
	 * Takes the next Intent that from started, asserts its target class, and builds that class
	 * with the same Intent so that its extras arrive.
	 */
	private <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Clicking a Main button sets DBHelper.SubjectID before ShowTitle is built.
	 */
	private ShowTitle subject(int button) {
		main.findViewById(button).performClick();
		return follow(main, ShowTitle.class);
	}

	/**
	 * Always uses subject 1, whose three articles list as SkillID 103, 102, 101. Position 0
	 * therefore opens 103.
	 */
	private ShowContent article(int position) {
		ShowTitle titles = subject(R.id.btnYW);
		titles.lv.performItemClick(null, position, 0);
		return follow(titles, ShowContent.class);
	}

	private void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	private String item(ListView lv, int position) {
		return (String) lv.getAdapter().getItem(position);
	}

	private String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/**
	 * Idling the main looper runs the work the click posted, so the assertions see its effects.
	 */
	private void press(int button) {
		dialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Inserts SkillIDs 200 upward with titles T200 and up; a count of 12 gives 200 to 211.
	 */
	private void addArticles(int subject, int count) {
		for (int i = 0; i < count; i++)
			DBHelper.helper.getWritableDatabase().execSQL("insert into Skill values (?,?,?,?)",
					new Object[] { 200 + i, subject, "T" + (200 + i), "C" });
	}

	@Test
	public void startImportsArticlesOnceAndOpensSubjects() {
		// Six rows after the first start. The second Main finds a nonzero count and imports
		// nothing more.
		assertEquals(6, DBHelper.helper.getCount("select count(*) from Skill"));
		Robolectric.buildActivity(Main.class).setup();
		assertEquals(6, DBHelper.helper.getCount("select count(*) from Skill"));

		assertEquals("\u6570\u5b66", ((Button) main.findViewById(R.id.btnSX)).getText().toString());
		// btnSX sits at index 1 of Main.buttons, so it selects subject 2.
		ShowTitle titles = subject(R.id.btnSX);
		assertEquals(2, DBHelper.SubjectID);
		assertEquals("\u6570\u5b66", titles.lblTitle.getText().toString());
		click(main, R.id.btnFavor);
		follow(main, ShowFavor.class);
	}

	@Test
	public void titlesNewestFirstAndOpenArticleOrUniversity() {
		ShowTitle titles = subject(R.id.btnYW);
		// Subject 1 has three articles, so everything fits on one page and Next only shows a
		// toast.
		assertEquals(3, titles.lv.getAdapter().getCount());
		assertEquals("1. \u73b0\u4ee3\u6587\u9605\u8bfb\u7b54\u9898\u6280\u5de7", item(titles.lv, 0));
		assertEquals("\u51713\u6761\n\u7b2c1/1\u9875", titles.lblPager.getText().toString());
		click(titles, R.id.btnNext);
		assertEquals("\u5df2\u662f\u6700\u540e\u4e00\u9875\uff01", toast());
		// Titles run by descending SkillID, so position 2 is 101.
		titles.lv.performItemClick(null, 2, 0);
		follow(titles, ShowContent.class);
		assertEquals(101, ShowContent.SkillID);

		// btnGX is subject 12. Its article opens ShowUniversity, yet ShowContent.SkillID is still
		// set, here to 106.
		ShowTitle colleges = subject(R.id.btnGX);
		colleges.lv.performItemClick(null, 0, 0);
		follow(colleges, ShowUniversity.class);
		assertEquals(106, ShowContent.SkillID);

		// Opening Search finishes the title screen, and so does the home button.
		click(colleges, R.id.btnSearch);
		follow(colleges, Search.class);
		assertTrue(colleges.isFinishing());
		click(titles, R.id.btnHome);
		assertTrue(titles.isFinishing());
	}

	@Test
	public void titlePagesAreBoundedAndTheLastPageIsRemembered() {
		// The 12 added rows plus the two bundled ones make 14 for subject 2, shown 10 per page.
		// Descending order puts 211 to 202 on page 1, and 201, 200 and the two bundled articles on
		// page 2, so position 3 there is 104.
		addArticles(2, 12);
		ShowTitle titles = subject(R.id.btnSX);
		assertEquals(10, titles.lv.getAdapter().getCount());
		click(titles, R.id.btnPrevious);
		assertEquals("\u5df2\u662f\u7b2c\u4e00\u9875\uff01", toast());
		click(titles, R.id.btnNext);
		assertEquals(4, titles.lv.getAdapter().getCount());
		assertEquals("11. T201", item(titles.lv, 0));
		titles.lv.performItemClick(null, 3, 0);
		assertEquals(104, ShowContent.SkillID);

		// Reopening the subject goes straight to page 2, because the last page shown was stored.
		ShowTitle again = subject(R.id.btnSX);
		assertEquals("\u517114\u6761\n\u7b2c2/2\u9875", again.lblPager.getText().toString());
		assertEquals("14. \u51fd\u6570\u7684\u5355\u8c03\u6027", item(again.lv, 3));
	}

	@Test
	public void articleShowsTextAndMovesToNeighbours() {
		// Article 102 sits between 103 (previous) and 101 (next) in the descending order.
		ShowContent content = article(1);
		assertEquals("\u6587\u8a00\u6587\u5b9e\u8bcd\u5f52\u7eb3", ((TextView) content.findViewById(R.id.lblTiTle)).getText().toString());
		assertTrue(content.lblContent.getText().toString().startsWith("\u5b9e\u8bcd\u7684\u610f\u4e49"));
		assertEquals(103, content.PreID);
		assertEquals(101, content.NextID);
		// Next starts ShowContent for 101 and finishes the current screen. On 101, Next only shows
		// a toast.
		click(content, R.id.btnNext);
		ShowContent last = follow(content, ShowContent.class);
		assertTrue(content.isFinishing());
		assertEquals(102, last.PreID);
		click(last, R.id.btnNext);
		assertEquals("\u6700\u540e\u4e00\u7bc7\u4e86\uff01", toast());

		// On 103, the first article, Pre shows a toast without finishing the screen or starting
		// another.
		ShowContent first = article(0);
		click(first, R.id.btnPre);
		assertEquals("\u5df2\u662f\u7b2c\u4e00\u7bc7\u4e86\uff01", toast());
		assertFalse(first.isFinishing());
		assertNull(shadowOf(first).getNextStartedActivity());
	}

	@Test
	public void pictureShowsAndZoomStaysWithinBounds() {
		// Position 1 of subject 2 is an article with a picture, so its zoom controls are visible.
		ShowTitle titles = subject(R.id.btnSX);
		titles.lv.performItemClick(null, 1, 0);
		ShowContent content = follow(titles, ShowContent.class);
		ImageView img = (ImageView) content.findViewById(R.id.img);
		ZoomControls zoom = (ZoomControls) content.findViewById(R.id.zoomControls1);
		assertTrue(zoom.isShown());
		assertEquals(200, ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth());
		// Child 1 zooms in. One click takes the width from 200 to 240, ten more stop at 600 (three
		// times the start), and twenty zoom-outs through child 0 stop at 40 (a fifth).
		zoom.getChildAt(1).performClick();
		assertEquals(240, ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth());
		for (int i = 0; i < 10; i++)
			zoom.getChildAt(1).performClick();
		assertEquals(600, ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth());
		for (int i = 0; i < 20; i++)
			zoom.getChildAt(0).performClick();
		assertEquals(40, ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth());

		// An article without a picture hides the zoom controls.
		assertFalse(article(0).findViewById(R.id.zoomControls1).isShown());
	}

	@Test
	public void landscapeUsesTheSideBarLayout() {
		// The +land qualifier makes resource lookup pick the landscape layout. In that layout the
		// button bar holding btnPre is vertical.
		RuntimeEnvironment.setQualifiers("+land");
		ShowContent content = article(0);
		LinearLayout bar = (LinearLayout) content.findViewById(R.id.btnPre).getParent();
		assertEquals(LinearLayout.VERTICAL, bar.getOrientation());
		assertEquals("\u73b0\u4ee3\u6587\u9605\u8bfb\u7b54\u9898\u6280\u5de7", ((TextView) content.findViewById(R.id.lblTiTle)).getText().toString());
	}

	@Test
	public void fontSizeIsStoredAndUsedLater() {
		ShowContent content = article(0);
		// 16 is the value that DBHelper.onCreate writes into Setting.
		assertEquals(16f, content.lblContent.getTextSize(), 0.01);
		click(content, R.id.btnFont);
		// The positive button raises the size to 20, applies it to the open article and stores it.
		// Later screens, such as ShowUniversity, start with 20.
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(20f, content.lblContent.getTextSize(), 0.01);
		assertEquals(20, DBHelper.helper.getFontSize());

		ShowTitle colleges = subject(R.id.btnGX);
		colleges.lv.performItemClick(null, 0, 0);
		ShowUniversity university = follow(colleges, ShowUniversity.class);
		assertEquals(20f, ((TextView) university.linear.getChildAt(1)).getTextSize(), 0.01);
		click(university, R.id.btnFont);
		// The negative button stores 12 and starts ShowUniversity again, which follow then picks
		// up.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(12, DBHelper.helper.getFontSize());
		ShowUniversity relaunched = follow(university, ShowUniversity.class);
		assertEquals(16f, ((TextView) relaunched.linear.getChildAt(0)).getTextSize(), 0.01);
	}

	@Test
	public void favouriteKeepsTheEditedTitleOnce() {
		ShowContent content = article(0);
		click(content, R.id.btnFavor);
		// The favourite dialog opens prefilled with the article's title. The edited title is what
		// gets saved, under SkillID 103.
		EditText title = (EditText) dialog().findViewById(R.id.txtFavorTitle);
		assertEquals(content.title, title.getText().toString());
		title.setText("\u6211\u7684\u6807\u9898");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("\u6536\u85cf\u6210\u529f", toast());
		assertEquals(1, DBHelper.helper.getCount("select count(*) from Favor where SkillID=103 and Title='\u6211\u7684\u6807\u9898'"));

		// A second favourite attempt shows a toast and opens no new dialog, so the latest dialog
		// is still the first one.
		AlertDialog first = dialog();
		click(content, R.id.btnFavor);
		assertEquals("\u8be5\u6587\u7ae0\u5df2\u6536\u85cf\u8fc7\u4e86\uff01", toast());
		assertEquals(first, dialog());
	}

	@Test
	public void favouritesOpenAndDeleteOne() {
		// The two favourites are inserted directly and listed in the order 101, 104, so position 1
		// opens 104.
		DBHelper.helper.getWritableDatabase().execSQL("insert into Favor values (101,'A'),(104,'B')");
		click(main, R.id.btnFavor);
		ShowFavor favor = follow(main, ShowFavor.class);
		assertEquals("1. A", item(favor.lv, 0));
		favor.lv.performItemClick(null, 1, 0);
		follow(favor, ShowContent.class);
		assertEquals(104, ShowContent.SkillID);

		// btnDelete switches the list into delete mode and changes its label. In that mode an item
		// click removes the favourite, switches back, and starts nothing. The pager reads
		// page/pages|count.
		click(favor, R.id.btnDelete);
		assertEquals("\u7ed3\u675f\u5220\u9664", favor.lblDelete.getText().toString());
		favor.lv.performItemClick(null, 0, 0);
		assertEquals("\u5220\u9664\u6536\u85cf", favor.lblDelete.getText().toString());
		assertEquals(1, favor.lv.getAdapter().getCount());
		assertEquals("1. B", item(favor.lv, 0));
		assertEquals("1/1|1", favor.lblPager.getText().toString());
		assertNull(shadowOf(favor).getNextStartedActivity());

		click(favor, R.id.btnDelete);
		favor.lv.performItemClick(null, 0, 0);
		// Deleting the last favourite leaves the list without an adapter and the pager at 0/0|0.
		assertNull(favor.lv.getAdapter());
		assertEquals("0/0|0", favor.lblPager.getText().toString());
	}

	/**
	 * Fills the keyword and the two checkboxes of the latest dialog, then confirms.
	 */
	private void search(Search search, String keyword, boolean title, boolean content) {
		AlertDialog dialog = dialog();
		((EditText) dialog.findViewById(R.id.txtKeyword)).setText(keyword);
		((CheckBox) dialog.findViewById(R.id.cboTitle)).setChecked(title);
		((CheckBox) dialog.findViewById(R.id.cboContent)).setChecked(content);
		press(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void searchMatchesTitleContentOrBoth() {
		ShowTitle titles = subject(R.id.btnYW);
		click(titles, R.id.btnSearch);
		Search search = follow(titles, Search.class);
		// A title-only match finds one article and a content-only match finds another. With both
		// boxes unchecked both are found, and position 1 of those two is 105.
		search(search, "\u51fd\u6570", true, false);
		assertEquals("1. \u51fd\u6570\u7684\u5355\u8c03\u6027", item(search.lv, 0));
		assertEquals("1/1|1", search.lblPager.getText().toString());
		click(search, R.id.btnSearch);
		search(search, "\u51fd\u6570", false, true);
		assertEquals("1. \u6570\u5217\u6c42\u548c\u516c\u5f0f", item(search.lv, 0));
		click(search, R.id.btnSearch);
		search(search, "\u51fd\u6570", false, false);
		assertEquals(2, search.lv.getAdapter().getCount());
		search.lv.performItemClick(null, 1, 0);
		follow(search, ShowContent.class);
		assertEquals(105, ShowContent.SkillID);

		click(search, R.id.btnSearch);
		// A keyword containing a quote finds nothing and shows a toast instead of failing. Next on
		// the empty result shows the last-page toast.
		search(search, "'\u65e0", true, true);
		assertEquals("\u5c1a\u65e0\u6570\u636e", toast());
		click(search, R.id.btnNext);
		assertEquals("\u5df2\u662f\u6700\u540e\u4e00\u9875\uff01", toast());
	}

	@Test
	public void searchPagesAndClampsThePage() {
		// The search runs from subject 1 yet finds the 12 rows added to subject 3, so it is not
		// limited to one subject. Results run by ascending SkillID, so page 2 holds 210 and 211.
		addArticles(3, 12);
		ShowTitle titles = subject(R.id.btnYW);
		click(titles, R.id.btnSearch);
		Search search = follow(titles, Search.class);
		search(search, "T2", true, false);
		click(search, R.id.btnNext);
		assertEquals("2/2|12", search.lblPager.getText().toString());
		search.lv.performItemClick(null, 1, 0);
		assertEquals(211, ShowContent.SkillID);
		click(search, R.id.btnNext);
		assertEquals("\u5df2\u662f\u6700\u540e\u4e00\u9875\uff01", toast());
		click(search, R.id.btnSearch);
		// A new search with one match shows page 1 of 1, although the previous result was on page
		// 2.
		search(search, "T201", true, false);
		assertEquals("1/1|1", search.lblPager.getText().toString());
	}

	@Test
	public void universityLinesAndLinks() {
		ShowTitle colleges = subject(R.id.btnGX);
		colleges.lv.performItemClick(null, 0, 0);
		ShowUniversity university = follow(colleges, ShowUniversity.class);
		// The university article shows as nine lines: a name line, then a detail line, then
		// further lines.
		assertEquals(9, university.linear.getChildCount());
		assertEquals("\u5317\u4eac\u5927\u5b66 - [985]", ((TextView) university.linear.getChildAt(0)).getText().toString());
		assertEquals(" \u4e3b\u7ba1\uff1a\u6559\u80b2\u90e8  \u57ce\u5e02\uff1a\u5317\u4eac", ((TextView) university.linear.getChildAt(1)).getText().toString());
		university.linear.getChildAt(2).performClick();
		Intent web = shadowOf(university).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.pku.edu.cn", web.getDataString());
		university.linear.getChildAt(8).performClick();
		assertEquals("\u9519\u8bef\u7684\u7f51\u9875\u5730\u5740\uff01", toast());
		assertNull(shadowOf(university).getNextStartedActivity());
	}
}
