/*
 * Shows the app's help screen with two tabs. The guide tab has a swipeable gallery of twelve
 * screenshots: tapping one, or letting a swipe settle on one, calls setTitle(position) to fill the
 * heading and guide text for that step. The contact tab's views open the phone dialer, an email
 * chooser, or the Facebook page. The index order of imageIDs and the cases in setTitle must stay
 * in step, and the locale is applied in attachBaseContext before any layout is inflated.
 */
package com.garraren.taxi.taxivungtau.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.multilanguage.LocaleManager;

import java.io.IOException;
import java.io.OutputStreamWriter;

public class HelpActivity extends BaseActivity {
	/**
	 * getFacebookPageURL uses this as the web fallback and as the href inside the deep link for
	 * newer app versions.
	 */
	public static String FACEBOOK_URL = "https://www.facebook.com/examplecab.page";
	/**
	 * Used only in the page deep link built for older Facebook app versions.
	 */
	public static String FACEBOOK_PAGE_ID = "examplecab.page";

	View callLienHe;
	View sendEmail;
	View goToFace;
	View goToZalo;
	TextView title;
	TextView tvSlideImage;
	TextView sGuideContent;
	WebView webHtml;
	LinearLayout lloContentframe;

	/**
	 * Twelve screenshots, where index i matches case i in setTitle. The gallery's item count comes
	 * from this array's length, so a new image needs a matching case, or selecting it leaves the
	 * heading and text unchanged.
	 */
	Integer[] imageIDs = { R.drawable.hd_register, R.drawable.hd_active, R.drawable.hd_login, R.drawable.hd_main, R.drawable.hd_booking,
			R.drawable.hd_wait, R.drawable.hd_ontrip, R.drawable.hd_finish, R.drawable.hd_estimate, R.drawable.hd_history, R.drawable.hd_callcenter, R.drawable.hd_pic_end };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		getSupportActionBar().setTitle(getString(R.string.title_activity_guild));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Must run after setContentView, because loadTabs looks up the TabHost in the inflated
		// layout.
		loadTabs();

		lloContentframe = findViewById(R.id.content_frame);
		lloContentframe.setVisibility(View.VISIBLE);
		
		callLienHe = findViewById(R.id.view_call_lienhe);
		sendEmail = findViewById(R.id.view_send_email);
		goToFace = findViewById(R.id.view_face);
		goToZalo = findViewById(R.id.view_zalo);
		
		title = findViewById(R.id.userguide_title);
		tvSlideImage = findViewById(R.id.tvSlideImage);
		sGuideContent = findViewById(R.id.userguide_content);
		// Lets long guide text scroll inside its own TextView instead of growing the layout.
		sGuideContent.setMovementMethod(new ScrollingMovementMethod());

		Gallery g = findViewById(R.id.gallery1);
		// ImageAdapter is an inner class, so it reads this activity's imageIDs and style
		// attributes directly.
		g.setAdapter(new ImageAdapter(this.getBaseContext()));
		// With fling callbacks off, onItemSelected fires once the gallery settles, not for each
		// image passed during a fling, so setTitle runs once per swipe.
		g.setCallbackDuringFling(false);

