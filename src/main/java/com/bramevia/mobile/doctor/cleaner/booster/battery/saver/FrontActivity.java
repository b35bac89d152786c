/*
 * Shows a launch screen whose start button plays a bounce animation and then opens MainActivity.
 * Below it, a grid of other apps is filled from a cached JSON file on external storage, or from
 * six built-in entries when there is no cached data. When a network is up and a storage permission
 * is granted, a background AdsFunctionality run is started; its listener refills the grid from the
 * refreshed file once the main download reports completion. A native ad (app-install or content)
 * is loaded in the background and shown in a popup when the ad button is tapped; each way of
 * closing the popup requests a new ad. Back opens ExitAddsActivity, and a RESULT_OK from it
 * finishes this screen too.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.exitads.adapter.GridAdapter;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.exitads.adapter.GridAdapter_launch;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.exitads.data.AdsData;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.exitads.exit_adds.ExitAddsActivity;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.exitads.functionality.AdsFunctionality;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.exitads.listener.ThreadCompleteListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FrontActivity extends Activity
{
	LinearLayout startLayout;
	TextView titleLabel1,titleLabel2,titleLabel3,titleLabel4;
	Animation bounceAnimation;
	AdsFunctionality adsFunctionality;
	ArrayList<AdsData> adsList;

	/**
	 * Static flags set by the listener's exit and share callbacks, so other screens can read them
	 * through the static getters without an instance; they stay true for the rest of the process.
	 */
	static boolean shareThreadCompleted; 
	static boolean exitThreadCompleted;
	
	public static String URL_SERVER = "https://ads.example/ads/TextFiles/allapps.txt";
	public static String URL_NUMBERS_SERVER = "https://ads.example/ads/TextFiles/selectedapps.txt";


	ThreadCompleteListener threadCompleteListener;
	DisplayMetrics displayMetrics;

	/**
	 * JSON field names read from each entry of the "main_ads" array in the cached ads file.
	 */
	static String appNameKey = "app_name";
	static String appPlayStoreLinkKey = "app_play_store_link";
	static String appIconLinkKey = "app_icon_link";
	static String versionNumberKey = "version_number";
	static String localIconPathKey = "local_path_for_app_icon";
	/**
	 * This file is on external storage, so it is only read or downloaded when a storage permission
	 * is granted. AdsFunctionality writes it; ExitAddsActivity reads it through getAdsList.
	 */
	public static String getAdsFilePath() {
		return Environment.getExternalStorageDirectory()+"/.BrameVia/mainAds.txt";
	}

	/**
	 * Custom grid whose setExpanded switch lets setGridViewHeight choose between sizing to its
	 * content and a fixed height.
	 */
	MyGridView gridView;




	FrameLayout popupAdContainer;
	private LinearLayout requestPopup;
	private TextView adHint;
	/**
	 * Which native ad format loaded last; the popup button uses it to choose the layout and the
	 * stored ad (adviewNative or adviewNativeContent).
	 */
	boolean isAppInstallAd;

	RelativeLayout popupLayoutContainer;
	Animation adScaleAnimation;



	private NativeAppInstallAd adviewNative;
	private NativeContentAd adviewNativeContent;

	/**
	 * Guards the popup button so a second tap while the popup is open does not inflate the ad
	 * again.
	 */
	private boolean IsNativeAdVisible = false;

	ImageView popUpImage;


	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		//Fullscreen
		displayMetrics = new DisplayMetrics();
		// Read before setContentView so the start button width below can be derived from the
		// screen width.
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_main_front);

		// Runs before the grid setup so the ad load starts as early as possible; it also hides the
		// popup container at first.
		initNativeAdvanced();



		startLayout = findViewById(R.id.start);
		// Start button width is 3/8 of the screen width with integer division at each step, e.g.
		// 1080 px gives 540, then 1620, then 405 px.
		startLayout.getLayoutParams().width = ((displayMetrics.widthPixels/2)*3)/4;
		
		bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.bounce1);

		// Used to for bounceAnimation
		bounceAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) 
			{               									                	
				Intent in = new Intent(getApplicationContext(),MainActivity.class);
				startActivity(in);
				finish();
			}

			@Override
			public void onAnimationRepeat(Animation animation) 
			{								
			}

			@Override
			public void onAnimationStart(Animation animation) 
			{				
			}								
		});

		// Init the label
		titleLabel1=findViewById(R.id.t0);
		titleLabel1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f1.ttf"));
		titleLabel1.setShadowLayer(2, 2, 2, Color.parseColor("#ffffff"));

		titleLabel2=findViewById(R.id.t1);
		titleLabel2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f1.ttf"));
		titleLabel2.setShadowLayer(2, 2, 2, Color.parseColor("#ffffff"));

		titleLabel3=findViewById(R.id.t2);
		titleLabel3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f1.ttf"));
		titleLabel3.setShadowLayer(2, 2, 2, Color.parseColor("#ffffff"));

		titleLabel4=findViewById(R.id.t3);
		titleLabel4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f1.ttf"));
		titleLabel4.setShadowLayer(2, 2, 2, Color.parseColor("#ffffff"));

		// Event Handler 
		startLayout.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) 
			{   
				// Only starts the animation; the listener above does the navigation.
				startLayout.startAnimation(bounceAnimation); 					
			}
		});


		gridView = findViewById(R.id.gridView);

		adsList = new ArrayList<AdsData>();

		// Without a network no download is started, so the grid keeps the cached or built-in list
		// set further down.
		if(isNetworkAvailable(getApplicationContext()))
		{
			threadCompleteListener = new ThreadCompleteListener() {

				@Override
				public void notifyOfExitThreadComplete() {
					exitThreadCompleted = true;					
				}

				@Override
				public void notifyOfMainThreadComplete() {

					System.out.println("AAAA  completed main thread");
					// The completion callback may arrive off the UI thread, so the grid update is
					// posted to it.
					runOnUiThread(new Runnable() {									
						@Override
						public void run() {

							Handler handler = new Handler();
							// Waits 500 ms, then re-reads the ads file and replaces both adsList
							// and the adapter; if the file is still empty the grid keeps its
							// current list.
							handler.postDelayed(new Runnable(){
								@Override
								public void run() {									
									String selectedAdsData = getSelectedAdsDataFromPhone() ;   									
									System.out.println("AAAA  length="+selectedAdsData.length());
									if(selectedAdsData.length()>0){	
										System.out.println("AAAA  length>0");    					        					            				
										adsList = getAdsArrayListData(selectedAdsData);		    					        					    				
										GridAdapter gridAdapter = new GridAdapter(getApplicationContext(),adsList,1);      		 				
										gridAdapter.notifyDataSetChanged();		    	    				
										gridView.setAdapter(gridAdapter);     
										setGridViewHeight(); 
									}	
								}
							},500);

						}
					});

				}

				@Override
				public void notifyOfShareThreadComplete() {					
					shareThreadCompleted = true;
				}
			};




			// The download runs only if read or write storage access is granted, because the ads
			// file lives on external storage.
			if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ) {

				adsFunctionality = new AdsFunctionality(getApplicationContext(),threadCompleteListener);
				adsFunctionality.start();
			}
		}



		// Runs whether or not a download was started, so the grid shows cached or built-in data
		// right away and may be replaced later by the delayed refresh above.
		adsList = getAdsList(getApplicationContext());


		GridAdapter_launch gridAdapter_launch = new GridAdapter_launch(getApplicationContext(),adsList,1);      		 				
		gridAdapter_launch.notifyDataSetChanged();		    	    				
		gridView.setAdapter(gridAdapter_launch);   		
		setGridViewHeight(); 

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Reads the adsList field at click time, so after the delayed refresh a position
				// maps to the new list, which is also what the new adapter shows.
				Uri uri = Uri.parse(adsList.get(position).getAppPlayStoreLink());
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(uri);
				startActivity(intent);

			}
		});
	}



	/**
	 * The ads list the front grid starts with and the exit screen shows: the cached ads file's
	 * entries when a storage permission is granted and the file has content, else six built-in
	 * entries.
	 */
	public static ArrayList<AdsData> getAdsList(Context context) {
		String selectedAdsJson = null;
		ArrayList<AdsData> adsList = new ArrayList<AdsData>();

		if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ) {

			selectedAdsJson = getSelectedAdsDataFromPhone();
		}


		// An empty file, a missing file, or no permission all fall through to the built-in list.
		if(selectedAdsJson != null && selectedAdsJson.length()>0)
		{
			adsList = getAdsArrayListData(selectedAdsJson);
		}else
		{
			// Builds six entries that carry only a store link and a name; they have no icon link,
			// icon path or version number.
			for(int i=0;i<6;i++)
			{
				AdsData adsData = new AdsData();

				if(i == 0){
					adsData.setAppPlayStoreLink("market://details?id=com.example.smart_caller_name_announcer");	
					adsData.setAppName("Caller Name Announcer");	
				}else if(i == 1){
					adsData.setAppPlayStoreLink("market://details?id=com.example.mobile_sim_and_location_info");
					adsData.setAppName("Mobile, SIM and Location Info");
				}else if(i == 2){
					adsData.setAppPlayStoreLink("market://details?id=com.example.name.photo.art.creation.photos.editor");
					adsData.setAppName("Name Art Photo Editor");
				}else if(i == 3){
					adsData.setAppPlayStoreLink("market://details?id=com.example.photo_clock_live_wallpaper");
					adsData.setAppName("Photo Clock Live Wallpaper");
				}else if(i == 4){
					adsData.setAppPlayStoreLink("market://details?id=com.example.roses_photo_frames_animated");
					adsData.setAppName("Birthday Greeting Cards Maker");
				}else if(i == 5){
					adsData.setAppPlayStoreLink("market://details?id=com.example.cell_phone_location_tracker");
					adsData.setAppName("Cell Phone Location Tracker");
				}



				adsList.add(adsData);
			}

		}

		return adsList;
	}

	public static boolean isShareThreadCompleted(){
		return shareThreadCompleted;
	}


	public static boolean isExitThreadCompleted(){
		return exitThreadCompleted;
	}

	/**
	 * Lists of six or fewer entries let the grid take its full content height; longer lists get a
	 * fixed height so the grid scrolls.
	 */
	private void setGridViewHeight() {

		if(adsList.size()<= 6){
			gridView.setExpanded(true);
			System.out.println("AAAA  size<6="+adsList.size());
		}else{
			System.out.println("AAAA  size>6");
			gridView.setExpanded(false);

			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// The fixed height is the screen height divided by 2.25, e.g. a 1920 px tall screen
			// gives about 853 px.
			int widthPixels = metrics.heightPixels;
			float height = widthPixels/2.25f;

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)height);
			gridView.setLayoutParams(params);

		}
	}

	/**
	 * True only when there is an active network that reports itself connected; with no active
	 * network the null check returns false.
	 */
	private boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager
				= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	public static String getSelectedAdsDataFromPhone(){		

		// Returns an empty string, never null, when the file does not exist.
		StringBuilder text = new StringBuilder();

		File file = new File(getAdsFilePath());
		if(file.exists())
		{
			BufferedReader br = null;

			try {
				br = new BufferedReader(new FileReader(file));				
				String line;

				// Lines are joined with no separator, so the file content must be valid JSON
				// without relying on line breaks.
				while ((line = br.readLine()) != null) {
					text.append(line);
				}
			} catch (IOException e) {
				e.printStackTrace();

				// On a read error any partly read text is dropped, so callers get either the whole
				// file or an empty string.
				if(text.length() > 0)
					text.delete(0, text.length());
			}
			finally {
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}	
		}

		return text.toString();		
	}

	// Return the array list data for ads
	private static ArrayList<AdsData> getAdsArrayListData(String jsonData) {

		// Parses {"main_ads":[...]} into AdsData; a JSON error stops the loop and returns the
		// entries parsed before it, and unparseable input gives an empty list.
		ArrayList<AdsData> dataList = new ArrayList<AdsData>();

		JSONObject adsJson;

		try {
			adsJson = new JSONObject(jsonData); 

			if(adsJson != JSONObject.NULL)
			{
				JSONArray mainAds = adsJson.getJSONArray("main_ads");

				if(mainAds != null && mainAds.length() >0)
				{
					for(int i=0; i< mainAds.length();i++)
					{
						JSONObject adJson = mainAds.getJSONObject(i);

						if(adJson != JSONObject.NULL)
						{
							AdsData adsData = new AdsData();
							// The name, icon link, store link and version keys are required: a
							// missing one throws JSONException and ends parsing at this entry.
							adsData.setAppName(adJson.getString(appNameKey));
							adsData.setAppIconServerLink(adJson.getString(appIconLinkKey));
							// The local icon path is optional; its own try/catch lets entries
							// without it still be added.
							try {
								String localPath = adJson.getString(localIconPathKey);
								if(localPath != null)
									adsData.setPhonePathForAppIcon(localPath);
							} catch (Exception e) {									
								e.printStackTrace();
							}

							adsData.setAppPlayStoreLink(adJson.getString(appPlayStoreLinkKey));									
							adsData.setVersionNumber(adJson.getInt(versionNumberKey));	

							dataList.add(adsData);
						}

					}
				}


			}

		}catch (JSONException e) {
			e.printStackTrace();
		}		




		return dataList;
	}


	/**
	 * Must run after setContentView because it looks up the popup views, and it starts the first
	 * ad request at its end.
	 */
	private void initNativeAdvanced() {
		MobileAds.initialize(this, getString(R.string.admob_app_id));
		requestPopup = findViewById(R.id.popupButton);

		popupAdContainer = findViewById(R.id.popup_adplaceholder);

		popupLayoutContainer = findViewById(R.id.layoutContainer);

		adScaleAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ad_scale);

		popUpImage = findViewById(R.id.popUpImageView);

		adHint = findViewById(R.id.ad_hint);

		// Tapping the dim area around the popup closes it and loads a fresh ad, so the same ad is
		// not shown twice.
		popupLayoutContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupAdContainer.removeAllViews();
				popupLayoutContainer.setVisibility(View.GONE);
				IsNativeAdVisible = false;  

				refreshAd(); 					
			}
		});

		// INVISIBLE rather than GONE keeps the container's space in the layout until the first
		// close sets it to GONE.
		popupLayoutContainer.setVisibility(View.INVISIBLE);

		requestPopup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The button is hidden and disabled here; only a later ad load callback in
				// refreshAd makes it visible and enabled again.
				if(!IsNativeAdVisible)
				{
					adScaleAnimation.cancel();
					adScaleAnimation.reset();
					requestPopup.clearAnimation();										

					requestPopup.setVisibility(View.GONE);
					requestPopup.setEnabled(false);

					popupLayoutContainer.setVisibility(View.VISIBLE);
					IsNativeAdVisible = true;

					if(popupLayoutContainer.getVisibility() == View.VISIBLE)
					{
						// Relies on the matching ad field having been stored by the same load
						// callback that set isAppInstallAd and enabled the button.
						if(isAppInstallAd)
						{
							View popupView = getLayoutInflater().inflate(R.layout.native_ad_app_install_popup, null);

							NativeAppInstallAdView adView = popupView.findViewById(R.id.ad);

							populateAppInstallAdView(adviewNative, adView);

							popupAdContainer.removeAllViews();
							popupAdContainer.addView(popupView);
						}else
						{
							View popupView = getLayoutInflater().inflate(R.layout.native_content_ads, null);

							NativeContentAdView adView = popupView.findViewById(R.id.ad);

							showNativeContentAd(adviewNativeContent, adView);

							popupAdContainer.removeAllViews();
							popupAdContainer.addView(popupView);
						}
					}
				}

			}
		});

		// Set here so every later startAnimation in the load callbacks pulses the button without
		// end until clearAnimation or cancel.
		adScaleAnimation.setRepeatCount(Animation.INFINITE);

		refreshAd();

	}

	/**
	 * Builds one loader that accepts both app-install and content ads for the content unit id;
	 * whichever format is returned sets the popup state.
	 */
	private void refreshAd() {

		AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));

		builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {

			@Override
			public void onAppInstallAdLoaded( NativeAppInstallAd ad) {

				// Records the format first so the popup button, once enabled below, inflates the
				// app-install layout for this ad.
				isAppInstallAd = true;

				Bitmap bitmaIcon = getIcon(ad);

				if(bitmaIcon != null)
				{
					popUpImage.setImageBitmap(bitmaIcon);	
					adHint.setVisibility(View.VISIBLE);
					requestPopup.startAnimation(adScaleAnimation);									
				}else
				{
					// With no usable icon the button shows the R.drawable.ad resource, which must
					// be an animation-list for this cast to work, and the hint is hidden.
					popUpImage.setImageResource(R.drawable.ad);
					requestPopup.clearAnimation();
					adHint.setVisibility(View.GONE);
					AnimationDrawable animations = (AnimationDrawable) popUpImage.getDrawable();
					animations.start();
				}							


				// Stored for the popup; a newer load replaces it, so the popup always shows the
				// latest ad.
				adviewNative= ad;

				requestPopup.setVisibility(View.VISIBLE);
				requestPopup.setEnabled(true); 
			}
		});

		// Mirrors the app-install branch: a logo bitmap gives a pulsing button with the hint,
		// otherwise the animated placeholder without it.
		builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
			@Override
			public void onContentAdLoaded(NativeContentAd ad) {
				isAppInstallAd = false;


				Bitmap bitmapLogo = getLogo(ad);

				if(bitmapLogo == null)
				{
					requestPopup.clearAnimation();
					popUpImage.setImageResource(R.drawable.ad);
					adHint.setVisibility(View.GONE);
					AnimationDrawable animations = (AnimationDrawable) popUpImage.getDrawable();
					animations.start();

				}else
				{

					popUpImage.setImageBitmap(bitmapLogo);
					requestPopup.startAnimation(adScaleAnimation);
					adHint.setVisibility(View.VISIBLE);
				}

				adviewNativeContent= ad;

				requestPopup.setVisibility(View.VISIBLE);
				requestPopup.setEnabled(true);
			}
		});

		// Load failures are ignored, so the popup button keeps the state it had before this
		// request.
		AdListener adListener = new AdListener() {										
			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
		};

		AdLoader adLoader = builder.withAdListener(adListener).build();

		// Requests are built with the device id from the test_device string resource added as a
		// test device.
		AdRequest request  = new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build();

		adLoader.loadAd(request);


	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {		
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 10 is the one used in onBackPressed; a RESULT_OK from the exit screen
		// closes this screen as well.
		if (requestCode == 10) 
		{
			if(resultCode == RESULT_OK)
			{ 
				finish();
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
		{
			// Back closes an open popup and requests a new ad instead of leaving; with no popup
			// open it falls through to the default handling, which calls onBackPressed.
			if((popupLayoutContainer != null && popupLayoutContainer.getVisibility() == View.VISIBLE))
			{
				refreshAd(); 
				popupAdContainer.removeAllViews();
				popupLayoutContainer.setVisibility(View.GONE);
				IsNativeAdVisible = false;
			}
			else
			{
				return super.onKeyDown(keyCode, event);
			}
		}

		// Also reached for non-back keys and repeated back events, so those are reported as not
		// handled.
		return false;
	}

	/**
	 * Registers each asset view with the content ad view before filling it, then binds the ad last
	 * with setNativeAd.
	 */
	private void showNativeContentAd(NativeContentAd ad, NativeContentAdView adView) 
	{
		adView.setHeadlineView(adView.findViewById(R.id.contentAdsTitle));
		adView.setBodyView(adView.findViewById(R.id.contentAdsBody));
		adView.setImageView(adView.findViewById(R.id.contentAdsImage));
		adView.setCallToActionView(adView.findViewById(R.id.contentAction));
		adView.setLogoView(adView.findViewById(R.id.contentAdsLogo));

		ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// inJustDecodeBounds reads only the image size without allocating a bitmap; the logo is
		// made 1.5 times that size, e.g. 40x40 gives 60x60 px.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), R.mipmap.maximize_image, options);
		params.width = (int)(options.outWidth*1.5);
		params.height = (int)(options.outHeight*1.5);

		adView.findViewById(R.id.contentAdsLogo).setLayoutParams(params); 

		// The close button does the same as tapping the dim area: clear, hide, reset the flag and
		// load a new ad.
		adView.findViewById(R.id.close_ad_content).setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				popupAdContainer.removeAllViews();
				popupLayoutContainer.setVisibility(View.GONE);
				IsNativeAdVisible = false;

				refreshAd(); 
			}
		});



		((TextView)adView.getHeadlineView()).setText(ad.getHeadline());
		((TextView)adView.getBodyView()).setText(ad.getBody());
		adView.getCallToActionView().setVisibility(View.VISIBLE);


		((TextView)adView.getCallToActionView()).setText(ad.getCallToAction());

		((TextView)adView.getCallToActionView()).setText(ad.getCallToAction());

		// A missing logo hides its view instead of leaving an empty image slot.
		NativeAd.Image logoImage = ad.getLogo();

		if (logoImage == null) {
			adView.getLogoView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
			adView.getLogoView().setVisibility(View.VISIBLE);
		}

		List<NativeAd.Image> listOfImages = ad.getImages();

		// Only the first image is shown; with no images the image view keeps whatever the layout
		// gives it.
		if(listOfImages.size()>0)
		{
			NativeAd.Image adImage = listOfImages.get(0);


			((ImageView) adView.getImageView()).setImageDrawable(adImage.getDrawable());

		}



		// Binding comes after all asset views are set and filled, so the SDK sees the complete
		// layout.
		adView.setNativeAd(ad);
	}

	/**
	 * Returns null when the ad has no logo or the logo has no drawable; otherwise the drawable
	 * must be a BitmapDrawable for the cast.
	 */
	private Bitmap getLogo(NativeContentAd ad)
	{

		NativeAd.Image logoImage = ad.getLogo();

		if (logoImage == null) 
		{

			return null;
		}else
		{

			if(logoImage.getDrawable() == null)
				return null;
			else 
				return ((BitmapDrawable)logoImage.getDrawable()).getBitmap();
		}		

	}


	/**
	 * Same rules as getLogo, applied to the app-install icon.
	 */
	private Bitmap getIcon(NativeAppInstallAd ad) {
		NativeAd.Image iconImage = ad.getIcon();
		if (iconImage == null) {

			return null;
		}else 
		{
			if(iconImage.getDrawable() == null)
				return null;
			else
				return ((BitmapDrawable)iconImage.getDrawable()).getBitmap();
		}


	}




	/**
	 * Fills the app-install popup the same way as the content ad: register asset views, size the
	 * icon from maximize_image, fill the assets, bind last.
	 */
	private void populateAppInstallAdView(NativeAppInstallAd adviewNative,
										  NativeAppInstallAdView adView) {



		adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline));
		adView.setImageView(adView.findViewById(R.id.popup_appinstall_image));
		adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body));
		adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action));
		adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon));
		adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));


		adView.findViewById(R.id.close_ad_popup).setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				popupAdContainer.removeAllViews();
				popupLayoutContainer.setVisibility(View.GONE);
				IsNativeAdVisible = false;

				refreshAd(); 
			}
		}); 



		ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), R.mipmap.maximize_image, options);
		params.width = (int)(options.outWidth*1.5);
		params.height = (int)(options.outHeight*1.5);

		adView.findViewById(R.id.popup_appinstall_app_icon).setLayoutParams(params); 


		((TextView) adView.getHeadlineView()).setText(adviewNative.getHeadline());		
		((TextView) adView.getBodyView()).setText(adviewNative.getBody());


		adView.getCallToActionView().setVisibility(View.VISIBLE);
		((Button) adView.getCallToActionView()).setText(adviewNative.getCallToAction());

		// The icon view is left unchanged when the ad has no icon.
		if (adviewNative.getIcon() != null)
			((ImageView) adView.getIconView()).setImageDrawable(adviewNative.getIcon().getDrawable());

		List<NativeAd.Image> listOfImages = adviewNative.getImages();
		NativeAd.Image adImage;

		if(listOfImages.size()>0)
		{
			adImage = listOfImages.get(0);
			((ImageView) adView.getImageView()).setImageDrawable(adImage.getDrawable());
		}



		// A missing rating hides the stars with INVISIBLE, which keeps their space in the layout.
		if (adviewNative.getStarRating() == null) {
			adView.getStarRatingView().setVisibility(View.INVISIBLE);
		} else {
			((RatingBar) adView.getStarRatingView())
					.setRating(adviewNative.getStarRating().floatValue());
			adView.getStarRatingView().setVisibility(View.VISIBLE);
		}


		// The parameter shadows the adviewNative field, so the ad passed in is the one bound here.
		adView.setNativeAd(adviewNative);		

	}


	@Override
	public void onBackPressed(){

		// Back does not close this screen directly; it opens the exit screen for a result, and
		// onActivityResult finishes this one on RESULT_OK.
		Intent in = new Intent(getApplicationContext(),ExitAddsActivity.class);
		startActivityForResult(in, 10);	

	} 
}
