/*
 * Tests the web overlay the game opens over its own view: creating it only once, loading a URL,
 * placing it, and closing it. It also covers how the chrome client handles alerts, and how a
 * page's file input gets a picked picture, a camera shot or nothing. Bridge calls touch the view
 * only after the main looper runs, so each step is followed by gameReceived before its checks.
 */
package com.alvelio.kxllx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WebViewTest extends GameTest {

	@Test
	public void overlayLoadsLaysOutAndClosesOnBaidu() {
		startGame();
		// An update before the view exists loads nothing, and the null last-loaded URL below shows
		// it is not kept for later.
		CNativeInterface.NativeInvoke("webViewUpdate", "http://example.com/early");
		CNativeInterface.NativeInvoke("webViewCreate", "");
		// A second create while a view exists adds no second WebView, so the overlay keeps one
		// child.
		CNativeInterface.NativeInvoke("webViewCreate", "");
		gameReceived();
		LinearLayout overlay = (LinearLayout) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(1, overlay.getChildCount());
		WebView view = (WebView) overlay.getChildAt(0);
		WebSettings settings = view.getSettings();
		assertTrue(settings.getJavaScriptEnabled() && settings.getDomStorageEnabled() && settings.getDatabaseEnabled()
				&& settings.getBuiltInZoomControls() && settings.getJavaScriptCanOpenWindowsAutomatically());
		assertNull(shadowOf(view).getLastLoadedUrl());

		CNativeInterface.NativeInvoke("webViewUpdate", "http://example.com/page");
		// Fields are left, top, width and height, which become the view's left and top margins and
		// its size.
		CNativeInterface.NativeInvoke("webViewUpdateContent", "10###20###300###400");
		gameReceived();
		assertEquals("http://example.com/page", shadowOf(view).getLastLoadedUrl());
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
		assertEquals(Arrays.asList(10, 20, 300, 400),
				Arrays.asList(params.leftMargin, params.topMargin, params.width, params.height));

		JsResult alert = Shadow.newInstanceOf(JsResult.class);
		// The alert is shown as a toast, and its JsResult is cancelled so the page does not wait
		// for it. Returning true marks the alert as handled.
		assertTrue(shadowOf(view).getWebChromeClient().onJsAlert(view, "http://example.com/page", "hello", alert));
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(alert).wasCancelled());

		WebViewClient client = shadowOf(view).getWebViewClient();
		// Neither URL is overridden. The second one also removes the view from the overlay and
		// sends removeWebView to the game.
		assertFalse(client.shouldOverrideUrlLoading(view, "http://example.com/other"));
		assertFalse(client.shouldOverrideUrlLoading(view, "http://www.baidu.com/"));
		assertEquals(0, overlay.getChildCount());
		assertEquals(Arrays.asList("removeWebView:"), gameReceived());

		// Once the old view is removed, create builds a new WebView instead of reusing it.
		CNativeInterface.NativeInvoke("webViewCreate", "");
		gameReceived();
		assertNotSame(view, overlay.getChildAt(0));
	}

	@Test
	public void fileInputGetsThePickedPictureTheCameraShotOrNothing() throws Exception {
		// Registered before startGame so the provider exists when the camera intent is sent.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		startGame();
		CNativeInterface.NativeInvoke("webViewCreate", "");
		gameReceived();
		WebView view = (WebView) ((ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		WebChromeClient chrome = shadowOf(view).getWebChromeClient();
		final List<Uri> page = new ArrayList<Uri>();
		// Every answer the page gets, including null, is appended in order.
		ValueCallback<Uri> upload = page::add;

		IntentForResult chooser = openFileChooser(chrome, upload, "", "camera");
		// The chooser carries the picker intent in EXTRA_INTENT.
		assertEquals("image/*", ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
		// A gallery answer carries its Uri in data, which becomes the page's first value.
		shadowOf(game).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pics/1")));

		chooser = openFileChooser(chrome, upload);
		Intent camera = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// A camera answer with no data falls back to cameraUri, which is the page's second value.
		shadowOf(game).receiveResult(chooser.intent, Activity.RESULT_OK, null);

		chooser = openFileChooser(chrome, upload, "image/png");
		assertEquals("image/png", ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
		// Cancelling answers the page with null, the third value.
		shadowOf(game).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);

		assertEquals(3, page.size());
		assertEquals(Uri.parse("content://pics/1"), page.get(0));
		// Only the folder is compared, because the camera file's name contains a timestamp.
		assertEquals(game.getExternalCacheDir().getPath(), new java.io.File(page.get(1).getPath()).getParent());
		assertNull(page.get(2));
	}

	/**
	 * The system's media scanner, which Robolectric lacks: Android turns a camera intent's file
	 * Uri into a content Uri through it for apps that target an SDK below 30.
	 */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		@Override
		public boolean onCreate() {
			// Returning true tells Android the provider loaded.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// This and the remaining operations return null or 0.
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Calls the openFileChooser form that takes these arguments, as the WebView does. */
	private IntentForResult openFileChooser(WebChromeClient chrome, Object... args) throws Exception {
		Class<?>[] types = new Class<?>[args.length];
		// The first parameter is always the callback and every other one is a String. This matches
		// the one-, two- and three-argument openFileChooser forms; with one argument the fill
		// covers nothing.
		types[0] = ValueCallback.class;
		Arrays.fill(types, 1, args.length, String.class);
		// getMethod finds public methods only, declared or inherited, by their exact parameter
		// types.
		Method open = chrome.getClass().getMethod("openFileChooser", types);
		// Needed when the client's class is not public, or invoke would throw
		// IllegalAccessException.
		open.setAccessible(true);
		open.invoke(chrome, args);
		// The chooser started by the call is the result the test answers next.
		return shadowOf(game).getNextStartedActivityForResult();
	}
}
