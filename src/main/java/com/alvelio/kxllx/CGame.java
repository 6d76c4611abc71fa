/*
 * The game's main Cocos2d-x activity. onCreate stores the activity in CNativeInterface.activity
 * and then calls CNativeInterface.onCreate. Each later lifecycle step goes either to
 * CNativeInterface or to the platform object from BFPlatformFactory. The activity also serves
 * helpers the native bridge uses: app meta-data, the payment object and its listener, a
 * picture-or-camera chooser for web file inputs, and the icon file path. Payment outcomes come
 * back through paymentListener, which passes them to the game as buyItemCallback through
 * CNativeInterface.CallCInMainThread.
 */
package com.alvelio.kxllx;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

import com.alvelio.kxllx.payment.IPayment;
import com.alvelio.kxllx.payment.IPaymentListener;
import com.alvelio.kxllx.platform.BFPlatformFactory;
import com.alvelio.kxllx.uc.R;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CGame extends Cocos2dxActivity {

	/**
	 * This code lets onActivityResult pick out the chooser's answer; every result, this one
	 * included, still goes on to the platform object.
	 */
	private static final int REQUEST_SELECT_PICTURE = 1001;

	/** The web page's file input waiting for a picture, and the file the camera writes into. */
	private ValueCallback<Uri> uploadMessage;
	/**
	 * A new value is made each time the chooser opens. It becomes the answer when the camera
	 * returns RESULT_OK without a data Uri.
	 */
	private Uri cameraUri;

	/**
	 * Sends the order number to the game when paid and "-1" otherwise, so a failed payment never
	 * reports an order number.
	 */
	private final IPaymentListener paymentListener = new IPaymentListener() {
		@Override
		public void onPayResult(String orderNo, boolean paid) {
			Log.d(CNativeInterface.DEBUG_TAG, "pay result of " + orderNo + ": " + paid);
			CNativeInterface.CallCInMainThread("buyItemCallback", paid ? orderNo : "-1");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before CNativeInterface.onCreate runs. Static helpers such as DeviceIdHelper reach
		// the activity through this field.
		CNativeInterface.activity = this;
		CNativeInterface.onCreate();
	}

	@Override
	protected void onStart() {
		super.onStart();
		BFPlatformFactory.getPlatformImpl().onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		CNativeInterface.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		CNativeInterface.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		BFPlatformFactory.getPlatformImpl().onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		BFPlatformFactory.getPlatformImpl().onRestart();
	}

	@Override
	protected void onDestroy() {
		CNativeInterface.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The chooser's answer is only used while a web page is waiting for it.
		if (requestCode == REQUEST_SELECT_PICTURE && uploadMessage != null) {
			Uri result = null;
			if (resultCode == RESULT_OK) {
				// A gallery pick returns its Uri in data, while the camera writes into cameraUri
				// and may return no data at all. Cancelling leaves result null, and that null
				// still answers the page.
				result = (data == null || data.getData() == null) ? cameraUri : data.getData();
			}
			uploadMessage.onReceiveValue(result);
			// Cleared so that a later result with the same request code cannot answer the same
			// page twice.
			uploadMessage = null;
		}
		BFPlatformFactory.getPlatformImpl().onActivityResult(requestCode, resultCode, data);
	}

	public String getAppMetaData(String key) {
		try {
			ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// Returns the empty string when the app has no meta-data bundle, when the key is
			// absent, or when the package lookup fails.
			return info.metaData == null ? "" : info.metaData.getString(key, "");
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public IPayment getPayment() {
		return CNativeInterface._paymentAli;
	}

	public IPaymentListener getPaymentListener() {
		return paymentListener;
	}

	/** Lets the user pick a picture of acceptType, or take one with the camera, for a web page. */
	public void selectPictureOrCamera(ValueCallback<Uri> uploadMsg, String acceptType) {
		uploadMessage = uploadMsg;
		// The timestamp gives each camera shot its own file in the external cache folder.
		cameraUri = Uri.fromFile(new File(getExternalCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg"));
		Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		camera.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);

		Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
		pick.addCategory(Intent.CATEGORY_OPENABLE);
		// A null or empty accept type falls back to any image type.
		pick.setType(TextUtils.isEmpty(acceptType) ? "image/*" : acceptType);

		Intent chooser = Intent.createChooser(pick, null);
		// The camera is added as an extra initial choice beside the picker's targets. Both answer
		// under REQUEST_SELECT_PICTURE.
		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { camera });
		startActivityForResult(chooser, REQUEST_SELECT_PICTURE);
	}

	/** Writes the app icon as a PNG into the app's files and returns its path. */
	public String getAppIconPath() {
		File file = new File(getFilesDir(), "icon.png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			// The icon is decoded and written again on every call, overwriting icon.png.
			out.write(CNativeInterface.bmpToByteArray(BitmapFactory.decodeResource(getResources(), R.drawable.icon), true));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file.getAbsolutePath();
	}
}