		g.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {				
				setTitle(position);
				// The swipe hint is reset for positions 0 to 10; tapping the last image (11)
				// leaves the hint as it was.
				if (position < 11) {
					tvSlideImage.setText("TRƯỢT MÀN HÌNH ĐỂ XEM TIẾP");					
				}
			}
		});
		g.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				setTitle(position);
				// On selection the hint is reset only for positions 0 to 9, so reaching 10 or 11
				// by swiping keeps the previous hint text.
				if (position < 10) {
					tvSlideImage.setText(R.string.help_keo_hinh_tiep_theo);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		callLienHe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The number is read from the displayed contact text at click time, and dots are
				// stripped, e.g. "0123.456.789" becomes "tel:0123456789".
				String sdtTongdai = ((TextView) findViewById(R.id.lienhe_sdt)).getText().toString().trim();
				Uri number = Uri.parse("tel:" + sdtTongdai.trim().replace(".", ""));
				 // ACTION_DIAL only opens the dialer with the number filled in; the user still
				 // places the call, so no call permission is involved.
				 Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
				 startActivity(callIntent);
			}
		});
		sendEmail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The recipient is taken from the displayed contact email; EXTRA_EMAIL expects a
				// String array, hence the one-element array.
				String emailLienHe = ((TextView) findViewById(R.id.lienhe_email)).getText().toString().trim();
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.setType("plain/text");
				emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { emailLienHe });
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
				emailIntent.putExtra(Intent.EXTRA_TEXT, "");
				// A chooser makes the user pick the mail app each time instead of using a stored
				// default.
				HelpActivity.this.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
			}
		});
		goToFace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
				String facebookUrl = getFacebookPageURL(HelpActivity.this);
				facebookIntent.setData(Uri.parse(facebookUrl));
				if (facebookIntent.resolveActivity(getPackageManager()) != null) {
					startActivity(facebookIntent);
				} else {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplecab.page"));
					startActivity(browserIntent);
				}
			}
		});
		goToZalo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		Boolean firstUsing = false;		
		String jdata = String.format("{ \"firstUsing\":"+firstUsing+"}");
		Log.i("First Using founded", " write: "+jdata);
	}

	public String getFacebookPageURL(Context context) {
		PackageManager packageManager = context.getPackageManager();
		try {
			int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
			if (versionCode >= 3002850) { // newer versions of fb app
				return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
			} else { // older versions of fb app
				return "fb://page/" + FACEBOOK_PAGE_ID;
			}
		} catch (PackageManager.NameNotFoundException e) {
			return FACEBOOK_URL; // normal web url
		}
	}

	/**
	 * Supplies one ImageView per entry of imageIDs to the gallery; it is non-static so it can
	 * reach the activity's fields and obtainStyledAttributes.
	 */
	public class ImageAdapter extends BaseAdapter {
		private int itemBackground;
		private Context context;

		public ImageAdapter(Context c) {
			// ---setting the style---
			context = c;
			// Reads the first attribute of the MyGallery styleable, with 0 as the default when the
			// theme does not set it; the TypedArray must be recycled after reading.
			TypedArray a = obtainStyledAttributes(R.styleable.MyGallery);
			itemBackground = a.getResourceId(0, 0);
			a.recycle();
		}

		// ---returns the number of images---
		public int getCount() {
			return imageIDs.length;
		}

		/**
		 * There are no model objects, so the position serves as both the item and its id.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		// ---returns an ImageView view---
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new ImageView is built on each call and convertView is not reused.
			ImageView imageView = new ImageView(context);
			imageView.setImageResource(imageIDs[position]);
			// Width wraps the image and height fills the gallery; FIT_CENTER scales it inside that
			// box and keeps the aspect ratio.
			imageView
					.setLayoutParams(new Gallery.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
			
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Padding values are raw pixels, so the visible margin differs across screen
			// densities.
			imageView.setPadding(50, 20, 50, 20);
			imageView.setBackgroundColor(Color.WHITE);
			return imageView;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e("HelpActivity", "onResume----------------------------------------------!");


	}

	@Override
	public void onPause() {
		Log.e("HelpActivity", "onPause----------------------------------------------!");
		// Resets the static counter shared with MainActivity before the activity goes to the
		// background.
		MainActivity.requestPermissionCount = 0;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// The action bar up arrow, enabled in onCreate, just closes this screen and returns to the
		// previous one.
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * A TabHost found through findViewById needs setup() before addTab. It creates two tabs,
	 * tagged t1 and t2, whose contents are the layout's tab1 (guide) and tab2 (contact) views.
	 */
	public void loadTabs() {
		TabHost tab = findViewById(android.R.id.tabhost);

		tab.setup();

		TabHost.TabSpec spec = tab.newTabSpec("t1");

		spec.setContent(R.id.tab1);
		spec.setIndicator(getString(R.string.help_text_huongdan));
		tab.addTab(spec);

		spec = tab.newTabSpec("t2");
		spec.setContent(R.id.tab2);
		spec.setIndicator(getString(R.string.help_text_tab_lienhe));
		tab.addTab(spec);
		

		// Opens on the guide tab.
		tab.setCurrentTab(0);

		tab.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String arg0) {
				String s = "Tab tag =" + arg0 + "; index ="
						+ tab.getCurrentTab();
			}
		});
	}

	/**
	 * Builds a Vietnamese introduction as inline HTML and shows it in the wv_content WebView.
	 */
	public void setViewGioiThieu() {
		String link = "<p style='text-align:justify'><span style='font-size:16px'><span style='font-family:Times New Roman,Times,serif'><strong>1. Giới thiệu</strong></span></span></p>\n" +
				"    \n" +
				"    <p style='text-align:justify'><span style='font-size:16px'><span style='font-family:Times New Roman,Times,serif'><strong>CÔNG TY CỔ PHẦN EXAMPLECAB</strong>, được Sở KH&amp;ĐT tỉnh Sóc Trăng cấp phép hoạt động từ ngày 29/04/2014 tại tỉnh Sóc Trăng với thương hiệu ExampleCab A, tổng đài đặt xe số 0200 0 00 00 01. Đến ngày 09/06/2014 Công ty CP ExampleCab thành lập Chi nhánh tại Cần Thơ và mang thương hiệu dịch vụ là ExampleCab B, tổng đài đặt xe số 0200 0 00 00 02.</span></span></p>\n" +
				"    \n" +
				"    <p style='text-align:justify'><span style='font-size:16px'><span style='font-family:Times New Roman,Times,serif'><strong>Lĩnh vực hoạt động:</strong> Ngành nghề chính của công ty là: Dịch vụ taxi; Tư vấn - cho thuê tài chính; Mua bán - trao đổi xe ô tô; Cho thuê xe tự lái; Cung cấp và mua bán xăng dầu… Ngoài ra còn một số dịch vụ khác.</span></span></p>\n" +
				"    \n" +
				"    <p style='text-align:justify'><span style='font-size:16px'><span style='font-family:Times New Roman,Times,serif'>Với đội ngũ quản lý có kiến ​​thức kinh nghiệm chuyên môn, kết hợp với cùng nhân viên phong cách làm việc chuyên nghiệp cam kết đáp ứng tất cả các nhu cầu đa dạng và không ngừng nâng cao phong cách phục vụ đem lại&nbsp; sự hài lòng của khách hàng.</span></span></p>\n" +
				"    \n" +
				"    <p style='text-align:justify'><span style='font-size:16px'><span style='font-family:Times New Roman,Times,serif'><strong>2. Tầm nhìn - sứ mệnh - mục tiêu</strong></span></span></p>\n" +
				"    \n" +
				"    <p style='text-align:justify'><span style='font-size:16px'><span style='font-family:Times New Roman,Times,serif'>Bằng những khát khao vươn tầm cao mới, mang lại sự hài lòng đối với khách hàng, ExampleCab đã và đang nổ lực không ngừng phát triển để khẳng định vị trí của mình trong lĩnh vực vận tải hành khách bằng TAXI.</span></span></p>\n" +
				"    \n" +
				"    <p style='text-align:justify'><span style='font-size:16px'><span style='font-family:Times New Roman,Times,serif'><strong>Đối với khách hàng:</strong></span></span></p>\n" +
				"    \n" +
				"    <p style='text-align:justify'><span style='font-size:16px'><span style='font-family:Times New Roman,Times,serif'>Với mong muốn mọi khách hàng đều hài lòng khi sử dụng dịch vụ của chúng tôi, ExampleCab cam kết:</span></span></p>\n" +
				"    \n" +
				"    <p style='text-align:justify'><span style='font-size:16px'><span style='font-family:Times New Roman,Times,serif'>- Chất lượng dịch vụ luôn được nâng cao.<br />\n" +
				"    - Thời gian đón khách nhanh nhất.</span></span></p>" +
				"<p style='text-align:justify'><span style='font-size:16px'><span style='font-family:Times New Roman,Times,serif'>- Giá cả hợp lý.<br />\n" +
				"    - Phong cách phục vụ chuyên nghiệp.</span></span></p>\n" +
				"    \n" +
				"    <p style='text-align:justify'><span style='font-size:16px'><span style='font-family:Times New Roman,Times,serif'>- An toàn, tiện lợi, thân thiện, thoải mái<br />\n" +
				"    - Chia sẻ chi phí và lợi nhuận cho khách hàng.</span></span></p>\n" +
				"    \n" +
				"    <p style='text-align:justify'><span style='font-size:16px'><span style='font-family:Times New Roman,Times,serif'>Bằng uy tín đã xây dựng, chúng tôi sẽ tiếp tục đem lại những hành trình an toàn, chất lượng, thực sự làm hài lòng quý khách.</span></span></p>\n" +
				"    \n" +
				"    <p style='text-align:justify'><span style='font-size:16px'><span style='font-family:Times New Roman,Times,serif'><strong>Đối với nhân viên:</strong></span></span></p>\n" +
				"    \n" +
				"    <p style='text-align:justify'><span style='font-size:16px'><span style='font-family:Times New Roman,Times,serif'>Xây dựng môi trường làm việc chuyên nghiệp, năng động, tạo điều kiện thu nhập cao và cơ hội phát triển công bằng cho tất cả nhân viên.</span></span></p>\n" +
				"    \n" +
				"    <p style='text-align:justify'><span style='font-size:16px'><span style='font-family:Times New Roman,Times,serif'><strong>Mục tiêu</strong></span></span></p>\n" +
				"    \n" +
				"    <p style='text-align:justify'><span style='font-size:16px'><span style='font-family:Times New Roman,Times,serif'>Bằng phương châm “Hành trình trọn niềm tin” công ty cam kết luôn mang đến cho khách hàng những chuyến hành trình an toàn, phục vụ nhanh chóng, văn minh, lịch sự.</span></span></p>\n" +
				"    \n" +
				"    <p style='text-align:justify'><span style='font-size:16px'><span style='font-family:Times New Roman,Times,serif'>Sự an tâm, hài lòng của khách hàng là nền tảng cho sự ổn định và phát triển doanh nghiệp</span></span></p>";
		webHtml = findViewById(R.id.wv_content);
		webHtml.getSettings().setJavaScriptEnabled(true);
		webHtml.getSettings().setDefaultTextEncodingName("utf-8");
		// The prepended style keeps images inline and no wider than the view. Passing UTF-8 both
		// in the MIME type and as the encoding makes the Vietnamese characters render, and the
		// base URL is null.
		webHtml.loadDataWithBaseURL(null, "<style>img{display: inline;height: auto;max-width: 100%;}</style>" + link, "text/html; charset=utf-8", "UTF-8", null);	
	}

	@Override
	public void setTitle(int position){
		switch(position){
			case 0:
				title.setText(R.string.help_title_register);
				sGuideContent.setText(String.format(getString(R.string.huong_dan_1)));
				break;
			case 1:
				title.setText(R.string.help_title_active);
				sGuideContent.setText(String.format(getString(R.string.huong_dan_2)));
				break;
			case 2:
				title.setText(R.string.help_title_login);
				sGuideContent.setText(String.format(getString(R.string.huong_dan_3)));
				break;
			case 3:
				title.setText(R.string.help_title_datxe);
				sGuideContent.setText(String.format(getString(R.string.huong_dan_4)));
				break;
			case 4:
				title.setText(R.string.help_title_booking);
				sGuideContent.setText(String.format(getString(R.string.huong_dan_5)));
				break;
			case 5:
				title.setText(R.string.help_title_wait);
				sGuideContent.setText(String.format(getString(R.string.huong_dan_6)));
				break;
			case 6:
				sGuideContent.setText(String.format(getString(R.string.huong_dan_7)));
				title.setText(R.string.help_title_ontrip);
				break;
			case 7:
				title.setText(R.string.help_title_finish);
				sGuideContent.setText(String.format(getString(R.string.huong_dan_8)));
				break;
			case 8:
				sGuideContent.setText(String.format(getString(R.string.huong_dan_9)));
				title.setText(R.string.help_title_estimate);
				break;
			case 9:
				sGuideContent.setText(String.format(getString(R.string.huong_dan_10)));
				title.setText(R.string.help_title_history);
				break;
			case 10:
				sGuideContent.setText(String.format(getString(R.string.huong_dan_11)));
				title.setText(R.string.help_title_callcenter);
				break;
			case 11:
				sGuideContent.setText(String.format(getString(R.string.huong_dan_12)));
				title.setText(R.string.help_title_end);
				break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On a HOME key event the activity finishes and the whole process exits through
		// System.exit.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			Log.d("HelpActivity", " Home button pressed!");
			finish();
			System.exit(0);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Overwrites jsondata.txt in app-private storage, since MODE_PRIVATE replaces existing
	 * content; an IOException is logged, not rethrown.
	 */
	private void writeJsonData(String data) {
		try {
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openFileOutput("jsondata.txt", Context.MODE_PRIVATE));
			outputStreamWriter.write(data);
			outputStreamWriter.close();
			Log.i("WriteJsonData","File write: " + data);
		} catch(IOException e) {
			Log.e("Exception", "File write failed: " + e.toString());
		}
	}

	@Override
	protected void attachBaseContext(Context base) {
		// Wraps the base context so resources resolve in the language chosen through
		// LocaleManager; this must happen here, before onCreate inflates layouts and reads
		// strings.
		super.attachBaseContext(LocaleManager.setLocale(base));
	}

}
